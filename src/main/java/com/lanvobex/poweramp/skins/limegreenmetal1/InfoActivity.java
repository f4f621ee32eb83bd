package com.lanvobex.poweramp.skins.limegreenmetal1;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** The skin app's launcher screen: tells that the skin is installed and starts the player. */
public class InfoActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info);
		findViewById(R.id.button1).setOnClickListener(v -> {
			// The player's activity is named explicitly; InfoActivityTest asserts this action and
			// component, and that finish() follows.
			startActivity(new Intent(Intent.ACTION_MAIN).setClassName("com.maxmpz.audioplayer", "com.maxmpz.audioplayer.StartupActivity"));
			finish();
		});
	}
}
