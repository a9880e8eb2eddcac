package com.welvato.patient.ui.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.welvato.patient.R;
import com.welvato.patient.ui.fragments.auth.AccountRetrievalFragment;

/**
 * "Trouble signing in?": account retrieval by user name. AccountRetrievalFragment puts its own
 * toolbar in place, so this screen runs without a window action bar.
 */
public class LoginHelpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_container);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, AccountRetrievalFragment.newInstance("", ""))
                    .commit();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.stay, R.anim.activity_slide_out_bottom);
    }
}
