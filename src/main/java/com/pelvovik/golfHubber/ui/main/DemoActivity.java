/*
 * Activity that only sets its layout when it is created; it holds no state and runs no logic.
 */
package com.pelvovik.golfHubber.ui.main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvovik.golfHubber.R;

public class DemoActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo2);
    }
}
