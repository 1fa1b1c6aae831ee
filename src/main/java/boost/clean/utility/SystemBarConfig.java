package boost.clean.utility;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.ViewConfiguration;

/**
 * Sizes and placement of the system bars, read from the system dimens.
 */
public class SystemBarConfig {
    private final boolean hasNavBar;
    private final boolean inPortrait;
    private final int statusBarHeight;
    private final int navBarHeight;
    private final int navBarWidth;

    public SystemBarConfig(Activity activity, boolean translucentStatus, boolean translucentNav) {
        Resources res = activity.getResources();
        if ("1".equals(SystemBarTintHelper.hardwareKeysProp)) {
            hasNavBar = false;
        } else if ("0".equals(SystemBarTintHelper.hardwareKeysProp)) {
            hasNavBar = true;
        } else {
            hasNavBar = !ViewConfiguration.get(activity).hasPermanentMenuKey();
        }
        inPortrait = res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        statusBarHeight = systemDimen(res, "status_bar_height");
        navBarHeight = hasNavBar ? systemDimen(res, "navigation_bar_height") : 0;
        navBarWidth = hasNavBar ? systemDimen(res, "navigation_bar_width") : 0;
    }

    private static int systemDimen(Resources res, String name) {
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public boolean hasNavBar() {
        return hasNavBar;
    }

    public int getStatusBarHeight() {
        return statusBarHeight;
    }

    public boolean isNavBarAtBottom() {
        return inPortrait;
    }

    public int getNavBarHeight() {
        return navBarHeight;
    }

    public int getNavBarWidth() {
        return navBarWidth;
    }
}
