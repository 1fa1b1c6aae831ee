/*
 * Shows a tip popup above an anchor view at most once, as recorded by a boolean in the SP_Tips
 * preferences. showTips measures the tip, places it, keeps it in currentTips and then clears the
 * flag, so later calls show nothing. dismissTips closes the stored popup.
 */
package boost.clean.custom.views;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import boost.clean.speed.booster.cleaner.R;

public class TipsHelper {

    private static TipsPopup currentTips;

    private static TipsPopup createTips(Context context, final View tipsView, int tipsTextResId, final View anchor, int x, int y) {
        final TipsPopup tips = new TipsPopup(context, tipsView, tipsTextResId);
        tips.show(anchor, x, y);
        return tips;
    }

    private static boolean shouldShowTips(Context context) {
        SharedPreferences settings = context.getSharedPreferences("SP_Tips", Activity.MODE_PRIVATE);
        return settings.getBoolean("tips_w_l_to_show", true);
    }

    private static void markTipsShown(Context context) {
        SharedPreferences settings = context.getSharedPreferences("SP_Tips", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("tips_w_l_to_show", false);
        editor.apply();
    }

    public static void showTips(Context context, View anchor) {
        if (anchor == null) return;
        if (!(context instanceof Activity)) return;
        if (shouldShowTips(context)) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View tipsView = inflater.inflate(R.layout.popup_tips, null);
            TextView textView = (TextView) tipsView.findViewById(R.id.tipsText);

            DisplayMetrics metrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
            float density = metrics.density;

            // Example at density 2: a 40 px text gives 40 + 16 = 56, which is below the 136 px
            // minimum, so 136 is used.
            int tipsHeight = measureHeight(textView) + (int) (8 * density);
            int minHeight = (int) (68 * density);
            if (minHeight > tipsHeight) tipsHeight = minHeight;
            // The drop-down offset subtracts the anchor's height, its paddings and the tip height
            // from its top. For example, top 300, height 100, paddings of 10 each and a 136 px tip
            // give 300 - 100 - 10 - 10 - 136 = 44.
            int y = anchor.getTop() - anchor.getHeight() - anchor.getPaddingBottom() - anchor.getPaddingTop() - tipsHeight;
            // Showing a popup on a finishing Activity can fail for lack of a window. In that case
            // the tip is skipped and the flag stays set.
            if (((Activity) context).isFinishing()) return;
            currentTips = createTips(context, tipsView, R.string.white_list_tips, anchor, 0, y);
            markTipsShown(context);
        }
    }

    public static void dismissTips() {
        if (currentTips != null) {
            try {
                currentTips.dismiss();
            } catch (Exception ignore) {
            }
        }
    }

    private static int measureHeight(View childView) {
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        childView.measure(widthMeasureSpec, heightMeasureSpec);
        return childView.getMeasuredHeight();
    }
}
