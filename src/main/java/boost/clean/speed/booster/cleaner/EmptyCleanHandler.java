/*
 * Shows the R.string.cleanedNull tip on the boost shortcut screen for any message, ignoring its
 * contents. The text is wrapped in a SpannableStringBuilder, the same form CleanResultHandler
 * passes to showTip.
 */
package boost.clean.speed.booster.cleaner;

import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;

class EmptyCleanHandler extends Handler {
	final ActivityBoostShortCut activity;
	
	EmptyCleanHandler( ActivityBoostShortCut activity ) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage( Message msg ) {
		super.handleMessage(msg);
		SpannableStringBuilder ssb = new SpannableStringBuilder(activity.getString(R.string.cleanedNull));
		activity.showTip( ssb );
	}
}
