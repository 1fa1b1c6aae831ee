/*
 * A charging screen shown over the lock screen, with the clock, the battery percentage, a
 * charge-state message, three charge-stage indicators with frame-animated "water", and a native ad
 * area. onCreate reads pixel dimensions, builds the views, registers one receiver for the system
 * ACTION_BATTERY_CHANGED broadcast and one for two app-defined power connect and disconnect
 * actions, renders the first state from the "powerConnect" extra, then starts a clock timer
 * aligned to the minute. The receivers, the UI handler, the timer task and the click or slide
 * listeners are all built with this activity (or its handler), so its package-visible members are
 * what they can reach. onDestroy cancels the timer, unregisters both receivers and releases the ad
 * holder.
 */
package boost.clean.speed.booster.cleaner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import boost.clean.ads2.NativeAdHolder;
import boost.clean.battery.BatteryUtils;
import boost.clean.battery.PopupMenuBuilder;
import boost.clean.custom.views.ListPopupMenu;
import boost.clean.custom.views.SildingLayout;
import boost.clean.utility.DateFormatHelper;
import boost.clean.utility.netmanager.AnalyticsHelper;
import boost.clean.utility.netmanager.FuncReporter;
import boost.clean.utility.support.DeviceInfo;

import java.util.Date;
import java.util.Timer;

/**
 * Deprecation warnings are suppressed for the whole class; getResources().getColor(int), used in
 * updateWaves and resetWaves, is one such deprecated call.
 */
@SuppressWarnings("deprecation")
public class ActivityFastCharge extends Activity {
    /** Broadcast Receivers **/
    private BatteryChangeReceiver batteryReceiver;
    /**
     * Both receivers are kept in fields so onDestroy can unregister exactly the instances
     * registered in onCreate.
     */
    private PowerConnectionReceiver powerReceiver;

    /** UI Handler **/
    FastChargeUiHandler chargeHandler;

    private NativeAdHolder adLoader;
    private LinearLayout adContainer;
    private SildingLayout slidingLayout;
    TextView dateText;
    TextView timeText;
    private TextView disconnectedText;
    private TextView chargeCompleteText;
    private TextView chargingText;
    private TextView batteryPercentText;
    private LinearLayout lockerBatteryLayout;
    private LinearLayout threeChargeLayout;
    private LinearLayout fastChargeLayout;
    private LinearLayout fullChargeLayout;
    private LinearLayout trickleChargeLayout;
    private ImageView fastChargeImage;
    private ImageView fullChargeImage;
    private ImageView trickleChargeImage;
    private ImageView fastChargeWater;
    private ImageView fullChargeWater;
    private ImageView trickleChargeWater;
    private TextView fastChargeText;
    private TextView fullChargeText;
    private TextView trickleChargeText;
    LinearLayout settingsButton;
    ListPopupMenu settingsMenu;

    /**
     * Filled by computeChargeWidth in initViews. For example, a 100 px battery image with an 8 px
     * level margin gives 100 - 16 = 84.
     */
    private int waveWidth = 0;
    private Timer timer;
    private int bigTopMargin;
    private int smallTopMargin;
    private int batteryImageWidth;
    private int batteryLevelMargin;
    private int slideBottomMargin;
    int adVisibleBottomMargin;
    /**
     * Static, so other classes can read it without a reference to this activity. It is true only
     * between onResume and onPause.
     */
    public static boolean isVisible = false;
    private boolean fastWaveRunning;
    private boolean fullWaveRunning;
    private boolean trickleWaveRunning;
    /**
     * Set to true by initViews, which already loads an ad. The first onResume after onCreate
     * therefore skips a second load and clears the flag, so later resumes load whenever the
     * cooldown allows.
     */
    private boolean skipResumeAd = false;

    /**
     * Static, so the values carry over from one instance to the next. Each onCreate shifts them: a
     * first launch at 40% leaves lastLevel 0 and previousLevel 40, and a next launch at 55% gives
     * lastLevel 40 and previousLevel 55.
     */
    static int previousLevel;
    static int lastLevel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lets the activity appear over the lock screen and dismiss a keyguard that has no
        // security.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        setContentView(R.layout.activity_charger);

        AnalyticsHelper.startSession(ActivityFastCharge.this, "YOUR_API_KEY");
        FuncReporter.addFunc(ActivityFastCharge.this, "37");
        AnalyticsHelper.logEvent("C_OO");

