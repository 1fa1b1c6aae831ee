/*
 * Scans the apps that are running, shows them in a one-row grid, and starts a memory boost that
 * clears them either through the accessibility service or through a background clean thread.
 * onCreate wires up the views, receivers and one-time setup. onResume starts a MainScanThread,
 * with a spinning rocket, when usage access is granted and either a rescan is reported or
 * pendingRefresh is set. The scan result in apps, the ignoreMap read from storage and the flags
 * shown on grid items are shared state: scanning, grid marking and the clean step all read them,
 * and onDestroy releases them. Many members are package-private, so the handler, thread and
 * listener classes built here can reach them.
 */
package boost.clean.speed.booster.cleaner;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import boost.clean.ads2.AdViewBinder;
import boost.clean.crash.CrashHandler;
import boost.clean.custom.ui.AppGridAdapter;
import boost.clean.custom.ui.AppInfo;
import boost.clean.custom.ui.MemoryManager;
import boost.clean.custom.views.CustomDialog;
import boost.clean.custom.views.DialogBuilder;
import boost.clean.custom.views.DimmingPopupMenu;
import boost.clean.custom.views.FloatTips;
import boost.clean.custom.views.TipsHelper;
import boost.clean.custom.views.ToastMaker;
import boost.clean.utility.AppComparator;
import boost.clean.utility.AppUtils;
import boost.clean.utility.CleanManager;
import boost.clean.utility.netmanager.AnalyticsHelper;
import boost.clean.utility.netmanager.FuncReporter;
import boost.clean.utility.netmanager.LockScreenService;
import boost.clean.utility.netmanager.NetManager;
import boost.clean.utility.settings.PrefsStore;
import boost.clean.utility.support.DeviceInfo;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends Activity {

	/**
	 * Static, so its value outlives a single activity instance. onCreate sets it and onResume
	 * clears it once a scan starts, so a new activity always scans on its first resume, while
	 * later resumes scan only if AppUtils.needsRescan reports true.
	 */
	private static boolean pendingRefresh = true;
    private TextView appNumText;
    private TextView appNumDescriptionText;
    private AdViewBinder adViewBinder;
    private AccessibilityReceiver accessibilityReceiver;
    private WhiteListReceiver whiteListReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_main);
        
        // Runs before any other setup. When the signature check fails it calls finish(), but
        // finish() does not return from onCreate, so the rest of this method still runs before the
        // activity is torn down.
        checkRepackaged();
        CrashHandler.getInstance().init(this);
        NetManager.startAll(this);
        AnalyticsHelper.startSession(this, "YOUR_ANALYTICS_API_KEY");
        FacebookSdk.sdkInitialize(getApplicationContext());

        // Record the first launch time once
        long firstRunTime = PrefsStore.getFirstLaunchTime(this);
        // A stored time of zero or less counts as no recorded first launch.
        if (firstRunTime <= 0) {
            PrefsStore.recordFirstLaunch(this);
        }

        // Set again here so that a fresh instance scans even if an earlier instance already
        // cleared the static flag.
        pendingRefresh = true;
        // Created before onResume can run, because onResume sends messages through it.
        handler = new MainActivityHandler(this);
        // Loaded before any scan, because loadRunningApps passes ignoreMap to AppUtils.
        readIgnoreList();
        
        FuncReporter.addFunc(this, "1");
        AnalyticsHelper.logEvent("Start_App");
        
        loadingView = (ImageView) findViewById(R.id.boost_loading);
        mainLayout = (FrameLayout) findViewById(R.id.main_activity_layout);
        appListContainer = (LinearLayout) findViewById(R.id.appListContainer);
        cleanResultLayout = (LinearLayout) findViewById(R.id.cleanResultLayout);
        // Must come before resetMainView, which sets a click listener on boostButton1 and needs
        // the field to be found already.
        initBoostButtons();
        oneTapCleanText = (TextView) findViewById(R.id.oneTapCleanText);
        resetMainView();
        
        // Both receivers are unregistered in onDestroy inside try/catch blocks.
        registerWhiteListReceiver(this);
        ensureSetup();
        
        LinearLayout whiteListLayout = (LinearLayout) findViewById(R.id.whileList);
        whiteListLayout.setOnClickListener(new MainIgnoreListClickListener(MainActivity.this));

        moreLayout = (LinearLayout) findViewById(R.id.more);
        moreLayout.setOnClickListener(new MainMoreClickListener(MainActivity.this));
        addWhiteListButton = (Button) findViewById(R.id.btnAddWhiteList);
        addWhiteListButton.setOnClickListener(new MainWhiteListClickListener(MainActivity.this));
        registerAccessibilityReceiver(this);
        // Start lock screen service
        Intent lockScreenIntent = new Intent(MainActivity.this, LockScreenService.class);
        startService(lockScreenIntent);
    }
    
    @Override
    public void onResume() {
        super.onResume();

        AppEventsLogger.activateApp(this);

        FloatTips.hide();
        // Without usage access, no scan starts; message 2 is left for the handler to act on.
        if (!AppUtils.hasUsageAccess(this)) {
            handler.sendEmptyMessage(2);
            FuncReporter.addFunc(this, "34");
            AnalyticsHelper.logEvent("MANTL");
        } else {
            boolean rescanNeeded =  AppUtils.needsRescan(this);
            if (rescanNeeded) {
                TipsHelper.dismissTips();
            }

            // Captures the flag before it is cleared below. A rescan that only needsRescan
            // triggered therefore leaves wasRefreshed false.
            wasRefreshed = pendingRefresh;
            // The order matters: reread the ignore list, hide and recolor the buttons to red,
            // clear the flag, start the rocket, reset the view, and only then start the scan
            // thread. Clearing the flag before the thread starts means a second resume during the
            // scan starts another scan only if needsRescan asks for one.
            if (rescanNeeded || pendingRefresh) {
                readIgnoreList();
                hideBoostViews();
                setButtonTheme(true);
                pendingRefresh = false;
                
                startRocketRotation();
                resetMainView();
                Thread scanThread = new MainScanThread(MainActivity.this);
                scanThread.start();
            }
        }
    }
    
    /**
     * Rereads the ignore list first, so the clean thread sees ignore changes made since the last
     * read.
     */
    public void runBoostThread() {
        readIgnoreList();
    	Thread cleanThread = new MainJunkCleanThread(MainActivity.this);
    	cleanThread.start();
    }

    /**
     * Reads the stored ignore list again, so apps ignored since the last read are left alone.
     */
    private void readIgnoreList() {
        // May return null, which is handled on the next line.
        String pkgStr = AppUtils.getIgnoreListData(this);
        // Without stored data ignoreMap is an empty map.
        ignoreMap = pkgStr != null ? AppUtils.parseIgnoreList(pkgStr) : new HashMap();
    }

    /**
     * Package-visible wrapper: true loads the b_r_* drawables, false loads the b_g_* drawables.
     */
    void setButtonRed(boolean isRed) {
        setButtonTheme(isRed);
    }

    void showScanButton(boolean triggerClick) {
        animateButtonsToBig(triggerClick);
    }

    /**
     * Removes the overlay icon that animateIconToTarget adds to mainLayout and drops the reference
     * to it.
     */
    void removeFlyingIcon() {
        mainLayout.removeView(flyingIcon);
        flyingIcon = null;
    }

    /**
     * Can be called many times: only a field that is still null is looked up again.
     */
    private void initBoostButtons() {
        if (boostButton1 == null) {
            boostButton1 = (ImageView) findViewById(R.id.boost_btn_1);
        }
        if (boostButton2 == null) {
            boostButton2 = (ImageView) findViewById(R.id.boost_btn_2);
        }
        if (boostButton3 == null) {
            boostButton3 = (ImageView) findViewById(R.id.boost_btn_3);
        }
    }

    /**
     * The drawables are kept only through WeakReference fields. Each button gets its image only if
     * get() still returns the drawable when it is checked.
     */
    private void setButtonTheme(boolean isRed) {
        initBoostButtons();
        final Resources res = getResources();

        Drawable drawable1 = null;
        Drawable drawable2 = null;
        Drawable drawable3 = null;

        if (isRed) {
            drawable1 = res.getDrawable(R.drawable.b_r_1);
            drawable2 = res.getDrawable(R.drawable.b_r_2);
            drawable3 = res.getDrawable(R.drawable.b_r_3);
        } else {
            drawable1 = res.getDrawable(R.drawable.b_g_1);
            drawable2 = res.getDrawable(R.drawable.b_g_2);
            drawable3 = res.getDrawable(R.drawable.b_g_3);
        }

        btn1DrawableRef = new WeakReference(drawable1);
        btn2DrawableRef = new WeakReference(drawable2);
        btn3DrawableRef = new WeakReference(drawable3);

        // Set image to boost button
        if (btn1DrawableRef.get() != null) {
            boostButton1.setImageDrawable((Drawable) btn1DrawableRef.get());
        }
        if (btn2DrawableRef.get() != null) {
            boostButton2.setImageDrawable((Drawable) btn2DrawableRef.get());
        }
        if (btn3DrawableRef.get() != null) {
            boostButton3.setImageDrawable((Drawable) btn3DrawableRef.get());
        }
    }

    /**
     * Starts the animations of the three boost buttons
     */
    final void startButtonAnimations() {
        // Each button loads its own animation resource, so the three run independently, all with
        // linear timing.
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        Animation animation1 = AnimationUtils.loadAnimation(this, R.anim.boost_btn_anim1);
        Animation animation2 = AnimationUtils.loadAnimation(this, R.anim.boost_btn_anim2);
        Animation animation3 = AnimationUtils.loadAnimation(this, R.anim.boost_btn_anim3);

        animation1.setInterpolator(linearInterpolator);
        animation2.setInterpolator(linearInterpolator);
        animation3.setInterpolator(linearInterpolator);

        boostButton1.startAnimation(animation1);
        boostButton2.startAnimation(animation2);
        boostButton3.startAnimation(animation3);
    }

    /**
     * Replaces rocketAnimationSet with a new set holding only the rotation. fadeRocketLoading
     * later adds its fade to this same set. If fadeRocketLoading runs with no earlier call to this
     * method, it uses the empty set from the field initializer, which then holds only the fade.
     */
    private void startRocketRotation() {
        Animation rotateAnim = AnimationUtils.loadAnimation(this, R.anim.samll_rocket_loading_rotate);
        LinearInterpolator linearInterpolator = new LinearInterpolator();

        rotateAnim.setFillAfter(true);
        rotateAnim.setInterpolator(linearInterpolator);

        // false lets each child animation keep its own interpolator instead of sharing the set's.
        rocketAnimationSet = new AnimationSet(false);
        rocketAnimationSet.addAnimation(rotateAnim);

        loadingView.setVisibility(View.VISIBLE);
        loadingView.startAnimation(rocketAnimationSet);
    }
    
    /**
     * A single Animation instance, carrying a BoostButtonAnimListener built with triggerClick, is
     * started on all three buttons. The buttons are made visible first, because hideBoostViews
     * leaves them GONE.
     */
    private void animateButtonsToBig(boolean triggerClick) {
        Animation scaleToBigAnim = AnimationUtils.loadAnimation(this, R.anim.boost_btn_to_big);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        
        scaleToBigAnim.setInterpolator(linearInterpolator);
        scaleToBigAnim.setAnimationListener(new BoostButtonAnimListener(this, triggerClick));

        // Do animation to change scale of circles
        Animation textScaleToBigAnim = AnimationUtils.loadAnimation(this, R.anim.boost_text_scale_to_big);
        textScaleToBigAnim.setInterpolator(linearInterpolator);

        boostButton1.setVisibility(View.VISIBLE);
        boostButton2.setVisibility(View.VISIBLE);
        boostButton3.setVisibility(View.VISIBLE);

        boostButton1.startAnimation(scaleToBigAnim);
        boostButton2.startAnimation(scaleToBigAnim);
        boostButton3.startAnimation(scaleToBigAnim);

        oneTapCleanText.setVisibility(View.VISIBLE);
        oneTapCleanText.startAnimation(textScaleToBigAnim);
    }

    /**
     * loadingView is looked up again if it was not set yet.
     */
    final void fadeRocketLoading() {
        if (loadingView == null) {
            loadingView = (ImageView) findViewById(R.id.boost_loading);
        }
        Animation rocketLoadingFadeAnim = AnimationUtils.loadAnimation(this, R.anim.small_rocket_loading_fade);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        
        rocketLoadingFadeAnim.setInterpolator(linearInterpolator);
        rocketLoadingFadeAnim.setAnimationListener(new RocketFadeAnimListener(this));

        // The fade is added to the same set that carries the rotation, which starts again with it.
        rocketAnimationSet.addAnimation(rocketLoadingFadeAnim);
        loadingView.startAnimation(rocketAnimationSet);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (!CleanManager.enabled) {
            if ((keyCode == KeyEvent.KEYCODE_BACK) && (keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
                long backPressTime = System.currentTimeMillis();

                if (backPressTime - lastBackPressTime > 2000L) {
                    ToastMaker.makeText(this, R.string.press_again_to_exit, Toast.LENGTH_SHORT).show();
                    lastBackPressTime = backPressTime;
                } else {
                    FuncReporter.addFunc(this, "28");
                    AnalyticsHelper.logEvent("EBK");
                    finish();
                }

            } else {
                return super.onKeyDown(keyCode, keyEvent);
            }
            return true;
        }
        return true;
    }
    
    /**
     * Looks up the grid each time it runs, then sizes it and gives it a new adapter built from the
     * current apps list.
     */
    private void initAppList() {
        appGrid = (GridView) findViewById(R.id.appList);
        appGrid.setOnItemClickListener(new MainAppItemClickListener(this));

        layoutAppGrid();
    }

    /**
     * Matches packages against the package-name text of the grid's current child views. Packages
     * with no child view are skipped. Nothing happens when the list container is missing or GONE,
     * when the grid has not been built yet, or when packageNames is null.
     */
    public void updateAppItems(Context context, int type, List packageNames) {
        if (appListContainer == null || appListContainer.getVisibility() == GridView.GONE) {
            return;
        }

        if (appGrid == null) {
            return;
        }

        int childCount = appGrid.getChildCount();

        if (packageNames != null) {
            for (Object listItem : packageNames) {
                String packageName = (String) listItem;

                for (int i = 0; i < childCount; i++) {
                    View subView = appGrid.getChildAt(i);
                    TextView packageNameView = (TextView) subView.findViewById(R.id.appPackageName);

                    // break stops at the first match, so each package updates at most one child.
                    if (packageName.equals((String) packageNameView.getText())) {
                        View flagView = subView.findViewById(R.id.toBeGray);
                        TextView appName = (TextView) subView.findViewById(R.id.appName);
                        TextView appMemory = (TextView) subView.findViewById(R.id.appMemory);
                        TextView appNameBack = (TextView) subView.findViewById(R.id.appNameBack);

                        // 1 marks the app as ignored, anything else restores it
                        if (type == 1) {
                            // The visibility guard stops a repeat mark from copying the 'ignored'
                            // label into appNameBack, which would lose the saved memory text that
                            // a later restore puts back.
                            if (flagView.getVisibility() != View.VISIBLE) {
                                flagView.setVisibility(View.VISIBLE);
                                appName.setTextColor(context.getResources().getColor(R.color.font_color_gray));
                                appNameBack.setText(appMemory.getText());
                                appMemory.setText(R.string.activity_main_has_ignore);
                            }
                        } else {
                            if (flagView.getVisibility() != View.GONE) {
                                flagView.setVisibility(View.GONE);
                                appName.setTextColor(context.getResources().getColor(R.color.font_color_black_gray));
                                appMemory.setTextColor(context.getResources().getColor(R.color.font_color_gray));
                                appMemory.setText(appNameBack.getText());
                            }
                        }
                        break;
                    }
                }
            }
        }
    }

	/**
	 * The end result in apps always comes from one of the two AppUtils lookups, and the
	 * own-package removal at the end runs on every path.
	 */
	final void loadRunningApps() {
        /**
         * Later than API 22
         */
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            apps = AppUtils.getRunningApps(this, 1024, false, ignoreMap);
        } else {
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
            // On older versions, the process list is used only if it has more than one entry. A
            // null list, or one with one entry or none, falls back to getRunningApps, as does an
            // empty result from the process-based lookup.
            if (runningAppProcesses == null || runningAppProcesses.size() <= 1) {
                apps = AppUtils.getRunningApps(this, 1024, false, ignoreMap);
            } else {
                apps = AppUtils.getRunningAppsFromProcesses(this, 1024, false, ignoreMap, runningAppProcesses, am);
                if (apps.size() == 0) {
                    apps = AppUtils.getRunningApps(this, 1024, false, ignoreMap);
                }
            }
        }
        // Removes this app's own package name from whichever list was produced.
        AppUtils.removePackage(apps, getPackageName());
    }
    
    /**
     * Returns the package names of grid items whose toBeGray flag is showing, which are the items
     * marked as ignored. The list is empty when the grid has not been built or is GONE.
     */
    private List getCheckedPackages() {
        List<String> pkgList = new ArrayList<>();
        if (appGrid == null) {
            return pkgList;
        }

        if (appGrid.getVisibility() == GridView.GONE) {
            return pkgList;
        } else {
            // itemCount covers every adapter item, but getChildAt only returns views that currently
            // exist, so missing ones are skipped and never counted.
            int itemCount = appGrid.getCount();
            for (int i = 0; i < itemCount; i++) {
                View subView = appGrid.getChildAt(i);
                if (subView == null) {
                    continue;
                }
                View flagView = subView.findViewById(R.id.toBeGray);
                // A GONE flag means the item is not marked, so it is left out.
                if (flagView.getVisibility() == View.GONE) {
                   continue;
                }
                TextView packageNameView = (TextView) subView.findViewById(R.id.appPackageName);
                pkgList.add((String) packageNameView.getText());
            }
            return pkgList;
        }
	}
    
    /**
     * Lays the apps out in a single row: one column per app and a fixed width. Example: with
     * itemWidth 100 px, spacing 10 px and 5 apps, the width is (100+10)*5+10 = 560 px. With no
     * apps the width is just one spacing.
     */
    private void layoutAppGrid() {
        int numCount = apps.size();
        int itemWidth = getResources().getDimensionPixelSize(R.dimen.grid_view_app_size) + getResources().getDimensionPixelSize(R.dimen.grid_view_app_size_add);
        int space = getResources().getDimensionPixelSize(R.dimen.apps_gridview_horizontal_spacing);

        int width = (itemWidth + space) * numCount + space;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
        appGrid.setLayoutParams(params);

        appGrid.setColumnWidth(itemWidth);
        appGrid.setStretchMode(GridView.NO_STRETCH);
        appGrid.setNumColumns(numCount);

        AppGridAdapter adapter = new AppGridAdapter(getApplicationContext(), apps);
        appGrid.setAdapter(adapter);
    }
    
    /**
     * Shows the app list, hides the clean result, and attaches a new MainBoostClickListener to
     * boostButton1 each time it is called. Only the first button gets a click listener.
     */
    private void resetMainView() {
        appListContainer.setVisibility(LinearLayout.VISIBLE);
        cleanResultLayout.setVisibility(LinearLayout.GONE);
        boostButton1.setOnClickListener(new MainBoostClickListener(MainActivity.this));
        	
        oneTapCleanText.setText(R.string.one_tap_boost);
    }

    /**
     * Temporary overlay that animateIconToTarget creates and removeFlyingIcon removes.
     */
    private ImageView flyingIcon;
    FrameLayout mainLayout;
    MainActivityHandler handler;
    LinearLayout moreLayout;
    DimmingPopupMenu popupMenu;
    LinearLayout appListContainer;
    LinearLayout cleanResultLayout;
    GridView appGrid;
    private Button addWhiteListButton;
    /**
     * Holds AppInfo elements. Several methods cast its elements to AppInfo.
     */
    List apps = new ArrayList<>();
    
    /**
     * Clears any earlier accessibility action and creates cleanManager lazily before branching. On
     * API 16 and later, the accessibility path runs only if the service is enabled; otherwise a
     * dialog asks the user to turn it on. Both branches log the same event name but report
     * different function codes. Below API 16, the clean runs without accessibility.
     */
    final void onBoostClicked() {
        MyAccessibilityService.resetAction();
        if (cleanManager == null) {
            cleanManager = new CleanManager();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (AppUtils.isAccessibilityEnabled(this)) {
                boostWithAccessibility();
                FuncReporter.addFunc(this, "18");
                AnalyticsHelper.logEvent("MA_B");
            } else {
                showAccessibilityDialog(MainActivity.this);
                FuncReporter.addFunc(this, "19");
                AnalyticsHelper.logEvent("MA_B");
            }
        } else {
            boostWithoutAccessibility();
        }
    }

    /**
     * The dialog can be closed neither by tapping outside it nor by Back, so the user must pick
     * one of its two buttons.
     */
    private void showAccessibilityDialog(Context context) {
    	
        DialogBuilder builder = new DialogBuilder(context);
        builder.setTitle(R.string.open_super_clean_title);
        builder.setMessage(R.string.open_super_clean_description);
        
        builder.setPositiveButton(R.string.open_accessibility_button_text, new MainAccessibilityDialogListener(MainActivity.this, context));
        builder.setNegativeButton(R.string.later, new MainDialogDismissListener(MainActivity.this));
        CustomDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Builds the clear list as apps minus the packages marked in the grid. Example: with apps A, B
     * and C and only B flagged, A and C are cleared. Free memory is stored in
     * MemoryManager.startMemory and the service action is set to 1 before startClean is called.
     */
    private void boostWithAccessibility() {
    	// Packages marked as ignored in the grid
        List checkedPkg = getCheckedPackages();
        List clearList = new ArrayList<>();
        
        if (apps != null) {
        	for (Object app : apps) {
        		AppInfo appInfo = (AppInfo) app;
        		if (!checkedPkg.contains(appInfo.getPackageName())) {
        			clearList.add(appInfo);
        		}
        	}
        }
        
        MemoryManager.startMemory = MemoryManager.getAvailableMemory(this);
        
        MyAccessibilityService.setAction(1);
        // Optionally order the apps before cleaning
        if (AppUtils.shouldSortApps(this)) {
            Collections.sort(clearList, new AppComparator());
        }
        cleanManager.startClean(MainActivity.this, clearList, false);
    }

    /**
     * Calls startClean with an empty list and true, then runs a MainCleanThread.
     */
    private void boostWithoutAccessibility() {
    	cleanManager.startClean(this, new ArrayList(), true);
        Thread cleanThread = new MainCleanThread(MainActivity.this);
        cleanThread.start();
    }

    /**
     * Copies the source drawable into a new ImageView placed over the source's window position in
     * mainLayout. It then moves it by twice the distance to the destination while shrinking it to
     * half size, over 600 ms with a decelerating curve. Example: a source at x=100 and a
     * destination at x=300 give a 400 px move. Nothing happens if mainLayout is not set.
     */
    public void animateIconToTarget(final Activity activity, ImageView sourceView, View destView) {
        if (mainLayout == null) {
            return;
        }
        // Any earlier flying icon is removed first, so this method leaves at most one overlay in
        // the layout.
        mainLayout.removeView(flyingIcon);
        flyingIcon = null;
        if (flyingIcon == null) {
            flyingIcon = new ImageView(activity);
        }

        int[] startLocation = new int[2];
        sourceView.getLocationInWindow(startLocation);

        int[] endLocation = new int[2];
        destView.getLocationInWindow(endLocation);

        int startIconWidth = sourceView.getWidth();
        int startIconHeight = sourceView.getHeight();

        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(startIconWidth, startIconHeight);
        iconParams.leftMargin = startLocation[0];
        // Lifts the icon by half its height. Example: a source at y=400 with a height of 80 gives
        // a top margin of 360.
        iconParams.topMargin = startLocation[1] - startIconHeight / 2;
        flyingIcon.setImageDrawable(sourceView.getDrawable());

        // Add flying icon to main_layout
        mainLayout.addView(flyingIcon, iconParams);
        
        Animation transAnim = new TranslateAnimation(0, 2 * (endLocation[0] - startLocation[0]), 0, 2 * (endLocation[1] - startLocation[1]));
        transAnim.setDuration(600);
        
        Animation scaleAnim = new ScaleAnimation(1.0F, 0.5F, 1.0F, 0.5F);
        scaleAnim.setDuration(600);
        
        AnimationSet animset = new AnimationSet(true);
        animset.setInterpolator(new DecelerateInterpolator(2.0F));
        animset.addAnimation(transAnim);
        animset.addAnimation(scaleAnim);
        animset.setAnimationListener(new FlyingIconAnimListener(this));
        flyingIcon.startAnimation(animset);
    }
    
    /**
     * Needs apps to be filled already, for example by loadRunningApps, because both the count
     * shown and the grid built by initAppList come from it.
     */
    final void updateAppCount() {
        if (appNumText == null) {
            appNumText = (TextView) findViewById(R.id.appNum);
        }
        if (appNumDescriptionText == null) {
            appNumDescriptionText = (TextView) findViewById(R.id.appNumDescription);
        }

        appNumText.setText(apps.size() + "");
        appNumDescriptionText.setText(R.string.activity_main_n_apps_slow_down_phone);
        appNumDescriptionText.setTextColor(getResources().getColor(R.color.font_color_dark_gray));
        appNumText.setVisibility(View.VISIBLE);
        appNumDescriptionText.setVisibility(View.VISIBLE);
        initAppList();
        AppUtils.onAppListShown(this);
    }

    /**
     * Stops the running animations on the boost buttons, the label and the rocket, then sets them
     * to GONE.
     */
    final void hideBoostViews() {
        boostButton1.clearAnimation();
        boostButton2.clearAnimation();
        boostButton3.clearAnimation();
        boostButton1.setVisibility(View.GONE);
        boostButton2.setVisibility(View.GONE);
        boostButton3.setVisibility(View.GONE);

        oneTapCleanText.clearAnimation();
        oneTapCleanText.setVisibility(View.GONE);

        loadingView.clearAnimation();
        loadingView.setVisibility(View.GONE);
    }

    /**
     * markSetupDone runs only after runSetup returns. If runSetup throws, setup is attempted again
     * on the next launch.
     */
    public void ensureSetup() {
        // One-time setup
        if (!AppUtils.isSetupDone(this)) {
        	AppUtils.runSetup(this);
            AppUtils.markSetupDone(this);
        }
    }

    private void checkRepackaged() {
        DeviceInfo deviceInfo = DeviceInfo.getInstance(this);
        if (deviceInfo.isSignatureInvalid()) {
            Toast.makeText(this, R.string.repackaged_tips, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppEventsLogger.deactivateApp(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        TipsHelper.dismissTips();
    }
    /**
     * Starts as an empty set. startRocketRotation replaces it each time a scan begins.
     */
    private AnimationSet rocketAnimationSet = new AnimationSet(false);
    ImageView boostButton1 = null;
    ImageView boostButton2 = null;
    ImageView boostButton3 = null;
    TextView oneTapCleanText;
    /**
     * Starts at 0, so the first Back press always shows the toast instead of exiting.
     */
    private long lastBackPressTime = 0L;

    /**
     * Whether the last resume triggered a rescan
     */
    boolean wasRefreshed = true;

    private CleanManager cleanManager;
    private WeakReference btn1DrawableRef;
    private WeakReference btn2DrawableRef;
    private WeakReference btn3DrawableRef;

    // Ignore list
    HashMap ignoreMap = new HashMap<>();
    ImageView loadingView;
    
    @Override
    protected void onDestroy() {
        // The accessibility action is reset only when no clean is running. Each unregisterReceiver
        // sits in its own try/catch, so a receiver that was never registered does not stop the
        // remaining cleanup.
        super.onDestroy();

        if (!CleanManager.enabled) {
            MyAccessibilityService.resetAction();
        }
        releaseAppIcons();
        try {
            unregisterReceiver(accessibilityReceiver);
        } catch (Exception ignored) {
        }

        if (adViewBinder != null) {
            adViewBinder.release();
            adViewBinder = null;
        }
        try {
            unregisterReceiver(whiteListReceiver);
        } catch (Exception ignored) {
        }
        cleanManager = null;
        if (boostButton1 != null) {
            boostButton1.setImageDrawable(null);
        }
        if (boostButton2 != null) {
            boostButton2.setImageDrawable(null);
        }
        if (boostButton3 != null) {
            boostButton3.setImageDrawable(null);
        }
        ignoreMap.clear();
        System.gc();
    }
    
    /**
     * Registered through registerAppReceiver, so the same version rule for the export flag
     * applies.
     */
    private void registerAccessibilityReceiver(Context context) {
        accessibilityReceiver = new AccessibilityReceiver(MainActivity.this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.boost.clean.openaccessibility");
        registerAppReceiver(context, accessibilityReceiver, filter);
    }

    /**
     * On API 33 and later, the receiver is registered as not exported, so broadcasts from other
     * apps do not reach it. Earlier versions use the two-argument overload, which has no such
     * flag.
     */
    private static void registerAppReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }
    
    /**
     * Clears each AppInfo icon, then empties apps, so the list is empty after this runs.
     */
    private void releaseAppIcons() {
        if (apps != null) {
            for (Object app : apps) {
            	AppInfo info = (AppInfo) app;
                if (info != null) {
                    info.setIcon(null);
                }
            }
            apps.clear();
        }
    }
    
    /**
     * One receiver handles both the add and the remove actions for the white list.
     */
    private void registerWhiteListReceiver(Context context) {
        whiteListReceiver = new WhiteListReceiver(MainActivity.this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("boost.clean.white.list.add");
        filter.addAction("boost.clean.white.list.remove");
        registerAppReceiver(context, whiteListReceiver, filter);
    }
}
