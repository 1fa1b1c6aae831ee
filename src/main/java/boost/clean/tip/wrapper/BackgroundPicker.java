/*
 * Returns a blue background drawable resource, with one variant for API level 19 and newer and a
 * standard one below.
 */
package boost.clean.tip.wrapper;

import android.os.Build;

import boost.clean.speed.booster.cleaner.R;

public class BackgroundPicker {
    public static int getBackgroundDrawable(int id) {
        int bgId;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            bgId = R.drawable.background_kitkat_blue;
        } else {
            bgId = R.drawable.background_standard_blue;
        }

        return bgId;
    }
}
