/*
 * Binds the views of an inflated AttachmentDoctorChatFragment layout to the fragment's annotated
 * fields, and clears them again later. The constructor looks up each id inside the source view and
 * assigns the result to the target; unbind() nulls the same fields so that the fragment holds no
 * view references after its view is destroyed. The fragment's own setup reads these fields in
 * onActivityCreated, so the binding must exist before that callback runs. The attach button and
 * the background image are not part of this binding; the fragment looks those up in its activity
 * instead.
 */
package com.welvato.patient.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvato.patient.R;

public class AttachmentDoctorChatFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind() sets it to null, and a later call detects that and throws.
   */
  private AttachmentDoctorChatFragment target;

  @UiThread
  public AttachmentDoctorChatFragment_ViewBinding(AttachmentDoctorChatFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view cannot be cast, so the
    // layout must contain all twelve ids.
    target.sendButton = Utils.findRequiredViewAsType(source, R.id.chatSendButton, "field 'sendButton'", ImageButton.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_dietician_conversation_list, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.messagesContainer = Utils.findRequiredViewAsType(source, R.id.qb_messages_recyclerview, "field 'messagesContainer'", RecyclerView.class);
    target.messageEditText = Utils.findRequiredViewAsType(source, R.id.messageEdit, "field 'messageEditText'", EditText.class);
    // Untyped lookups store plain View fields, so any widget type in the layout satisfies them.
    target.message_typing_area = Utils.findRequiredView(source, R.id.message_typing_area, "field 'message_typing_area'");
    target.subscription_details_home_fragment = Utils.findRequiredViewAsType(source, R.id.subscription_details_home_fragment, "field 'subscription_details_home_fragment'", TextView.class);
    target.doctor_name_chat_fragment = Utils.findRequiredViewAsType(source, R.id.doctor_name_chat_fragment, "field 'doctor_name_chat_fragment'", TextView.class);
    // The field name and the layout id differ here: show_faq is bound to
    // show_all_visits_with_doctor.
    target.show_faq = Utils.findRequiredView(source, R.id.show_all_visits_with_doctor, "field 'show_faq'");
    target.precautionary_text_for_chat = Utils.findRequiredViewAsType(source, R.id.precautionary_text_for_chat, "field 'precautionary_text_for_chat'", TextView.class);
    target.chat_window_layout = Utils.findRequiredView(source, R.id.chat_window_layout, "field 'chat_window_layout'");
    target.faq_redirect = Utils.findRequiredViewAsType(source, R.id.faq_redirect_layout, "field 'faq_redirect'", FrameLayout.class);
    target.auto_suggestion_icon = Utils.findRequiredView(source, R.id.auto_suggestion_icon, "field 'auto_suggestion_icon'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is taken into a local and the field cleared first, so a repeated unbind() throws
    // "Bindings already cleared." rather than running again.
    AttachmentDoctorChatFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list must null exactly the fields assigned in the constructor.
    target.sendButton = null;
    target.mSwipeRefreshLayout = null;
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
  }
}
