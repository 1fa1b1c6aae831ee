/*
 * Keeps the four child views of one grid row so a recycled row can be rebound without lookups.
 */
package boost.clean.custom.ui;

import android.widget.ImageView;
import android.widget.TextView;

public class AppGridHolder {

	final AppGridAdapter adapter;
	public ImageView icon;
	public TextView name;
	public TextView memory;
	public TextView packageName;

	public AppGridHolder(AppGridAdapter adapter) {
		this.adapter = adapter;
	}

}
