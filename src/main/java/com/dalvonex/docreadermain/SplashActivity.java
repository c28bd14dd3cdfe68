/*
 * Forwards the launching intent's action, extras and data unchanged to ControlsActivity, then
 * finishes.
 */
package com.dalvonex.docreadermain;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvonex.docreadermain.app.ControlsActivity;

/**
 * Launcher. Hands its own intent (action, extras, data) on to ControlsActivity and finishes.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, ControlsActivity.class);
        intent.setAction(getIntent().getAction());
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent());
        }
        intent.setData(getIntent().getData());
        startActivity(intent);
        // Finishing here keeps the splash out of the back stack, so Back from ControlsActivity
        // does not return to it.
        finish();
    }
}
