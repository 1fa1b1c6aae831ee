/*
 * Reads a string resource from another installed package by name. It loads that package's
 * Resources through an activity component, then looks up key as a "string" identifier. The result
 * is null when the package or activity is not found, or when the key has no string resource
 * (getIdentifier returns 0).
 */
package boost.clean.utility;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;

public class ResourceLookup {
	public static String loadStringFromPackage( Context ctx, String packageName, String clsName, String key ) {
		String value = null;
		try {
			ComponentName cn = new ComponentName(packageName, clsName);
			Resources res = ctx.getPackageManager().getResourcesForActivity(cn);
			int id = res.getIdentifier(key, "string", packageName);
			if ( id > 0 ) {
				value = res.getString(id);
			}

		} catch ( PackageManager.NameNotFoundException e ) {
		}
		return value;
	}
}
