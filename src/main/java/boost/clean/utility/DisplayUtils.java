package boost.clean.utility;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import boost.clean.utility.support.DeviceInfo;

/**
 * Screen sizes, the loading spinner and the five-star switch.
 */
public class DisplayUtils {
    public static int getScreenWidth(Context context) {
        return DeviceInfo.getInstance(context).getScreenWidth(context);
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static void hideView(View view) {
        view.clearAnimation();
        view.setVisibility(View.GONE);
    }

    /** Shows the view spinning about its centre until hideView. */
    public static void showLoading(Activity activity, ImageView view) {
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        view.setVisibility(View.VISIBLE);
        view.startAnimation(rotate);
    }

    /** True until CleanResultHelper.rateApp recorded a rating. */
    public static boolean shouldShowFiveStar(Context context) {
        return !context.getSharedPreferences("sp_five_star", Context.MODE_PRIVATE).getBoolean("rated", false);
    }
}
