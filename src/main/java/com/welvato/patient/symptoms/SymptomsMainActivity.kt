package com.welvato.patient.symptoms

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar

import com.welvato.patient.R

class SymptomsMainActivity : AppCompatActivity()  {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_symptoms_main)
        // The toolbar becomes the action bar, so the title set next appears on it.
        setSupportActionBar(findViewById(R.id.toolBar))
        title = "New Entry"
        findViewById<Toolbar>(R.id.toolBar).setNavigationIcon(R.drawable.ic_arrow_back)
        findViewById<Toolbar>(R.id.toolBar).setNavigationOnClickListener { onBackPressed() }
        val fragment = FirstPageFragment()
        // On recreation, the fragment manager restores the current fragment, so the
        // FirstPageFragment is only shown on a fresh start.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.frameLayout, fragment).commit()
        }
    }
}
