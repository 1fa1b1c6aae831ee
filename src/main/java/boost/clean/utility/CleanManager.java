package boost.clean.utility;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import boost.clean.custom.ui.AppInfo;
import boost.clean.speed.booster.cleaner.ActivityCleanResult;
import boost.clean.speed.booster.cleaner.MyAccessibilityService;

import java.util.ArrayList;
import java.util.List;

/**
 * The accessibility clean: opens each app's details page in turn, where MyAccessibilityService
 * presses force stop, and ends on ActivityCleanResult.
 */
public class CleanManager {
    /** True while a clean runs. */
    public static boolean enabled = false;
    /** The app whose details page is open. */
    public static AppInfo current;
    private static final List<AppInfo> pending = new ArrayList<>();
    private static Context context;

    public CleanManager() {
    }

    /** withoutAccessibility: nothing to do here, MainCleanThread kills and opens the result. */
    public void startClean(Context ctx, List apps, boolean withoutAccessibility) {
        if (withoutAccessibility) {
            return;
        }
        context = ctx.getApplicationContext();
        pending.clear();
        pending.addAll(apps);
        enabled = true;
        openNext();
    }

    /** Opens the next app's details page; after the last app ends the run on the result screen. */
    public static void openNext() {
        if (pending.isEmpty()) {
            enabled = false;
            current = null;
            MyAccessibilityService.resetAction();
            context.startActivity(new Intent(context, ActivityCleanResult.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return;
        }
        current = pending.remove(0);
        Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", current.getPackageName(), null));
        details.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(details);
    }
}
