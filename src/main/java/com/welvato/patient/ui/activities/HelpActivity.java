package com.welvato.patient.ui.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.welvato.patient.R;

/**
 * Explains the types of diabetes offered by the diabetes profile's type choice.
 */
public class HelpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        setTitle(R.string.help_title);
    }
}
