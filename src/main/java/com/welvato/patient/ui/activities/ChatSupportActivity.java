package com.welvato.patient.ui.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.welvato.patient.R;
import com.welvato.patient.ui.fragments.SupportChatFragment;
import com.welvato.patient.util.QuickBloxConsts;

/**
 * Contact screen opened from the home screen's call/e-mail/rate/feedback button: the support chat
 * with its rate-us link.
 */
public class ChatSupportActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_container);
        setTitle(R.string.chat_support_title);

        // The support account is the chat's opponent; no chat dialog exists yet.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, SupportChatFragment.newInstance(QuickBloxConsts.CONSTANTS_ID, null))
                    .commit();
        }
    }
}
