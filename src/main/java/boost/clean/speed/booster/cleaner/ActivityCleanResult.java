/*
 * Result screen after a memory clean. It records the available memory as MemoryManager.endMemory,
 * shows the freed-memory text and a battery ad, and offers a rating prompt. Going back stores an
 * adjusted clean time, then returns to MainActivity with this class name as the trigger extra.
 */
package boost.clean.speed.booster.cleaner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import boost.clean.ads2.AdLayoutUtil;
import boost.clean.ads2.AdViewBinder;
import boost.clean.custom.ui.MemoryManager;
import boost.clean.utility.AppUtils;
import boost.clean.utility.DisplayUtils;
import boost.clean.utility.netmanager.AnalyticsHelper;
import boost.clean.utility.netmanager.FuncReporter;
import boost.clean.utility.support.DeviceInfo;

public class ActivityCleanResult extends Activity {

	public static final String CLASS_NAME = ActivityCleanResult.class.getName();
	private LinearLayout adContainer;
	private AdViewBinder adLoader;
	private TextView memoryText;

	private LinearLayout fiveStarLayout;
	private TextView fiveStarButton;
	private TextView fiveStarFeedback;
	private static String TAG = ActivityCleanResult.class.getName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clean_result);
		AnalyticsHelper.startSession(this, "YOUR_ANALYTICS_API_KEY");
		FuncReporter.addFunc(this, "3");
		AnalyticsHelper.logEvent("ACR_O");
		LinearLayout backButton = (LinearLayout) findViewById(R.id.back);
		adContainer = (LinearLayout) findViewById(R.id.adContainer);
		adLoader = new AdViewBinder(this, adContainer);
		int adWidth = AdLayoutUtil.getAdWidth(this);
		adLoader.showBatteryAd(this, adWidth);
		memoryText = (TextView) findViewById(R.id.memory_released);
		// endMemory is set before getFreedMemoryText is called on the next line, and that order is
		// kept.
		MemoryManager.endMemory = MemoryManager.getAvailableMemory(this);
		memoryText.setText(MemoryManager.getFreedMemoryText(this));
		backButton
				.setOnClickListener(new CleanResultBackListener(this));
		showFiveStarRate();
	}

	private void showFiveStarRate() {
		if (DeviceInfo.getInstance(this).hasPlayStore()) {
			// The rating prompt appears only when the Play Store is present and shouldShowFiveStar
			// agrees.
			if (DisplayUtils.shouldShowFiveStar(this)) {
				fiveStarLayout = (LinearLayout) findViewById(R.id.five_star_rate);
				fiveStarLayout.setVisibility(View.VISIBLE);
				fiveStarButton = (TextView) findViewById(R.id.five_star_rate_btn);
				fiveStarFeedback = (TextView) findViewById(R.id.five_star_feedback);

				fiveStarLayout
						.setOnClickListener(new CleanResultRateListener(this));
				fiveStarButton
						.setOnClickListener(new CleanResultRateButtonListener(
								this));
				fiveStarFeedback
						.setOnClickListener(new FeedbackOpenListener(this));
			}
		}
	}

	@Override
	public void onBackPressed() {
		recordCleanTime(this);
		returnToMain();
	}

	final void returnToMain() {
		Intent intent = new Intent(this, MainActivity.class);
		// Passes this class name to MainActivity under the trigger key.
		intent.putExtra("trigger", CLASS_NAME);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
		finish();
	}

	/**
	 * Writes only when more than 47,000 ms have passed since getLastCleanTime, storing currentTime
	 * - 47,000. Example: last 0 and now 100,000 give a difference of 100,000, which is over
	 * 47,000, so 53,000 is stored under sp_f_c_t.
	 */
	final void recordCleanTime(Context context) {
		long lastCleanTime = AppUtils.getLastCleanTime(context);
		long currentTime = System.currentTimeMillis();
		if (currentTime - lastCleanTime > 50 * 1000 - 3000) {
			SharedPreferences shared = context.getSharedPreferences("sp_et_te",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = shared.edit();
			editor.putLong("sp_f_c_t", currentTime - 50 * 1000 + 3000);
			editor.commit();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (adLoader != null) {
			adLoader.release();
		}
		if(fiveStarLayout!=null){
			// Clears the rating layout's background, which exists only if the prompt was shown.
			fiveStarLayout.setBackgroundResource(0);
		}
		
		System.gc();
	}
}
