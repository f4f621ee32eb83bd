// The host's part of the README's start command, on the Robolectric device (not a test of the suite): it opens the
// skin app's launcher screen, prints what it shows, presses its button, hands the started intent to the player
// stand-in and prints what the player found and applied.
package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.lanvobex.poweramp.skins.limegreenmetal1.R;
import com.maxmpz.audioplayer.StartupActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartSkinApp {
	@Test
	public void run() throws Exception {
		Context device = RuntimeEnvironment.getApplication();
		Intent launch = device.getPackageManager().getLaunchIntentForPackage(device.getPackageName());
		Activity screen = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		System.out.println("Screen " + launch.getComponent().getShortClassName() + " shows:");
		for (int id : new int[] {R.id.title, R.id.msg1, R.id.button1})
			System.out.println("  " + ((TextView) screen.findViewById(id)).getText());
		screen.findViewById(R.id.button1).performClick();
		Intent started = shadowOf(screen).getNextStartedActivity();
		System.out.println("Pressed the button: it started " + started.getComponent().flattenToShortString() + (screen.isFinishing() ? " and closed" : ""));
		StartupActivity player = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(StartupActivity.class), started).setup().get();
		TypedValue text1 = new TypedValue();
		player.skinContext.getTheme().resolveAttribute(R.attr.Text1, text1, true);
		TypedArray a = player.skinContext.obtainStyledAttributes(text1.resourceId, R.styleable.TextProps);
		System.out.printf("Theme's Text1 is %s: text size %dpx, colour #%08x%n", device.getResources().getResourceEntryName(text1.resourceId),
			a.getDimensionPixelSize(R.styleable.TextProps_android_textSize, 0), a.getColor(R.styleable.TextProps_android_textColor, 0));
		a.recycle();
		StringBuilder ids = new StringBuilder();
		collectIds(player.findViewById(android.R.id.content), ids);
		System.out.println("Ids the player found in activity_player_ui:" + ids);
	}

	private static void collectIds(View view, StringBuilder ids) {
		if (view.getId() != View.NO_ID && view.getId() != android.R.id.content)
			ids.append(' ').append(view.getResources().getResourceEntryName(view.getId()));
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collectIds(((ViewGroup) view).getChildAt(i), ids);
	}
}
