/*
 * Starts the chain of screens: the entry button sends the entry's file name, title and key from
 * string resources to LoadingActivity.
 */
package com.quadanix.RealisticPhysicsMod;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher screen: shows the entry that ships with the app and, on a tap, opens its
 * LoadingActivity with the three extras every screen reads.
 */
public class MainActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		findViewById(R.id.entryButton).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this, LoadingActivity.class);
				// The same three keys are read in DetailActivity.onCreate and passed on, so they
				// must stay identical across screens.
				intent.putExtra("Ggsfwfh", getString(R.string.entry_file_name));
				intent.putExtra("vmy0phvv7hhh", getString(R.string.entry_title));
				intent.putExtra("lgt2pzbvkh", getString(R.string.entry_key));
				startActivity(intent);
			}
		});
	}
}
