/*
 * A short-lived screen opened from a launcher shortcut. It centers an animation layout over the
 * tapped icon using the intent's source bounds, and finishes at once when there are none. It binds
 * to CoreService, and a connection object, an animation listener and several handlers hold this
 * activity and share its package-private fields coreService, freedMemory, dismissed and
 * serviceBound. Of the CleanListener callbacks, only the freed-memory report is kept. Any key
 * press or pause finishes the screen and marks it dismissed, and onDestroy stops and unbinds the
 * service only when binding succeeded.
 */
package boost.clean.speed.booster.cleaner;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import boost.clean.crash.CrashHandler;
import boost.clean.tip.TipAnimation;
import boost.clean.tip.TipDialog;
import boost.clean.tip.TipPosition;
import boost.clean.tip.TipStyle;
import boost.clean.tip.wrapper.ClickWrapper;
import boost.clean.tip.wrapper.DismissWrapper;
import boost.clean.utility.CleanListener;
import boost.clean.utility.CrashReporter;
import boost.clean.utility.CoreService;
import boost.clean.utility.SystemBarTintHelper;
import boost.clean.utility.netmanager.AnalyticsHelper;
import boost.clean.utility.netmanager.FuncReporter;

import java.lang.reflect.Field;
import java.util.List;

public class ActivityBoostShortCut extends BaseActivity implements CleanListener {

    CoreService coreService;
    TipDialog tipView;
    RelativeLayout animLayout;
    /**
     * Bounds of the icon that sent the launching intent, in screen coordinates.
     */
    private Rect sourceBounds;
    RelativeLayout mainLayout;
    ImageView cleanLightImage;
    Animation rotateAnim;
    ShortCutHandler shortCutHandler = new ShortCutHandler(this);
    LightRotateHandler lightRotateHandler = new LightRotateHandler(this);
    CleanResultHandler cleanResultHandler = new CleanResultHandler(this);
    EmptyCleanHandler emptyCleanHandler = new EmptyCleanHandler(this);
    /**
     * Set to true by onKeyDown and onPause; from then on onMemoryFreed no longer overwrites
     * freedMemory.
     */
    boolean dismissed = false;
    /**
     * Freed memory in bytes. Starts at 1 and is overwritten by onMemoryFreed only while the screen
     * is not dismissed.
     */
    long freedMemory = 1;
    /**
     * Holds the result of bindService, so onDestroy unbinds only a connection that was actually
     * made.
     */
    boolean serviceBound = false;
    private ServiceConnection serviceConnection = new BoostShortCutServiceConnection(
            this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_tap_boost);
        CrashHandler.getInstance().init(this);
        dismissed = false;
        AnalyticsHelper.startSession(this, "YOUR_ANALYTICS_API_KEY");
        FuncReporter.addFunc(this, "8");
        AnalyticsHelper.logEvent("ASC_LL");
        animLayout = (RelativeLayout) findViewById(R.id.layout_anim);
        mainLayout = (RelativeLayout) findViewById(R.id.mRelativeLayout);
        cleanLightImage = (ImageView) findViewById(R.id.clean_light_img);
        sourceBounds = getIntent().getSourceBounds();
        // With no bounds, nothing is bound, serviceBound stays false, and onDestroy skips the
        // unbind step.
        if (sourceBounds == null) {
            finish();
        } else {
            if (sourceBounds != null) {
                // Stays 0 when the reflective lookup below fails, so the layout is then placed
                // without a status bar offset.
                int statusBarHeight = 0;
                // 获取statusBar的高度
                try {
                    // Looks up the platform's internal status_bar_height dimension id by
                    // reflection; any failure is caught and printed rather than thrown.
                    Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
                    Object dimenInstance = dimenClass.newInstance();
                    Field field = dimenClass.getField("status_bar_height");
                    // The static field value is turned into an int resource id through its string
                    // form.
                    int statusBarHeightId = Integer.parseInt(field.get(dimenInstance).toString());
                    statusBarHeight = getResources().getDimensionPixelSize(statusBarHeightId);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // 让animLayout自适应AnimLay，才能获取到衡量值
                animLayout.measure(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                // 获取到衡量好的值
                int childHeight = animLayout.getMeasuredHeight();
                // The measured width and height are halved below so that the layout's center, not
                // its corner, lands on the icon's center.
                int childWidth = animLayout.getMeasuredWidth();

                // AnimationLayout的中心与图标中心重合，纵坐标还要减去statusBar的高度

                RelativeLayout.LayoutParams layoutParams = (LayoutParams) animLayout
                        .getLayoutParams();
                // Example: icon left 100, width 80, child width 60 gives 100 + 40 - 30 = 110.
                layoutParams.leftMargin = sourceBounds.left + sourceBounds.width() / 2
                        - childWidth / 2;
                // On KitKat and newer, the status bar is made translucent and tinted with a
                // transparent color.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    setTranslucentStatus(true);
                    SystemBarTintHelper tintHelper = new SystemBarTintHelper(
                            this);
                    // enable status bar tint
                    tintHelper.setStatusBarVisibility(true);
                    tintHelper.setStatusBarResource(
                            R.color.transparent);
                }
                // Example: icon top 500, height 80, child height 60, status bar 24 gives 500 + 40
                // - 30 - 24 = 486.
                layoutParams.topMargin = sourceBounds.top + sourceBounds.height() / 2
                        - childHeight / 2 - statusBarHeight;
                // The new margins take effect only when the updated params are handed back to the
                // parent.
                mainLayout.updateViewLayout(animLayout, layoutParams);
            }

            rotateAnim = AnimationUtils.loadAnimation(this,
                    R.anim.rotate_anim);
            // Replaces whatever duration the rotate_anim resource defines with 4000 ms.
            rotateAnim.setDuration(4000);
            rotateAnim.setAnimationListener(new ShortCutAnimationListener(
                    this));
            // BIND_AUTO_CREATE creates the service if needed, and the returned flag is kept for
            // onDestroy.
            serviceBound = bindService(new Intent(context, CoreService.class),
                    serviceConnection, Context.BIND_AUTO_CREATE);

        }
    }

