/*
 * Walks every nested class of R by reflection and checks each id against the application's
 * Resources. Styleable arrays must hold only attr ids, and every other field must name its own
 * package:type/name.
 */
package com.lanvobex.poweramp.skins.limegreenmetal1;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
	@Test
	public void everyIdOfRNamesItsResourceInTheBuiltPackage() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		for (Class<?> type : R.class.getDeclaredClasses())
			for (Field f : type.getFields()) {
				// The int fields of R.styleable are indexes into those arrays, not resource ids,
				// so they are skipped.
				if (type == R.styleable.class) {
					if (f.getType() == int[].class)
						for (int id : (int[]) f.get(null))
							assertEquals(f.getName(), "attr", res.getResourceTypeName(id));
					continue;
				}
				int id = f.getInt(null);
				// getResourceName throws for an id that the built package does not hold.
				assertEquals(R.class.getPackageName() + ":" + type.getSimpleName() + "/" + f.getName(), res.getResourceName(id));
			}
	}
}
