/*
 * WebView progress client for the privacy screen that mirrors page loading on a progress bar.
 */
package boost.clean.speed.booster.cleaner;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

class PrivacyChromeClient extends WebChromeClient
{
    final ActivityPrivacy activity;
    private final ProgressBar progressBar;

    PrivacyChromeClient(ActivityPrivacy activity, ProgressBar bar)
    {
        this.activity = activity;
        this.progressBar = bar;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress)
    {
        // At 100 the bar is hidden. Any other value re-shows a hidden bar and sets it, so 40 shows
        // the bar at 40 even after an earlier page finished.
        if (newProgress == 100)
        {
            progressBar.setVisibility(View.INVISIBLE);
        }
        else
        {
            if (View.INVISIBLE == progressBar.getVisibility())
            {
                progressBar.setVisibility(View.VISIBLE);
            }

            progressBar.setProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }
}
