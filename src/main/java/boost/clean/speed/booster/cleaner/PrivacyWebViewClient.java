package boost.clean.speed.booster.cleaner;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView client for the privacy screen whose page-finished callback does nothing, so a finished
 * page load triggers no extra work.
 */
public class PrivacyWebViewClient extends WebViewClient
{
    final ActivityPrivacy activity;


    public PrivacyWebViewClient(ActivityPrivacy activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView webview, String url)
    {
    }
}
