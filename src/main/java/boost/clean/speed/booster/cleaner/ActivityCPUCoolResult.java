/*
 * Result screen after CPU cooling. When AppUtils.canShowCpuCooled allows it, the screen shows a
 * cooled-down message with a random temperature drop and then marks the cooling; otherwise it
 * shows a just-optimized message. It also loads a default ad into adContainer and, if the Play
 * Store is present, wires a five-star rating prompt. Both the back key and the back button return
 * to MainActivity.
 */
package boost.clean.speed.booster.cleaner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import boost.clean.ads2.AdLayoutUtil;
import boost.clean.ads2.AdViewBinder;
import boost.clean.utility.AppUtils;
import boost.clean.utility.netmanager.AnalyticsHelper;
import boost.clean.utility.support.DeviceInfo;

import java.text.DecimalFormat;

public class ActivityCPUCoolResult extends Activity {
	private LinearLayout adContainer;
	private AdViewBinder adLoader;
	private static String TAG = ActivityCPUCoolResult.class.getName();
	private TextView headText;
	private TextView cpuCooledText;
	private TextView tempDroppedText;

	private LinearLayout fiveStarLayout;
	private TextView fiveStarButton;
	private TextView fiveStarFeedback;
	private LinearLayout maskLayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cup_cool_result);
		AnalyticsHelper.startSession(this, "YOUR_ANALYTICS_API_KEY");
		AnalyticsHelper.logEvent("A_CCR_C");
		headText = (TextView) findViewById(R.id.head_name);
		headText.setText(R.string.cpu_cooler);

		LinearLayout backButton = (LinearLayout) findViewById(R.id.back);
		adContainer = (LinearLayout) findViewById(R.id.adContainer);
		tempDroppedText = (TextView) findViewById(R.id.temp_dropped);
		cpuCooledText = (TextView) findViewById(R.id.cpu_cooled_down);
		maskLayer = (LinearLayout) findViewById(R.id.superCleanerMaskLayer);
		// The cooled branch calls markCpuCooled only after filling in its texts.
		if (AppUtils.canShowCpuCooled(this)) {
			cpuCooledText.setVisibility(View.VISIBLE);
			cpuCooledText.setText(R.string.cpu_cooled_down);
			tempDroppedText.setVisibility(View.VISIBLE);
			double min = 0.7;
			double max = 1.9;
			// Uniform in [0.7, 1.9); for example, a random value of 0.5 gives 0.7 + 1.2 × 0.5 =
			// 1.3.
			double dropTemp = min + (max - min) * Math.random();
			// Keeps at most one decimal and drops a trailing zero: 1.34 becomes "1.3" and 1.0
			// becomes "1".
			DecimalFormat df = new DecimalFormat("#.#");
			CharSequence dropTempText = this.getResources().getText(
					R.string.cpu_temp_dropped);
			// Only the number is colored by the font tag; the degree sign follows outside it.
			Spanned droppedText = Html
					.fromHtml(dropTempText
							+ " <font color=\"#ffde00\">"
							+ df.format(dropTemp) + "</font>℃");
			tempDroppedText.setText(droppedText);
			AppUtils.markCpuCooled(this);
		} else {
			cpuCooledText.setVisibility(View.VISIBLE);
			cpuCooledText.setText(R.string.cpu_just_optimized);
			tempDroppedText.setVisibility(View.GONE);
		}

		adLoader = new AdViewBinder(this, adContainer);
		// The ad width comes from AdLayoutUtil and is passed in when the default ad is shown.
		int adWidth = AdLayoutUtil.getAdWidth(this);
		adLoader.showDefaultAd(this, adWidth);
		backButton.setOnClickListener(new CoolResultBackListener(this));
		maskLayer
				.setOnClickListener(new CoolResultMaskClickListener(this));
		showFiveStarRate();
	}

	private void showFiveStarRate() {
		// Without the Play Store, the rating views keep their inflated state and these fields stay
		// null.
		if (DeviceInfo.getInstance(this).hasPlayStore()) {
			fiveStarLayout = (LinearLayout) findViewById(R.id.five_star_rate);
			fiveStarLayout.setVisibility(View.VISIBLE);
			fiveStarButton = (TextView) findViewById(R.id.five_star_rate_btn);
			fiveStarFeedback = (TextView) findViewById(R.id.five_star_feedback);

			fiveStarLayout
					.setOnClickListener(new CoolResultRateListener(
							this));
			fiveStarButton
					.setOnClickListener(new CoolResultRateButtonListener(
							this));
			fiveStarFeedback
					.setOnClickListener(new CoolResultFeedbackListener(this));
		}
	}

	@Override
	public void onBackPressed() {
		returnToMain();
	}

	/**
	 * CLEAR_TOP with SINGLE_TOP reuses a running MainActivity and finishes the activities above
	 * it; this screen then finishes itself.
	 */
	final void returnToMain() {
		Intent intent = new Intent(this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (adLoader != null) {
			adLoader.release();
		}
		System.gc();
	}
}
