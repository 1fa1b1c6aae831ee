/*
 * A screen listing the apps on the ignore (white) list, with remove, add and back buttons and item
 * clicks wired to listener classes built with this activity. onCreate shows a loading spinner and
 * starts WhiteListLoaderThread, which is given the activity whose package-visible list, adapter
 * and handler fields it can reach. onDestroy starts a cleanup thread, drops the adapter and
 * list-view references, and empties whiteList.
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

public class ActivityIgnoreList extends Activity {
    /**
     * Raw ArrayList, replaced with a fresh instance in onCreate.
     */
    public ArrayList whiteList = new ArrayList();
    List ignoreList;
    ImageView loadingView;
    ListView whiteListView;
    AppListAdapter whiteListAdapter;
    IgnoreListHandler listHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ignore_list);
        AnalyticsHelper.startSession(this, "YOUR_API_KEY");
        FuncReporter.addFunc(this, "9");
        AnalyticsHelper.logEvent("AIL_OO");
        whiteList = new ArrayList();
        whiteListView = (ListView)findViewById(R.id.whiteList);
        whiteList.clear();
        loadingView = (ImageView) findViewById(R.id.app_list_loading);
        listHandler = new IgnoreListHandler(this);
        whiteListView.setOnItemClickListener(new IgnoreListItemClickListener(this));
        Button removeFromIgnorebtn = (Button)findViewById(R.id.removeFromWhiteListButton);
        removeFromIgnorebtn.setOnClickListener(new IgnoreListRemoveListener(this));
        LinearLayout btn_toAddList = (LinearLayout) findViewById(R.id.toAddWhiteList);
        btn_toAddList.setOnClickListener(new IgnoreListAddListener(this));
        LinearLayout btn_exit = (LinearLayout) findViewById(R.id.back);
        btn_exit.setOnClickListener(new IgnoreListCancelListener(this));
        // The spinner is shown before the background load starts, so it is visible for the whole
        // load.
        DisplayUtils.showLoading(this, loadingView);
        new WhiteListLoaderThread(this).start();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cleanup thread starts before the fields below are nulled and whiteList is cleared;
        // it is handed the activity itself.
        clearWhiteListAsync();
        whiteListAdapter = null;
        whiteListView = null;
        if(whiteList != null) {
            whiteList.clear();
        }
        System.gc();
    }

    private void clearWhiteListAsync() {
        new IgnoreListCleanupThread(this).start();
    }

}