    /**
     * The scan and measure callbacks are deliberately empty; only onMemoryFreed stores data.
     */
    @Override
    public void onScanStart(Context context) {}

    @Override
    public void onScanProgress(Context context, int current, int total) {}

    @Override
    public void onMeasureStart(Context context) {}

    @Override
    public void onScanFinished(Context context, List processes) {}

    /**
     * Both wrappers are built along with the activity; showTip passes dismissWrapper to each
     * TipDialog it creates.
     */
    private ClickWrapper clickWrapper = new ClickWrapper("onclickwrapper_one", new ShortCutLaunchListener(this));
    private DismissWrapper dismissWrapper = new DismissWrapper("ondismisswrapper_one", new ShortCutCloseListener(this));

    /**
     * Each call builds a new TipDialog and replaces tipView, with a duration of 2750 and a rocket
     * icon on the left.
     */
    void showTip(SpannableStringBuilder text) {
        tipView = new TipDialog(this, TipStyle.STANDARD);
        tipView.setText(text);
        tipView.setAnimation(TipAnimation.FLYIN);
        tipView.setDuration(2750);
        tipView.setIcon(R.drawable.rocket, TipPosition.LEFT);
        tipView.setTextSize(16);
        tipView.setOnDismissWrapper(dismissWrapper);
        tipView.show();
    }

    @Override
    public void onMemoryFreed(Context context, long freedBytes) {
        // Once the screen is dismissed, later reports are ignored and freedMemory keeps its last
        // value.
        if (!dismissed) {
            freedMemory = freedBytes;
        }
    }

    /**
     * ORs the translucent-status flag in when on is true and masks it out when false; the change
     * applies only once the attributes are written back through setAttributes.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        android.view.WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reacts to every key code, not only back, finishing the screen and marking it dismissed.
        finish();
        dismissed = true;
        return false;
    }

    @Override
    public void onPause() {
        // Because the screen finishes whenever it is paused, it never stays behind in the back
        // stack once left.
        finish();
        dismissed = true;
        super.onPause();
    }

    @Override
    public void onDestroy() {
        try {
            // The service is stopped and unbound only if binding succeeded; it is stopped only once
            // connected. Any exception is reported instead of thrown, so super.onDestroy still runs.
            if (serviceBound) {
                if (coreService != null) {
                    coreService.stopSelf();
                }
                unbindService(serviceConnection);
            }
        } catch (Exception e) {
            CrashReporter.reportException(context, e,"P_SC_R", "E_SDOD");
        }

        super.onDestroy();
    }
}
