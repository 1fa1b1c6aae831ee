/*
 * Keeps one list row's icon, name and checkbox views, plus the package name last bound to that
 * row.
 */
package boost.clean.custom.ui;

import android.widget.ImageView;
import android.widget.TextView;

public class AppListHolder {

	final AppListAdapter adapter;
	public ImageView checkBox;
	public String packageName;
	public ImageView icon;
	public TextView name;
	

	public AppListHolder(AppListAdapter adapter) {
		this.adapter = adapter;
	}
}
