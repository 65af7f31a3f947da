package com.cyrolin.natassia.theCount;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Plain about screen, started from the main screen's menu.
 */
public class AboutCounter extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a layout is set; this screen has no handlers of its own.
        setContentView(R.layout.activity_about_counter);
    }
}
