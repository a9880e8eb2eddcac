package com.welvato.patient.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.welvato.patient.R;

/**
 * Shown by the QR scanner when the server answers that the prescription's doctor is offline
 * (is_offline != 0): the QR code cannot sign in, so the user may sign up with a mobile number or
 * call for help.
 */
public class UserOfflineActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_offline);
        setTitle(R.string.user_offline_title);

        findViewById(R.id.user_offline_sign_up).setOnClickListener(this);
        findViewById(R.id.user_offline_call_us).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_offline_sign_up:
                startActivity(new Intent(UserOfflineActivity.this, PhoneNumberActivity.class));
                finish();
                break;
            case R.id.user_offline_call_us:
                Intent callHelp = new Intent(Intent.ACTION_DIAL);
                callHelp.setData(Uri.parse("tel:18005550100"));
                startActivity(callHelp);
                break;
        }
    }
}
