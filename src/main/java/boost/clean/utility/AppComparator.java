/*
 * Compares labels with String.CASE_INSENSITIVE_ORDER, so "apple" sorts before "Banana"; a null
 * label throws.
 */
package boost.clean.utility;

import boost.clean.custom.ui.AppInfo;

import java.util.Comparator;

/**
 * Orders apps by label, ignoring case.
 */
public class AppComparator implements Comparator<AppInfo> {
    public AppComparator() {
    }

    @Override
    public int compare(AppInfo a, AppInfo b) {
        return String.CASE_INSENSITIVE_ORDER.compare(a.getLabel(), b.getLabel());
    }
}
