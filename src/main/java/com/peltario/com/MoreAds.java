/*
 * Shows the more-apps screen from its layout; it holds no state and handles no input.
 */
package com.peltario.com;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class MoreAds extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_ads);
    }
}
