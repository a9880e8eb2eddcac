/*
 * Binds the views of DieticianChatFragmentNew from a given root view into that fragment's fields,
 * and clears them again on unbind. The constructor looks up each view by id and assigns it
 * straight to the target's field, so those fields must be visible within this package. unbind
 * nulls the same fields and drops the target reference, so each binding object supports only one
 * unbind call.
 */
package com.welvato.patient.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvato.patient.R;

public class DieticianChatFragmentNew_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. Null here means the bindings have already been
   * released.
   */
  private DieticianChatFragmentNew target;

  /**
   * Must run on the UI thread. findRequiredView and findRequiredViewAsType throw if an id is
   * missing from source, and the typed variant also fails when the view is not of the given class.
   * The layout must therefore contain every id listed here with a matching view type.
   */
  @UiThread
  public DieticianChatFragmentNew_ViewBinding(DieticianChatFragmentNew target, View source) {
    this.target = target;

    target.sendButton = Utils.findRequiredViewAsType(source, R.id.chatSendButton, "field 'sendButton'", ImageButton.class);
    target.messagesContainer = Utils.findRequiredViewAsType(source, R.id.qb_messages_recyclerview, "field 'messagesContainer'", RecyclerView.class);
    target.messageEditText = Utils.findRequiredViewAsType(source, R.id.messageEdit, "field 'messageEditText'", EditText.class);
    target.message_typing_area = Utils.findRequiredView(source, R.id.message_typing_area, "field 'message_typing_area'");
    target.subscription_details_home_fragment = Utils.findRequiredViewAsType(source, R.id.subscription_details_home_fragment, "field 'subscription_details_home_fragment'", TextView.class);
    target.doctor_name_chat_fragment = Utils.findRequiredViewAsType(source, R.id.doctor_name_chat_fragment, "field 'doctor_name_chat_fragment'", TextView.class);
    // Some fields are filled from ids whose names differ from the field names, such as show_faq
    // from show_all_visits_with_doctor and faq_redirect from faq_redirect_layout. Layout edits
    // must keep those ids.
    target.show_faq = Utils.findRequiredView(source, R.id.show_all_visits_with_doctor, "field 'show_faq'");
    target.precautionary_text_for_chat = Utils.findRequiredViewAsType(source, R.id.precautionary_text_for_chat, "field 'precautionary_text_for_chat'", TextView.class);
    target.chat_window_layout = Utils.findRequiredView(source, R.id.chat_window_layout, "field 'chat_window_layout'");
    target.faq_redirect = Utils.findRequiredViewAsType(source, R.id.faq_redirect_layout, "field 'faq_redirect'", FrameLayout.class);
    target.auto_suggestion_icon = Utils.findRequiredView(source, R.id.auto_suggestion_icon, "field 'auto_suggestion_icon'");
    target.subscriptionLayout = Utils.findRequiredView(source, R.id.subscription_layout, "field 'subscriptionLayout'");
    target.attach_file_to_message = Utils.findRequiredView(source, R.id.attach_file_to_message, "field 'attach_file_to_message'");
    target.revealLayout = Utils.findRequiredViewAsType(source, R.id.reveal_attachment, "field 'revealLayout'", LinearLayout.class);
    target.cameraLayout = Utils.findRequiredViewAsType(source, R.id.layout_camera, "field 'cameraLayout'", LinearLayout.class);
    target.pdfLayout = Utils.findRequiredViewAsType(source, R.id.layout_pdf, "field 'pdfLayout'", LinearLayout.class);
    target.galleryLayout = Utils.findRequiredViewAsType(source, R.id.layout_gallery, "field 'galleryLayout'", LinearLayout.class);
  }

  /**
   * Subclasses that override this must call super. target is cleared before the fields are nulled,
   * so a second call finds it null and throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    DieticianChatFragmentNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sendButton = null;
    target.messagesContainer = null;
    target.messageEditText = null;
    target.message_typing_area = null;
    target.subscription_details_home_fragment = null;
    target.doctor_name_chat_fragment = null;
    target.show_faq = null;
    target.precautionary_text_for_chat = null;
    target.chat_window_layout = null;
    target.faq_redirect = null;
    target.auto_suggestion_icon = null;
    target.subscriptionLayout = null;
    target.attach_file_to_message = null;
    target.revealLayout = null;
    target.cameraLayout = null;
    target.pdfLayout = null;
    target.galleryLayout = null;
  }
}
