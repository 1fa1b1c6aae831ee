/*
 * Shows a selectable list of apps, with confirm and back controls. onCreate binds the list view
 * and buttons to helper listener objects that each receive this activity, shows a loading
 * indicator and starts a background loading thread. The package-private fields listView, adapter,
 * selectedApps and appList are left for those helpers and AppListHandler to use.
 */
package boost.clean.speed.booster.cleaner;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import boost.clean.custom.ui.AppListAdapter;
import boost.clean.utility.DisplayUtils;
import boost.clean.utility.netmanager.AnalyticsHelper;
import boost.clean.utility.netmanager.FuncReporter;

import java.util.ArrayList;
import java.util.List;

public class ActivityAppList extends Activity {
	ListView listView;
	AppListAdapter adapter;
	ImageView loadingImage;
	/**
	 * Starts empty and is cleared again in onCreate and in onDestroy, so no selections carry over
	 * between instances.
	 */
	ArrayList<String> selectedApps = new ArrayList<String>();
	List appList;
	AppListHandler listHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_apps);
		listView = (ListView) findViewById(R.id.allAppList);
		selectedApps.clear();
		loadingImage = (ImageView) findViewById(R.id.app_list_loading);
		listHandler = new AppListHandler(this);
		AnalyticsHelper.startSession(this, "YOUR_ANALYTICS_API_KEY");
		FuncReporter.addFunc(this, "2");
		AnalyticsHelper.logEvent("AAL_O");
		listView.setOnItemClickListener(new AppListItemClickListener(this));
		Button confirmButton = (Button) findViewById(R.id.addToWhiteListButton);
		confirmButton.setOnClickListener(new AppListConfirmClickListener(this));
		LinearLayout backButton = (LinearLayout) findViewById(R.id.back);
		backButton.setOnClickListener(new AppListCloseListener(this));
		DisplayUtils.showLoading(this, loadingImage);
		// listHandler already exists at this point because it is created earlier in onCreate,
		// before the loading thread starts.
		new AppListLoadThread(this).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleanup runs on its own thread before the view and adapter references are dropped.
		clearAppListAsync();
		listView = null;
		adapter = null;
		if (selectedApps != null) {
			selectedApps.clear();
		}
		System.gc();
	}

	private void clearAppListAsync() {
		new AppListCleanupThread(this).start();
	}
}
