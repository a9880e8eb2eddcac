/*
 * Binds DieticianChatFragment's annotated view fields from its inflated root and releases them on
 * unbind. ButterKnife.bind in the fragment's onCreateView creates this object. The nine fields
 * assigned here are exactly the fragment's nine @BindView fields, so adding or removing one there
 * must be mirrored here.
 */
package com.welvato.patient.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvato.patient.R;

public class DieticianChatFragment_ViewBinding implements Unbinder {
  private DieticianChatFragment target;

  /**
   * Every id here must exist in source with the stated view type; otherwise the lookup throws and
   * the fragment's view creation fails.
   */
  @UiThread
  public DieticianChatFragment_ViewBinding(DieticianChatFragment target, View source) {
    this.target = target;

    target.sendButton = Utils.findRequiredViewAsType(source, R.id.chatSendButton, "field 'sendButton'", ImageButton.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_dietician_conversation_list, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.messagesContainer = Utils.findRequiredViewAsType(source, R.id.qb_messages_recyclerview, "field 'messagesContainer'", RecyclerView.class);
    target.messageEditText = Utils.findRequiredViewAsType(source, R.id.messageEdit, "field 'messageEditText'", EditText.class);
    target.message_typing_area = Utils.findRequiredView(source, R.id.message_typing_area, "field 'message_typing_area'");
    target.chat_window_layout = Utils.findRequiredView(source, R.id.chat_window_layout, "field 'chat_window_layout'");
    target.rate_us_support_screen = Utils.findRequiredView(source, R.id.rate_us_support_screen, "field 'rate_us_support_screen'");
    target.chat_dietician_name = Utils.findRequiredViewAsType(source, R.id.chat_dietician_name, "field 'chat_dietician_name'", TextView.class);
    target.chat_dietician_substring = Utils.findRequiredViewAsType(source, R.id.chat_dietician_substring, "field 'chat_dietician_substring'", TextView.class);
  }

  /**
   * Reachable only through the Unbinder that ButterKnife.bind returns. A second call throws
   * IllegalStateException because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    DieticianChatFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sendButton = null;
    target.mSwipeRefreshLayout = null;
    target.messagesContainer = null;
    target.messageEditText = null;
    target.message_typing_area = null;
    target.chat_window_layout = null;
    target.rate_us_support_screen = null;
    target.chat_dietician_name = null;
    target.chat_dietician_substring = null;
  }
}
