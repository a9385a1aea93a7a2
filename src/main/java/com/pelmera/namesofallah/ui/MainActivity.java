/*
 * Shows the launcher layout and routes taps on its four buttons to four screens. onCreate attaches
 * this activity as the single click listener of every button, and onClick picks the screen to
 * start from the tapped view's id. No state is kept between taps; each tap starts one new activity
 * and leaves this one running beneath it.
 */
package com.pelmera.namesofallah.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.pelmera.namesofallah.R;
import com.pelmera.namesofallah.ui.ayatalkursi.AyatalKursiActivity;
import com.pelmera.namesofallah.ui.moreapps.MoreAppsActivity;
import com.pelmera.namesofallah.ui.names.AllahNamesActivity;
import com.pelmera.namesofallah.ui.qunoot.DuaQunootActivity;

/**
 * The launcher: one button per screen.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // All four buttons share this one listener, so onClick has to tell them apart by view id.
        findViewById(R.id.btn_names).setOnClickListener(this);
        findViewById(R.id.btn_ayatal_kursi).setOnClickListener(this);
        findViewById(R.id.btn_qunoot).setOnClickListener(this);
        findViewById(R.id.btn_more_apps).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // An id not listed falls through and does nothing. Each case only starts its screen and
        // never finishes this activity, so going back returns here.
        switch (v.getId()) {
            case R.id.btn_names:
                startActivity(new Intent(this, AllahNamesActivity.class));
                break;
            case R.id.btn_ayatal_kursi:
                startActivity(new Intent(this, AyatalKursiActivity.class));
                break;
            case R.id.btn_qunoot:
                startActivity(new Intent(this, DuaQunootActivity.class));
                break;
            case R.id.btn_more_apps:
                startActivity(new Intent(this, MoreAppsActivity.class));
                break;
        }
    }
}
