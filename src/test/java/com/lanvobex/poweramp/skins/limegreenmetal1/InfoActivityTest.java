/*
 * Robolectric tests that run InfoActivity through its lifecycle. They check that its title,
 * message and button show the matching string resources, and that a click on the button starts the
 * player's StartupActivity and finishes the screen.
 */
package com.lanvobex.poweramp.skins.limegreenmetal1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {
	/**
	 * JUnit makes a new instance for each test, so each test gets its own activity that has
	 * already run onCreate and set the click listener.
	 */
	private final InfoActivity activity = Robolectric.buildActivity(InfoActivity.class).setup().get();

	private String text(int id) {
		// The button's id works here too, because Button is a TextView.
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void showsNameMessageAndButton() {
		assertEquals(activity.getString(R.string.app_name), text(R.id.title));
		assertEquals(activity.getString(R.string.installation_ok), text(R.id.msg1));
		assertEquals(activity.getString(R.string.start_poweramp), text(R.id.button1));
	}

	@Test
	public void buttonStartsThePlayerAndCloses() {
		activity.findViewById(R.id.button1).performClick();
		// This is the intent that the click listener passed to startActivity.
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, started.getAction());
		assertEquals(new ComponentName("com.maxmpz.audioplayer", "com.maxmpz.audioplayer.StartupActivity"), started.getComponent());
		assertTrue(activity.isFinishing());
	}
}
