/*
 * Generated ButterKnife binder that fills all fourteen view fields of a GenericAttachmentHolder
 * from one inflated row and clears them again on unbind. The constructor and unbind must be
 * paired, and unbind may run only once per binder.
 */
package com.welvato.patient.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.welvato.patient.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class GenericAttachmentHolder_ViewBinding implements Unbinder
{
	/**
	 * Non-null from construction until the first unbind. Its null value doubles as the "already
	 * unbound" flag.
	 */
	private GenericAttachmentHolder target;

	/**
	 * Marked for the UI thread because it reads the view tree.
	 */
	@UiThread
	public GenericAttachmentHolder_ViewBinding(GenericAttachmentHolder target, View source) {
		this.target = target;

		// Each findRequiredViewAsType checks both that the id exists in source and that the view
		// is of the given class, and throws with the quoted field name otherwise. The lookups run
		// in order, so if, say, more_options were absent, the thirteen fields above would already
		// be set when it throws.
		target.attachment_label = Utils.findRequiredViewAsType(source, R.id.vist_attachment_filename, "field 'attachment_label'", TextView.class);
		// The progress bar and resend button use third-party view classes, so the row's layout
		// must declare those exact classes for these checks to pass.
		target.progressBar = Utils.findRequiredViewAsType(source, R.id.attachment_progress_bar, "field 'progressBar'", DonutProgress.class);
		target.resendButton = Utils.findRequiredViewAsType(source, R.id.upload_failed_attachment_button, "field 'resendButton'", CircleImageView.class);
		// holder_view_attachment and padding_bottom are plain View fields, so they use the untyped
		// lookup with no class check.
		target.holder_view_attachment = Utils.findRequiredView(source, R.id.holder_view_attachment, "field 'holder_view_attachment'");
		target.attachment_image_thumbnail = Utils.findRequiredViewAsType(source, R.id.attachment_image_thumbnail, "field 'attachment_image_thumbnail'", CircleImageView.class);
		target.delete_attachment_button = Utils.findRequiredViewAsType(source, R.id.delete_attachment_button, "field 'delete_attachment_button'", ImageButton.class);
		target.shareAttachment = Utils.findRequiredViewAsType(source, R.id.share_attachment, "field 'shareAttachment'", ImageButton.class);
		target.shareWithDoc = Utils.findRequiredViewAsType(source, R.id.share_with_doc, "field 'shareWithDoc'", ImageButton.class);
		target.attachment_title = Utils.findRequiredViewAsType(source, R.id.attachment_title, "field 'attachment_title'", TextView.class);
		target.upload = Utils.findRequiredViewAsType(source, R.id.date_of_upload, "field 'upload'", TextView.class);
		target.padding_bottom = Utils.findRequiredView(source, R.id.padding_bottom, "field 'padding_bottom'");
		target.image_container = Utils.findRequiredViewAsType(source, R.id.image_container, "field 'image_container'", FrameLayout.class);
		target.show_uploading_progress = Utils.findRequiredViewAsType(source, R.id.show_uploading_progress, "field 'show_uploading_progress'", ProgressBar.class);
		target.moreOptions = Utils.findRequiredViewAsType(source, R.id.more_options, "field 'moreOptions'", ImageButton.class);
	}

	/**
	 * Overrides must call super.unbind() to release the fields.
	 */
	@Override
	@CallSuper
	public void unbind() {
		GenericAttachmentHolder target = this.target;
		// A second unbind on the same binder throws here rather than silently doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Cleared before the fields so the check above catches any repeat call, even one made
		// while this call is still running.
		this.target = null;

		// Each of the fourteen bound fields is reset to null, so the holder keeps no references to
		// the row's views after unbind.
		target.attachment_label = null;
		target.progressBar = null;
		target.resendButton = null;
		target.holder_view_attachment = null;
		target.attachment_image_thumbnail = null;
		target.delete_attachment_button = null;
		target.shareAttachment = null;
		target.shareWithDoc = null;
		target.attachment_title = null;
		target.upload = null;
		target.padding_bottom = null;
		target.image_container = null;
		target.show_uploading_progress = null;
		target.moreOptions = null;
	}
}
