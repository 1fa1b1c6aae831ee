/*
 * Computes an ad width from the screen width minus two horizontal margins, and sizes an ad
 * ImageView inside a FrameLayout to that width and a 1200:628 proportion of it.
 */
package boost.clean.ads2;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import boost.clean.speed.booster.cleaner.R;
import boost.clean.utility.support.DeviceInfo;

public class AdLayoutUtil {
    public static int getAdWidth(Context context) {
        return DeviceInfo.getInstance(context).getScreenWidth(context)
                - (int) context.getResources().getDimension(R.dimen.activity_horizontal_margin) * 2;
    }

    public static void applyAdImageSize(ImageView imageView, int width) {
        // Multiplication happens before division, so a width of 600 gives 600*628/1200 = 314; the
        // view must already carry FrameLayout.LayoutParams for the cast to succeed.
        int height = width * 628 / 1200;
        if (imageView != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            params.height = height;
            params.width = width;
            imageView.setLayoutParams(params);
        }
    }
}
