/*
 * Shows the home screen and wires its songs button to open MainActivity; the layout must contain
 * songs_button, or findViewById gives null and setup throws.
 */
package com.peltario.com;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        findViewById(R.id.songs_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Home is not finished, so it stays below MainActivity in the back stack.
                startActivity(new Intent(HomeActivity.this, MainActivity.class));
            }
        });
    }
}
