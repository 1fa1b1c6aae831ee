/*
 * Feeds a grid with one row per AppInfo, showing its icon, label, memory text and package name.
 * getView reuses recycled views through an AppGridHolder kept in each view's tag, so child views
 * are looked up only when a row is first inflated.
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

public class AppGridAdapter extends BaseAdapter {

	/**
	 * Elements are cast to AppInfo in getView, so the list must hold only AppInfo objects.
	 */
	List apps;
	Context context;
	LayoutInflater inflater;

	public AppGridAdapter(Context context, List apps) {
		this.apps = apps;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return apps.size();
	}

	public Object getItem(int position) {
		return apps.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		AppGridHolder holder;
		AppInfo appInfo = (AppInfo) apps.get(position);

		// A new view has its child views found once and stored in a holder set as its tag; a
		// recycled view takes that holder back instead of searching again.
		if (convertView == null) {
			holder = new AppGridHolder(this);
			convertView = inflater.inflate(R.layout.grid_view_app_list_item,
					null);
			holder.icon = (ImageView) convertView.findViewById(R.id.appIcon);
			holder.name = (TextView) convertView.findViewById(R.id.appName);
			holder.memory = (TextView) convertView.findViewById(R.id.appMemory);
			holder.packageName = (TextView) convertView
					.findViewById(R.id.appPackageName);
			convertView.setTag(holder);
		} else {
			holder = (AppGridHolder) convertView.getTag();
		}

		// The icon is cleared from the AppInfo right after binding, so this load goes to
		// PackageManager on every bind of the row.
		Drawable icon = appInfo.loadIcon(context);
		holder.icon.setImageDrawable(icon);
		holder.name.setText(appInfo.getLabel());
		holder.memory.setText(appInfo.getMemory());
		holder.packageName.setText(appInfo.getPackageName());

		// reduce memory usage, release bitmap
		appInfo.setIcon(null);
		return convertView;
	}
}
