/*
 * Fills an AttachmentViewHolder's six view fields by id from a source view and clears them in
 * unbind. Five lookups check the view's class, while holder_view_attachment is taken as a plain
 * View.
 */
package com.welvato.patient.viewholders.emr;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.welvato.patient.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AttachmentViewHolder_ViewBinding implements Unbinder {
  private AttachmentViewHolder target;

  @UiThread
  public AttachmentViewHolder_ViewBinding(AttachmentViewHolder target, View source) {
    this.target = target;

    // The label field reads id vist_attachment_filename. If that id is renamed in the layout, this
    // lookup throws at bind time.
    target.attachment_label = Utils.findRequiredViewAsType(source, R.id.vist_attachment_filename, "field 'attachment_label'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.attachment_progress_bar, "field 'progressBar'", DonutProgress.class);
    target.resendButton = Utils.findRequiredViewAsType(source, R.id.upload_failed_attachment_button, "field 'resendButton'", ImageButton.class);
    target.holder_view_attachment = Utils.findRequiredView(source, R.id.holder_view_attachment, "field 'holder_view_attachment'");
    // The cast check fails at bind time if the layout holds an image view of another class at this
    // id.
    target.attachment_image_thumbnail = Utils.findRequiredViewAsType(source, R.id.attachment_image_thumbnail, "field 'attachment_image_thumbnail'", CircleImageView.class);
    target.delete_attachment_button = Utils.findRequiredViewAsType(source, R.id.delete_attachment_button, "field 'delete_attachment_button'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttachmentViewHolder target = this.target;
    // Guards against a second unbind. Target is set to null before the fields, so this binding
    // lets go of the holder, and the holder lets go of its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.attachment_label = null;
    target.progressBar = null;
    target.resendButton = null;
    target.holder_view_attachment = null;
    target.attachment_image_thumbnail = null;
    target.delete_attachment_button = null;
  }
}
