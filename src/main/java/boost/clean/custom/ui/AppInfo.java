/*
 * Holds one app's display data for the list and grid adapters: label, memory text, package name,
 * selection flag and a lazily loaded icon.
 */
package boost.clean.custom.ui;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class AppInfo {

	private String label;

	private String memory;

	private String packageName;

	private boolean selected = false;

	private Drawable icon;

	private int rank;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	/**
	 * Returns the cached icon if one is set; otherwise it looks the package up through
	 * PackageManager and caches the icon it gets. With no package name, or when the package or its
	 * icon resource is not found, it prints the error and returns null.
	 */
	public Drawable loadIcon(Context context) {
		if (icon != null) {
			return icon;
		}

		if (packageName == null) {
			return icon;
		}

		PackageManager packageManager = context.getPackageManager();
		PackageInfo packageInfo;
		try {
			packageInfo = packageManager.getPackageInfo(packageName, 0);
			icon = packageInfo.applicationInfo.loadIcon(packageManager);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}

		return icon;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public String getMemory() {
		return memory;
	}

	public void setMemory(String memory) {
		this.memory = memory;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
