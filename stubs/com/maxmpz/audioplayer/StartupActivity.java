// Stand-in for the Poweramp player's start activity: the player is not on these machines and is not rebuilt. This is
// the player's part in using a skin and no more: when started, it lists the installed apps whose meta-data holds
// com.maxmpz.PowerampSkins, reads their skins from their Resources by name, applies the first skin's style as theme
// over that package's context and shows the skin's activity_player_ui under it.
package com.maxmpz.audioplayer;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import java.util.ArrayList;
import java.util.List;

public class StartupActivity extends Activity {
	/** A skin listed by an installed skin package. */
	public static final class Skin {
		public final String packageName;
		public final int style;
		public final String name;
		public final String author;

		Skin(String packageName, int style, String name, String author) {
			this.packageName = packageName;
			this.style = style;
			this.name = name;
			this.author = author;
		}
	}

	public final List<Skin> skins = new ArrayList<>();
	/** The applied skin's style as theme over its package's context; null while no skin is found. */
	public Context skinContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PackageManager pm = getPackageManager();
		try {
			for (ApplicationInfo app : pm.getInstalledApplications(PackageManager.GET_META_DATA)) {
				if (app.metaData == null || !app.metaData.containsKey("com.maxmpz.PowerampSkins"))
					continue;
				Resources res = pm.getResourcesForApplication(app);
				TypedArray styles = res.obtainTypedArray(res.getIdentifier("poweramp_skins", "array", app.packageName));
				String[] names = res.getStringArray(res.getIdentifier("poweramp_skin_names", "array", app.packageName));
				String[] authors = res.getStringArray(res.getIdentifier("poweramp_skin_authors", "array", app.packageName));
				for (int i = 0; i < styles.length(); i++) {
					Skin skin = new Skin(app.packageName, styles.getResourceId(i, 0), names[i], authors[i]);
					System.out.println("Player found skin " + res.getResourceName(skin.style) + ": \"" + skin.name + "\" by " + skin.author);
					skins.add(skin);
				}
				styles.recycle();
			}
			if (skins.isEmpty())
				return;
			Skin skin = skins.get(0);
			skinContext = new ContextThemeWrapper(createPackageContext(skin.packageName, 0), skin.style);
			Resources res = skinContext.getResources();
			setContentView(LayoutInflater.from(skinContext).inflate(res.getIdentifier("activity_player_ui", "layout", skin.packageName), null));
			System.out.println("Player applied " + res.getResourceName(skin.style) + " and shows its activity_player_ui");
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}
}
