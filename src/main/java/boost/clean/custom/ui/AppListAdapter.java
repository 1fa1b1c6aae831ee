/*
 * Feeds a list with one row per AppInfo, showing its icon, its label and a checkbox image. The
 * checkbox shows as checked when the app's package name is in selectedPackages. Rows are recycled
 * through an AppListHolder kept in each view's tag.
 */
package boost.clean.custom.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import boost.clean.speed.booster.cleaner.R;

import java.util.List;

public class AppListAdapter extends BaseAdapter {

	private List apps;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Package name strings. Only membership is read here, so a change to this list shows on a row
	 * the next time it is bound.
	 */
	private List selectedPackages;

	public AppListAdapter(Context context, List apps, List selectedPackages) {
		this.apps = apps;
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.selectedPackages = selectedPackages;
	}

	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int position) {
		return apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppListHolder holder;
		AppInfo appInfo = (AppInfo) apps.get(position);

		if (convertView == null) {
			holder = new AppListHolder(this);
			convertView = inflater
					.inflate(R.layout.list_view_app_list_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.appIcon);
			holder.name = (TextView) convertView.findViewById(R.id.appName);
			holder.checkBox = (ImageView) convertView
					.findViewById(R.id.appSelected);
			convertView.setTag(holder);
		} else {
			holder = (AppListHolder) convertView.getTag();
		}

		// The icon is cleared from the AppInfo after binding, so every bind reloads it through
		// PackageManager.
		Drawable icon = appInfo.loadIcon(context);
		holder.icon.setImageDrawable(icon);
		holder.name.setText(appInfo.getLabel());
		// Kept on the holder so that the row's tag also identifies which app the row shows.
		holder.packageName = appInfo.getPackageName();
		if (selectedPackages.contains(holder.packageName)) {
			holder.checkBox.setImageResource(R.drawable.cb_checked);
		} else {
			holder.checkBox.setImageResource(R.drawable.cb_unchecked);
		}
		// reduce memory usage, release bitmap
		appInfo.setIcon(null);
		return convertView;
	}

}
