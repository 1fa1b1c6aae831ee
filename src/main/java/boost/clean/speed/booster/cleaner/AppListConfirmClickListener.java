/*
 * Confirm handler for the app-selection screen. It broadcasts the selected names with the add
 * action that WhiteListReceiver handles. It then merges those names with the already ignored
 * packages into one semicolon-separated string and saves it as the white list. Finally it opens
 * the ignore-list screen and finishes.
 */
package boost.clean.speed.booster.cleaner;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import boost.clean.custom.views.ToastMaker;
import boost.clean.utility.AppUtils;

class AppListConfirmClickListener implements View.OnClickListener
{
    final ActivityAppList activity;

    AppListConfirmClickListener(ActivityAppList activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        String finalPackageNames = "";
        int length = activity.selectedApps.size();

        // With nothing selected it only shows a toast and returns, which also keeps the string
        // below non-empty before substring(1).
        if (length == 0)
        {
            ToastMaker.makeText(activity, R.string.please_select_apps,
                    Toast.LENGTH_LONG).show();
            return;
        }
        Intent broadcastIntent = new Intent("boost.clean.white.list.add");
        broadcastIntent.putStringArrayListExtra("selectapps", activity.selectedApps);
        activity.sendBroadcast(broadcastIntent);
        for (int i = 0; i < length; i++)
        {
            String packageName = activity.selectedApps.get(i);
            finalPackageNames = finalPackageNames + ";" + packageName;
        }
        String[] ignores = AppUtils.getIgnoredPackages(activity);
        if (ignores != null)
        {
            for (int i = 0; i < ignores.length; i++)
            {
                String packageName = ignores[i];
                finalPackageNames = finalPackageNames + ";" + packageName;
            }
        }
        // Every name was appended after a ';', so this drops the first one: selected a,b and
        // ignored c give ';a;b;c' and then 'a;b;c'.
        finalPackageNames = finalPackageNames.substring(1);
        AppUtils.saveWhiteList(activity, finalPackageNames);
        Intent intent = new Intent(activity, ActivityIgnoreList.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
