/*
 * Inflates the attachment row and, through ButterKnife, binds its filename and title labels,
 * upload date, progress indicators, thumbnail, image container, spacer and share, delete, resend
 * and more-options buttons. Only the three text views are styled here: the filename in bold and
 * the title and upload date in regular. Any show, hide or click handling is left to whoever uses
 * the holder. GenericAttachmentHolder_ViewBinding performs the lookups into these fields.
 */
package com.welvato.patient.viewholders;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.welvato.patient.R;
import com.welvato.patient.util.Fonts;

import de.hdodenhof.circleimageview.CircleImageView;

public class GenericAttachmentHolder extends MyViewHolder {


	/**
	 * The field name differs from its id: attachment_label holds the filename view.
	 */
	@BindView(R.id.vist_attachment_filename)
	public TextView attachment_label;

	@BindView(R.id.attachment_progress_bar)
	public DonutProgress progressBar;

	@BindView(R.id.upload_failed_attachment_button)
	public CircleImageView resendButton;

	@BindView(R.id.holder_view_attachment)
	public View holder_view_attachment;

	@BindView(R.id.attachment_image_thumbnail)
	public CircleImageView attachment_image_thumbnail;

	@BindView(R.id.delete_attachment_button)
	public ImageButton delete_attachment_button;

	@BindView(R.id.share_attachment)
	public ImageButton shareAttachment;

	@BindView(R.id.share_with_doc)
	public ImageButton shareWithDoc;

	@BindView(R.id.attachment_title)
	public TextView attachment_title;

	/**
	 * upload holds the date-of-upload text view.
	 */
	@BindView(R.id.date_of_upload)
	public TextView upload;

	@BindView(R.id.padding_bottom)
	public View padding_bottom;

	@BindView(R.id.image_container)
	public FrameLayout image_container;

	@BindView(R.id.show_uploading_progress)
	public ProgressBar show_uploading_progress;

	@BindView(R.id.more_options)
	public ImageButton moreOptions;

	/**
	 * Unlike the other holders, this constructor styles views through the bound fields.
	 * ButterKnife.bind must therefore run first, or the three setTypeface calls would hit null
	 * fields.
	 */
	public GenericAttachmentHolder(final LayoutInflater layoutInflater, final ViewGroup parent) {

		super(layoutInflater.inflate(R.layout.generic_attachment_view_holder, parent, false));

		ButterKnife.bind(this, itemView);

		Fonts fonts = Fonts.getInstance(layoutInflater.getContext());
		Typeface bookType = fonts.getPtSansRegular();
		Typeface boldType = fonts.getPtSansBold();

		attachment_label.setTypeface(boldType);
		attachment_title.setTypeface(bookType);
		upload.setTypeface(bookType);
	}

}
