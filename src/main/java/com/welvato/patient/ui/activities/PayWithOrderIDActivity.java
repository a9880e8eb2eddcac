/*
 * Inflates activity_pay_with_order_id as this activity's whole screen; this class adds no
 * listeners, state or logic.
 */
package com.welvato.patient.ui.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.welvato.patient.R;

public class PayWithOrderIDActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_with_order_id);
    }
}
