/*
 * Shows the QR code layout and nothing more; it keeps no state and reads no intent extras.
 */
package com.welvato.patient.ui.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.welvato.patient.R;

public class QRCodeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
    }
}
