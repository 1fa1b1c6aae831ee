/*
 * Runs the CPU cooler animation sequence. Each onStart starts a worker thread. Each onResume,
 * while scanDone is false, starts the scanner and schedules a timer task that posts to
 * CoolerHandler after 3800 ms. onPause stops the scanner and cancels the timer, so the next resume
 * starts both again. The public fade and cooling methods each start one animation stage and, for
 * most stages, attach a listener object holding this activity.
 */
package boost.clean.speed.booster.cleaner;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import boost.clean.ads2.AdPreloader;
import boost.clean.custom.views.CpuScanner;
import boost.clean.tracking.AdDisplayTracker;
import boost.clean.utility.netmanager.AnalyticsHelper;
import boost.clean.utility.netmanager.FuncReporter;

import java.util.Timer;

public class ActivityCPUCooler extends Activity {
	public String className = ActivityCPUCooler.class.getName();
	CpuScanner scanner;
	private ImageView mountainImage;
	private TextView headText;
	private FrameLayout coolerLayout;
	private TextView scanText;
	private ImageView fanImage;
	private ImageView snowImage;
	private CoolerHandler coolerHandler;
	private Timer timer;
	/**
	 * False after onCreate, and the scan restarts on resume only while it stays false.
	 */
	boolean scanDone;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cpu_cooler);
		AdDisplayTracker.track(this, 3);
		AnalyticsHelper.startSession(this, "YOUR_ANALYTICS_API_KEY");
		FuncReporter.addFunc(this, "42");
		AnalyticsHelper.logEvent("A_CC_C");
		headText = (TextView) findViewById(R.id.head_name);
		headText.setText(R.string.cpu_cooler);
		scanner = (CpuScanner) findViewById(R.id.cpuScanner);
		fanImage = (ImageView) findViewById(R.id.cpuCoolerFan);
		coolerLayout = (FrameLayout) findViewById(R.id.cpuCooler);
		scanText = (TextView) findViewById(R.id.txtScanCpu);
		mountainImage = (ImageView) findViewById(R.id.cpuSnowMountain);
		snowImage = (ImageView) findViewById(R.id.cpuCoolerSnow);
		LinearLayout backButton = (LinearLayout) findViewById(R.id.back);
		coolerHandler = new CoolerHandler(this);
		backButton.setOnClickListener(new CoolerFinishListener(this));
		scanDone = false;
		AdPreloader.preloadDefault(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!scanDone) {
			scanner.startScanning();
			scheduleResult();
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		AnalyticsHelper.onStart(this);
		// A new worker thread is started on every onStart, so a stop and start cycle starts
		// another one.
		startCpuCooling();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pausing stops the scan and cancels any pending result task, so the task cannot fire
		// while the screen is in the background.
		scanner.stopScanning();
		scanner.clearAnimation();
		cancelResultTimer();
	}

	@Override
	protected void onStop() {
		super.onStop();
		AnalyticsHelper.onEnd(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	private void startCpuCooling() {
		new CoolerWorkerThread(this).start();
	}

	/**
	 * Cancels any earlier timer first, so at most one result task is pending, due 3800 ms after
	 * scheduling.
	 */
	private void scheduleResult() {
		CoolerTimerTask timerTask = new CoolerTimerTask(coolerHandler);
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		timer = new Timer();
		timer.schedule(timerTask, 3800);
	}

	private void cancelResultTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * Fades the scanner out linearly; ScannerFadeOutListener receives this activity to react to
	 * the animation.
	 */
	public void fadeOutScanner() {
		LinearInterpolator lin = new LinearInterpolator();
		Animation cpuScanFadeOutAnimation = AnimationUtils.loadAnimation(this,
				R.anim.cpu_scanner_fade_out);
		cpuScanFadeOutAnimation.setInterpolator(lin);
		cpuScanFadeOutAnimation
				.setAnimationListener(new ScannerFadeOutListener(this));
		scanner.startAnimation(cpuScanFadeOutAnimation);
	}

	public void fadeInFan() {
		Animation cpuFanFadeInAnimation = AnimationUtils.loadAnimation(this,
				R.anim.cpu_fan_fade_in);
		cpuFanFadeInAnimation.setAnimationListener(new FanFadeInListener(this));
		// One Animation instance is started on both views so that they fade in together, with a
		// single listener attached to it.
		mountainImage.startAnimation(cpuFanFadeInAnimation);
		mountainImage.setVisibility(View.VISIBLE);
		coolerLayout.startAnimation(cpuFanFadeInAnimation);
		coolerLayout.setVisibility(View.VISIBLE);
	}

	public void fadeInSnow() {

		Animation cpuSnowFadeInAnimation = AnimationUtils.loadAnimation(this,
				R.anim.cpu_fan_fade_in);
		// Overrides the shared fade-in resource's duration with 3000 ms for the snow image only.
		cpuSnowFadeInAnimation.setDuration(3000);
		snowImage.startAnimation(cpuSnowFadeInAnimation);
		snowImage.setVisibility(View.VISIBLE);
	}

	/**
	 * Switches the label to the cooling text and starts the fan rotation, with CoolingFanListener
	 * attached.
	 */
	public void showCoolingText() {
		scanText.setText(R.string.cpu_cooling);
		Animation rotationFanAnimation = AnimationUtils.loadAnimation(this,
				R.anim.cpu_fanning);
		rotationFanAnimation.setAnimationListener(new CoolingFanListener(this));
		fanImage.startAnimation(rotationFanAnimation);
	}
}
