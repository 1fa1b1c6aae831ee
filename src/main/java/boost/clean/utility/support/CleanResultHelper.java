package boost.clean.utility.support;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * The "rate us" action of the result screens.
 */
public class CleanResultHelper {
    /**
     * Opens this app's store page (the web page without the store app) and records the rating,
     * which hides the five-star block (DisplayUtils.shouldShowFiveStar).
     */
    public static void rateApp(Activity activity) {
        String pkg = activity.getPackageName();
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
        store.setPackage("com.android.vending");
        try {
            activity.startActivity(store);
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
            } catch (ActivityNotFoundException e2) {
                return;
            }
        }
        activity.getSharedPreferences("sp_five_star", Context.MODE_PRIVATE).edit().putBoolean("rated", true).commit();
    }
}
