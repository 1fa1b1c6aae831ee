/*
 * Tap handler for the main app list that toggles an app on or off the white list. The visibility
 * of the row's gray overlay is the toggle state. The package name is read from a TextView in the
 * row. The memory text is kept in another row view so it can be restored when the app is removed
 * again.
 */
package boost.clean.speed.booster.cleaner;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import boost.clean.utility.AppUtils;
import boost.clean.utility.netmanager.AnalyticsHelper;
import boost.clean.utility.netmanager.FuncReporter;

class MainAppItemClickListener implements AdapterView.OnItemClickListener
{
    final MainActivity activity;

    MainAppItemClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        View gray = view.findViewById(R.id.toBeGray);
        TextView nameText = (TextView) view.findViewById(R.id.appName);
        TextView memoryText = (TextView) view.findViewById(R.id.appMemory);
        TextView packageNameText = (TextView) view.findViewById(R.id.appPackageName);
        TextView memoryBackupText = (TextView) view.findViewById(R.id.appNameBack);
        String packageName = (String) packageNameText.getText();
        // A hidden overlay means the app is not yet ignored. The row is grayed, its memory text is
        // swapped for the ignored label, the package is added, and the icon is animated toward the
        // white-list button.
        if (gray.getVisibility() == View.GONE)
        {
            gray.setVisibility(View.VISIBLE);
            nameText.setTextColor(activity.getResources().getColor(R.color.font_color_gray));
            memoryBackupText.setText(memoryText.getText());
            memoryText.setText(R.string.activity_main_has_ignore);
            AppUtils.addToWhiteList(activity, packageName);
            ImageView iconFrom = (ImageView) view.findViewById(R.id.appIcon);
            View iconTo = activity.findViewById(R.id.whileListImg);
            activity.animateIconToTarget(activity, iconFrom, iconTo);
            FuncReporter.addFunc(activity, "30");
            AnalyticsHelper.logEvent("AWO");
        }
        else
        {
            // Reverse path: the overlay is hidden again and the colours are reset. The saved
            // memory text is put back before the package is removed.
            gray.setVisibility(View.GONE);
            nameText.setTextColor(activity.getResources().getColor(R.color.font_color_black_gray));
            memoryText.setTextColor(activity.getResources().getColor(R.color.font_color_gray));
            memoryText.setText(memoryBackupText.getText());
            AppUtils.removeFromWhiteList(activity, packageName);
            FuncReporter.addFunc(activity, "31");
            AnalyticsHelper.logEvent("RWON");
        }
    }
}