        // The handler must exist before startTimer, which hands it to the minute task.
        chargeHandler = new FastChargeUiHandler(ActivityFastCharge.this);

        // These dimensions must be read before initViews, because computeChargeWidth and
        // setBottomMargin(slideBottomMargin) use them there.
        batteryImageWidth = (int) getResources().getDimension(R.dimen.locker_battery_img_width);
        bigTopMargin = (int) getResources().getDimension(R.dimen.battery_margin_top_big);
        smallTopMargin = (int)getResources().getDimension(R.dimen.battery_margin_top_small);
        batteryLevelMargin = (int) getResources().getDimension(R.dimen.battery_level_margin);
        // Half the screen height minus five slide margins. For example, a 1920 px screen with a 40
        // px margin gives 960 - 200 = 760 px.
        slideBottomMargin = (DeviceInfo.getInstance(ActivityFastCharge.this).getScreenHeight(ActivityFastCharge.this) >> 1) - (int) getResources().getDimension(R.dimen.slide_to_unlock_margin) * 5;
        adVisibleBottomMargin = (int) getResources().getDimension(R.dimen.three_charge_layout_margin_bottom_ad_visible);

        // Runs before the receivers are registered and before updateChargeState, since both touch
        // the views it looks up.
        initViews();

        registerBatteryReceiver(this);
        registerPowerReceiver(this);

        // A missing extra counts as disconnected, so the first render shows the disconnected text
        // unless the level is 100.
        boolean isPowerConnected = getIntent().getBooleanExtra("powerConnect", false);
        int batteryLevel = BatteryUtils.getBatteryLevel(ActivityFastCharge.this);
        updateChargeState(batteryLevel, isPowerConnected);

        lastLevel = previousLevel;
        previousLevel = batteryLevel;

        startTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        isVisible = true;
        // The ad is reloaded on resume only after the cooldown has passed and never on the first
        // resume, which initViews already covered.
        if (BatteryUtils.isAdShowCooldownOver(this) && !skipResumeAd) {
            adLoader.loadAd(this);
        }
        skipResumeAd = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        isVisible = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the minute task, so it no longer posts to chargeHandler once the
        // activity is gone.
        if(timer != null) {
            timer.cancel();
        }
        if (batteryReceiver != null) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered. Any exception is ignored here so teardown still reaches the next
            // receiver and the ad release.
            try {
                unregisterReceiver(batteryReceiver);
            } catch (Exception e) {
            }
        }
        if (powerReceiver != null) {
            try {
                unregisterReceiver(powerReceiver);
            } catch (Exception e) {
            }
        }
        if(adLoader != null) {
            adLoader.release();
        }
        System.gc();
    }

    private void initViews() {
        // Clearing the running flags makes the first updateWaves call start its stage's animation.
        fastWaveRunning = false;
        fullWaveRunning = false;
        trickleWaveRunning = false;
        slidingLayout = (SildingLayout) findViewById(R.id.silding_layout);
        slidingLayout.setOnSildingFinishListener(new FastChargeFinishListener(this));
        slidingLayout.setTouchView(slidingLayout);
        // Depends on batteryImageWidth and batteryLevelMargin, which were read in onCreate before
        // initViews.
        waveWidth = computeChargeWidth();
        timeText = (TextView) findViewById(R.id.time);
        dateText = (TextView) findViewById(R.id.date);
        Date currentDate = new Date();
        // The clock text is set once from the current time. timeText and dateText are
        // package-visible and are not refreshed anywhere else in this class.
        timeText.setText(DateFormatHelper.formatTime(currentDate, this));
        dateText.setText(DateFormatHelper.getWeekday(currentDate) + "  " + DateFormatHelper.formatDate(currentDate, this));
        batteryPercentText = (TextView) findViewById(R.id.batteryTxt);
        lockerBatteryLayout = (LinearLayout) findViewById(R.id.locker_battery);
        chargeCompleteText = (TextView) findViewById(R.id.charge_complete_text);
        chargingText = (TextView) findViewById(R.id.charging_text);
        fastChargeImage = (ImageView) findViewById(R.id.fast_charge_img);
        fullChargeImage = (ImageView) findViewById(R.id.full_charge_img);
        trickleChargeImage = (ImageView) findViewById(R.id.trickle_charge_img);
        fastChargeWater = (ImageView) findViewById(R.id.fast_charge_water);
        fullChargeWater = (ImageView) findViewById(R.id.full_charge_water);
        trickleChargeWater = (ImageView) findViewById(R.id.trickle_charge_water);
        fastChargeText = (TextView) findViewById(R.id.fast_charge_txt);
        fullChargeText = (TextView) findViewById(R.id.full_charge_txt);
        trickleChargeText = (TextView) findViewById(R.id.trickle_charge_txt);
        threeChargeLayout = (LinearLayout) findViewById(R.id.three_charge_layout);
        // threeChargeLayout must be looked up first, and slideBottomMargin must already be
        // computed.
        setBottomMargin(slideBottomMargin);
        disconnectedText = (TextView) findViewById(R.id.charge_disconnected_text);

        initChargeButtons();
        settingsButton = (LinearLayout) findViewById(R.id.settings);
        settingsMenu = new PopupMenuBuilder().create(ActivityFastCharge.this);
        settingsButton.setOnClickListener(new FastChargeSettingsListener(this));

        // The loadAd call below already fetches an ad, so the first onResume must not fetch
        // another.
        skipResumeAd = true;
        adContainer = (LinearLayout)findViewById(R.id.ad_container);
        adLoader = new NativeAdHolder(this, adContainer);
        adLoader.setListener(new FastChargeReadyListener(this));

        // The width is computed and set before loadAd, so the first request already has it.
        int width = computeAdWidth(this);
        adLoader.setWidth(width);
        adLoader.loadAd(this);
    }

    private void initChargeButtons() {
        fastChargeLayout = (LinearLayout) findViewById(R.id.fast_charge);
        fastChargeLayout.setOnClickListener(new ChargeTipsFastListener(this));
        fullChargeLayout = (LinearLayout) findViewById(R.id.full_charge);
        fullChargeLayout.setOnClickListener(new ChargeTipsFullListener(this));
        trickleChargeLayout = (LinearLayout) findViewById(R.id.trickle_charge);
        trickleChargeLayout.setOnClickListener(new ChargeTipsTrickleListener(this));
    }

    /**
     * Package-visible entry point that collapses the ad area and moves the charge-stage row back
     * to the no-ad margin.
     */
    final void hideAdContainer() {
        adContainer.setVisibility(View.GONE);
        setBottomMargin(slideBottomMargin);
    }

    /**
     * threeChargeLayout must sit in a RelativeLayout, or the cast throws ClassCastException.
     */
    private void setBottomMargin(int bottomMargin) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) threeChargeLayout.getLayoutParams();
        layoutParams.bottomMargin = bottomMargin;
        // Reassigning the params requests a new layout; changing bottomMargin on its own would not
        // re-lay out the view.
        threeChargeLayout.setLayoutParams(layoutParams);
    }

    //此处计算Ad宽度
    private int computeAdWidth(Context context) {
        // Screen width minus the left margin taken on both sides. For example, 1080 - 2 × 24 =
        // 1032 px.
        int margin = (int) context.getResources().getDimension(R.dimen.battery_ad_container_margin_left);
        return DeviceInfo.getInstance(context).getScreenWidth(context) - margin * 2;
    }

    private int computeChargeWidth() {
        // The battery image width minus the level margin on each side, so the waves fit inside the
        // battery outline.
        return batteryImageWidth - batteryLevelMargin * 2;
    }

    @SuppressWarnings("deprecation")
    public void setPercentText(String charge) {
        // Only the last character, the "%", gets the percent text size. For "85%", start is 2 and
        // end is 3. An empty string gives start -1, so setSpan would throw; callers always pass at
        // least "%".
        int start = charge.length() - 1;
        int end = charge.length();
        int size = (int) getResources().getDimension(R.dimen.battery_text_percent_size);
        SpannableStringBuilder span = new SpannableStringBuilder(charge);
        // AbsoluteSizeSpan(int) takes pixels, which matches getDimension. EXCLUSIVE_INCLUSIVE lets
        // text appended at the end take the same size.
        span.setSpan(new AbsoluteSizeSpan(size), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        batteryPercentText.setText(span);
    }

    void updateChargeState(int batteryLevel, boolean isConnected) {
        setPercentText(batteryLevel + "%");
        // The charge-stage row sits higher while the ad container is visible and at the slide
        // margin otherwise. This is re-applied on every update because the ad can appear or hide
        // in between.
        if (adContainer.getVisibility() == View.VISIBLE) {
            setBottomMargin(adVisibleBottomMargin);
        }
        else {
            setBottomMargin(slideBottomMargin);
        }
        // Connected: 100 shows "complete", anything else shows "charging", and the stage waves
        // run. Disconnected: 100 still shows "complete", anything else shows "disconnected", and
        // every stage is switched off.
        if (isConnected) {
            if (batteryLevel == 100) {
                chargingText.setVisibility(View.GONE);
                chargeCompleteText.setVisibility(View.VISIBLE);
                disconnectedText.setVisibility(View.GONE);
            }
            else {
                chargingText.setVisibility(View.VISIBLE);
                chargeCompleteText.setVisibility(View.GONE);
                disconnectedText.setVisibility(View.GONE);
            }
            updateWaves(batteryLevel);
        }
        else {
            if (batteryLevel == 100) {
                chargingText.setVisibility(View.GONE);
                chargeCompleteText.setVisibility(View.VISIBLE);
                disconnectedText.setVisibility(View.GONE);
            }
            else {
                chargingText.setVisibility(View.GONE);
                chargeCompleteText.setVisibility(View.GONE);
                disconnectedText.setVisibility(View.VISIBLE);
            }
            resetWaves();
        }
    }

    /**
     * Renders the same way as updateChargeState, but the connection flag comes from
     * BatteryUtils.isPluggedIn instead of a parameter.
     */
    void updateChargeStatus(int batteryLevel, int batteryStatus) {
        boolean isConnected = BatteryUtils.isPluggedIn(this);
        setPercentText(batteryLevel + "%");
        if (adContainer.getVisibility() == View.VISIBLE) {
            setBottomMargin(adVisibleBottomMargin);
        }
        else {
            setBottomMargin(slideBottomMargin);
        }
        if (isConnected) {
            if (batteryLevel == 100) {
                chargingText.setVisibility(View.GONE);
                chargeCompleteText.setVisibility(View.VISIBLE);
                disconnectedText.setVisibility(View.GONE);
            }
            else {
                chargingText.setVisibility(View.VISIBLE);
                chargeCompleteText.setVisibility(View.GONE);
                disconnectedText.setVisibility(View.GONE);
            }
            updateWaves(batteryLevel);
        }
        else {
            if (batteryLevel == 100) {
                chargingText.setVisibility(View.GONE);
                chargeCompleteText.setVisibility(View.VISIBLE);
                disconnectedText.setVisibility(View.GONE);
            }
            else {
                chargingText.setVisibility(View.GONE);
                chargeCompleteText.setVisibility(View.GONE);
                disconnectedText.setVisibility(View.VISIBLE);
            }
            resetWaves();
        }
    }

    /**
     * Stages are cumulative: below 80 lights fast only, 80 to 99 lights fast and full, and
     * anything else lights all three. A running flag stops a stage's animation from restarting on
     * each update; a stage whose water is cleared, here or in resetWaves, has its flag cleared.
     */
    private void updateWaves(int batteryLevel) {
        // For example, 65 takes this branch, 85 takes the next and 100 takes the last. A level
        // below zero also lands here.
        if (batteryLevel < 80) {
            if (!fastWaveRunning) {
                fastWaveRunning = true;
                // The cast on the next line requires charge_wave_anim to inflate as an
                // animation-list, or a ClassCastException is thrown.
                fastChargeWater.setImageResource(R.anim.charge_wave_anim);
                AnimationDrawable fastAnim = (AnimationDrawable) fastChargeWater.getDrawable();
                fastAnim.start();
            }
            // clearAnimation only clears a view Animation. Setting the drawable to null is what
            // removes the other stages' frame animations.
            fullChargeWater.clearAnimation();
            trickleChargeWater.clearAnimation();
            fullChargeWater.setImageDrawable(null);
            trickleChargeWater.setImageDrawable(null);
            fullWaveRunning = false;
            trickleWaveRunning = false;
            fastChargeImage.setImageResource(R.drawable.c_f_on);
            fullChargeImage.setImageResource(R.drawable.c_fu_of);
            trickleChargeImage.setImageResource(R.drawable.c_t_of);
            fastChargeText.setTextColor(getResources().getColor(R.color.white));
            fullChargeText.setTextColor(getResources().getColor(R.color.battery_charge_text_color));
            trickleChargeText.setTextColor(getResources().getColor(R.color.battery_charge_text_color));
        }
        else if (batteryLevel >= 80 && batteryLevel < 100) {
            if (!fullWaveRunning) {
                fullWaveRunning = true;
                fullChargeWater.setImageResource(R.anim.charge_wave_anim);
                AnimationDrawable fullAnim = (AnimationDrawable) fullChargeWater.getDrawable();
                fullAnim.start();
            }
            fastChargeWater.clearAnimation();
            trickleChargeWater.clearAnimation();
            fastChargeWater.setImageDrawable(null);
            trickleChargeWater.setImageDrawable(null);
            fastWaveRunning = false;
            trickleWaveRunning = false;
            fullChargeImage.setImageResource(R.drawable.c_fu_on);
            fastChargeImage.setImageResource(R.drawable.c_f_on);
            trickleChargeImage.setImageResource(R.drawable.c_t_of);
            fastChargeText.setTextColor(getResources().getColor(R.color.white));
            fullChargeText.setTextColor(getResources().getColor(R.color.white));
            trickleChargeText.setTextColor(getResources().getColor(R.color.battery_charge_text_color));
        }
        else {
            if (!trickleWaveRunning) {
                trickleWaveRunning = true;
                trickleChargeWater.setImageResource(R.anim.charge_wave_anim);
                AnimationDrawable trickleAnim = (AnimationDrawable) trickleChargeWater.getDrawable();
                trickleAnim.start();
            }
            fastChargeWater.clearAnimation();
            fullChargeWater.clearAnimation();
            fastChargeWater.setImageDrawable(null);
            fullChargeWater.setImageDrawable(null);
            fastWaveRunning = false;
            fullWaveRunning = false;
            fastChargeImage.setImageResource(R.drawable.c_f_on);
            fullChargeImage.setImageResource(R.drawable.c_fu_on);
            trickleChargeImage.setImageResource(R.drawable.c_t_on);
            fastChargeText.setTextColor(getResources().getColor(R.color.white));
            fullChargeText.setTextColor(getResources().getColor(R.color.white));
            trickleChargeText.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Switches every stage off and clears all three flags, so the next connected update restarts
     * its stage's animation.
     */
    private void resetWaves() {
        fastChargeWater.clearAnimation();
        fullChargeWater.clearAnimation();
        trickleChargeWater.clearAnimation();
        fastChargeWater.setImageDrawable(null);
        fullChargeWater.setImageDrawable(null);
        trickleChargeWater.setImageDrawable(null);
        fastChargeImage.setImageResource(R.drawable.c_f_of);
        fullChargeImage.setImageResource(R.drawable.c_fu_of);
        trickleChargeImage.setImageResource(R.drawable.c_t_of);
        fastChargeText.setTextColor(getResources().getColor(R.color.battery_charge_text_color));
        fullChargeText.setTextColor(getResources().getColor(R.color.battery_charge_text_color));
        trickleChargeText.setTextColor(getResources().getColor(R.color.battery_charge_text_color));
        fastWaveRunning = false;
        fullWaveRunning = false;
        trickleWaveRunning = false;
    }

    /**
     * Battery Change Receiver
     */
    private void registerBatteryReceiver(Context c) {
        // ACTION_BATTERY_CHANGED is only delivered to receivers registered at runtime, so it has
        // to be registered in code. It is sticky, so the receiver is sent the current battery
        // state right after registering.
        batteryReceiver = new BatteryChangeReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        c.registerReceiver(batteryReceiver, filter);
    }

    private void registerPowerReceiver(Context c) {
        powerReceiver = new PowerConnectionReceiver(this);
        IntentFilter filter = new IntentFilter();
        // These are app-defined action strings rather than system ones, so only broadcasts sent
        // with exactly these actions reach powerReceiver.
        filter.addAction("boost.clean.fast.charge.power.connected");
        filter.addAction("boost.clean.fast.charge.power.disconnected");
        c.registerReceiver(powerReceiver, filter);
    }

    private void startTimer() {
        // The task gets chargeHandler rather than the activity, so its ticks go through the
        // handler.
        ClockTickTask timeTickTask = new ClockTickTask(chargeHandler);
        // Cancelling any earlier timer keeps repeated calls from leaving two timers ticking.
        if(timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        // Aligns the first tick to the next minute boundary. If getSeconds returns 45, the first
        // run comes after 15 000 ms, then every 60 000 ms. A value of 0 waits a full minute.
        int secondsToNextMinute = 60 - DateFormatHelper.getSeconds(new Date());
        timer.schedule(timeTickTask, secondsToNextMinute*1000, 60000);
    }
}
