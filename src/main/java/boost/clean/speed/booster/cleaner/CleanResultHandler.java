/*
 * Turns a clean result into a tip on the boost shortcut screen. The message carries a byte count,
 * which becomes an estimated freed amount, then formatted text inside R.string.cleaned. The text
 * between the parentheses is colored, the parentheses are removed, and the result is shown.
 */
package boost.clean.speed.booster.cleaner;

import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import boost.clean.custom.ui.MemoryManager;
import boost.clean.utility.ByteFormatter;

class CleanResultHandler extends Handler {
	final ActivityBoostShortCut activity;
	
	CleanResultHandler( ActivityBoostShortCut activity ) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage( Message msg ) {
		super.handleMessage(msg);
		// msg.obj must print as a decimal long, or Long.valueOf throws NumberFormatException.
		String cleaned_value = ByteFormatter.formatBytes (MemoryManager.estimateFreedMemory( Long.valueOf(msg.obj.toString()).longValue(), activity));
		String cleaned_text = activity.getString( R.string.cleaned, cleaned_value  );
		// indexOf returns -1 when '(' is absent, so start_index is 0 in that case; the guard below
		// relies on this.
		int start_index = cleaned_text.indexOf( "(" )+1;
		int  end_index= cleaned_text.indexOf( ")" );
		SpannableStringBuilder ssb = new SpannableStringBuilder( cleaned_text );
		int color=activity.getResources().getColor(R.color.one_tap_memory_color);
		ssb.setSpan(new ForegroundColorSpan(color),
                start_index, end_index,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		int closeParenIndex = cleaned_text.indexOf( ")" );
		// remove the surrounding parentheses, keeping the highlighted value
		if(start_index>1&&closeParenIndex>1){
			// The '(' is deleted first, which shifts ')' left by one, so closeParenIndex-1 is its
			// new position. For "Freed (12 MB)", start_index is 7 and the span covers 7 to 12.
			// After both deletes "12 MB" keeps its color, because the span moves with the text.
			ssb.delete(start_index-1, start_index);
			ssb.delete(closeParenIndex-1, closeParenIndex);
		}
		
		activity.showTip( ssb );
	}
}
