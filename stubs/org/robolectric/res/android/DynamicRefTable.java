// Stand-in for Robolectric's own org.robolectric.res.android.DynamicRefTable (4.16.1), which reads package ids as
// signed bytes and so throws ArrayIndexOutOfBoundsException (index -128) on every style of this skin, whose package
// id is 0x80. It lies ahead of the Robolectric jars on the test classpath and holds the members its callers use,
// with package ids read unsigned.
package org.robolectric.res.android;

import static org.robolectric.res.android.Errors.NO_ERROR;
import static org.robolectric.res.android.Errors.UNKNOWN_ERROR;

import java.util.HashMap;
import java.util.Map;
import org.robolectric.res.android.ResourceTypes.Res_value;

/** Maps the package ids that a package was built against to the ids they have at run time. */
public class DynamicRefTable {
	final byte mAssignedPackageId;
	/** Package name to its build-time id. */
	final Map<String, Byte> mEntries = new HashMap<>();
	private final boolean appAsLib;
	/** Build-time package id to run-time package id; 0 where none is known. */
	private final int[] lookupTable = new int[256];
	private final Map<Integer, Integer> aliases = new HashMap<>();

	DynamicRefTable(byte packageId, boolean appAsLib) {
		mAssignedPackageId = packageId;
		this.appAsLib = appAsLib;
	}

	int addMapping(String packageName, byte packageId) {
		Byte buildId = mEntries.get(packageName);
		if (buildId == null)
			return UNKNOWN_ERROR;
		lookupTable[buildId & 0xff] = packageId & 0xff;
		return NO_ERROR;
	}

	void addAlias(int stagedId, int finalizedId) {
		aliases.put(stagedId, finalizedId);
	}

	int lookupResourceId(Ref<Integer> resId) {
		int id = resId.get();
		Integer alias = aliases.get(id);
		if (alias != null) {
			resId.set(alias);
			return NO_ERROR;
		}
		int packageId = id >>> 24;
		if (id == 0 || packageId == 0x01 || (packageId == 0x7f && !appAsLib))
			return NO_ERROR;
		int runId = packageId == 0 || packageId == 0x7f ? mAssignedPackageId & 0xff : lookupTable[packageId];
		if (runId == 0)
			return UNKNOWN_ERROR;
		resId.set(id & 0x00ffffff | runId << 24);
		return NO_ERROR;
	}

	int lookupResourceValue(Ref<Res_value> value) {
		Res_value v = value.get();
		byte type;
		switch (v.dataType) {
			case Res_value.TYPE_REFERENCE:
			case Res_value.TYPE_ATTRIBUTE:
				if (!appAsLib)
					return NO_ERROR;
				type = v.dataType;
				break;
			case Res_value.TYPE_DYNAMIC_REFERENCE:
				type = Res_value.TYPE_REFERENCE;
				break;
			case Res_value.TYPE_DYNAMIC_ATTRIBUTE:
				type = Res_value.TYPE_ATTRIBUTE;
				break;
			default:
				return NO_ERROR;
		}
		Ref<Integer> id = new Ref<>(v.data);
		int error = lookupResourceId(id);
		if (error == NO_ERROR)
			value.set(v.withType(type).withData(id.get()));
		return error;
	}

	public Map<String, Byte> entries() {
		return mEntries;
	}
}
