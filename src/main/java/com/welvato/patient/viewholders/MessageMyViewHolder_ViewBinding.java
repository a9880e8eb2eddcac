/*
 * Connects a MessageMyViewHolder to the views of its message row and later releases them. The
 * constructor resolves each id under the source view, checking that each found view is of the
 * declared class. Among these classes are the library types DonutProgress and CircleImageView.
 * unbind clears all twelve fields and may run only once.
 */
package com.welvato.patient.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.welvato.patient.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MessageMyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets this to null, and a repeat call is detected by that null.
   */
  private MessageMyViewHolder target;

  @UiThread
  public MessageMyViewHolder_ViewBinding(MessageMyViewHolder target, View source) {
    this.target = target;

    // Lookups run in this order rather than the holder's field order; the first missing id stops
    // the constructor with an exception naming that field, and the later fields stay unset.
    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txtMessage, "field 'txtMessage'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    target.chatImageFrame = Utils.findRequiredViewAsType(source, R.id.chat_image_frame, "field 'chatImageFrame'", FrameLayout.class);
    target.contentWithBG = Utils.findRequiredViewAsType(source, R.id.contentWithBackground, "field 'contentWithBG'", LinearLayout.class);
    // The view at this id must be the library's DonutProgress class, not a platform ProgressBar.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.chat_progress_bar, "field 'progressBar'", DonutProgress.class);
    target.txtInfo = Utils.findRequiredViewAsType(source, R.id.txtInfo, "field 'txtInfo'", TextView.class);
    target.dateView = Utils.findRequiredViewAsType(source, R.id.date_view, "field 'dateView'", TextView.class);
    target.delivery_status_image = Utils.findRequiredViewAsType(source, R.id.delivery_status_image, "field 'delivery_status_image'", ImageView.class);
    // The view at this id must be a CircleImageView or a subclass of it, or the cast check throws.
    target.chat_image_thumbnail = Utils.findRequiredViewAsType(source, R.id.chat_image_thumbnail, "field 'chat_image_thumbnail'", CircleImageView.class);
    target.uploadFailedAttachmentButton = Utils.findRequiredViewAsType(source, R.id.upload_failed_attachment_button, "field 'uploadFailedAttachmentButton'", ImageView.class);
    target.deleteAttachmentButton = Utils.findRequiredViewAsType(source, R.id.delete_chat_attachment_button, "field 'deleteAttachmentButton'", ImageView.class);
    // This is a platform ProgressBar, separate from the donut progress above.
    target.show_uploading_progress = Utils.findRequiredViewAsType(source, R.id.show_uploading_progress, "field 'show_uploading_progress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageMyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This is cleared first, so a second unbind is rejected by the check above.
    this.target = null;

    target.txtMessage = null;
    target.content = null;
    target.chatImageFrame = null;
    target.contentWithBG = null;
    target.progressBar = null;
    target.txtInfo = null;
    target.dateView = null;
    target.delivery_status_image = null;
    target.chat_image_thumbnail = null;
    target.uploadFailedAttachmentButton = null;
    target.deleteAttachmentButton = null;
    target.show_uploading_progress = null;
  }
}
