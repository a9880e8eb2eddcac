/*
 * Fills the seven view fields of a SupportChatFragment from its inflated layout and nulls them
 * again on unbind. Fields with a specific type are checked against that class, while the three
 * plain View fields are only looked up by id. Any missing id makes the constructor throw, and the
 * message names the field.
 */
package com.welvato.patient.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvato.patient.R;

public class SupportChatFragment_ViewBinding implements Unbinder {
  private SupportChatFragment target;

  @UiThread
  public SupportChatFragment_ViewBinding(SupportChatFragment target, View source) {
    this.target = target;

    target.sendButton = Utils.findRequiredViewAsType(source, R.id.chatSendButton, "field 'sendButton'", ImageButton.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_dietician_conversation_list, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.messagesContainer = Utils.findRequiredViewAsType(source, R.id.qb_messages_recyclerview, "field 'messagesContainer'", RecyclerView.class);
    target.messageEditText = Utils.findRequiredViewAsType(source, R.id.messageEdit, "field 'messageEditText'", EditText.class);
    // These three fields are bound as plain View, so a view of any type with the id is accepted.
    target.message_typing_area = Utils.findRequiredView(source, R.id.message_typing_area, "field 'message_typing_area'");
    target.chat_window_layout = Utils.findRequiredView(source, R.id.chat_window_layout, "field 'chat_window_layout'");
    target.rate_us_support_screen = Utils.findRequiredView(source, R.id.rate_us_support_screen, "field 'rate_us_support_screen'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SupportChatFragment target = this.target;
    // The target is cleared before the fields; a second call throws because target is then null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the fragment keeps no reference to the
    // old views.
    target.sendButton = null;
    target.mSwipeRefreshLayout = null;
    target.messagesContainer = null;
    target.messageEditText = null;
    target.message_typing_area = null;
    target.chat_window_layout = null;
    target.rate_us_support_screen = null;
  }
}
