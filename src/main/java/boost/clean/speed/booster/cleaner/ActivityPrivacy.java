/*
 * Shows a web page in a WebView with a progress bar and a back button. The address comes from the
 * "URL" intent extra and falls back to a built-in default when the intent is null or the extra is
 * missing or empty. PrivacyChromeClient receives the progress bar, and PrivacyWebViewClient and
 * PrivacyCloseListener receive this activity. The back key steps through the WebView's history
 * before leaving the screen.
 */
package boost.clean.speed.booster.cleaner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import boost.clean.utility.netmanager.AnalyticsHelper;
import boost.clean.utility.netmanager.FuncReporter;

public class ActivityPrivacy extends Activity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        AnalyticsHelper.startSession(this, "YOUR_API_KEY");
        FuncReporter.addFunc(this, "7");
        AnalyticsHelper.logEvent("APOO");
        String url;
        Intent intent = getIntent();
        if (intent == null) {
            url = "http://privacy.sample-vendor.example";
        } else {
            // getStringExtra returns null when the extra is absent, which is handled below.
            url = intent.getStringExtra("URL");
        }
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.myProgressBar);
        // Must run before webView is used below, since it assigns the field.
        initViews();
        // This second fallback covers a non-null intent whose "URL" extra is missing or empty.
        if (url == null || url.isEmpty()) {
            url = "http://privacy.sample-vendor.example";
        }
        // The progress bar is passed to the chrome client, which receives the page's loading
        // progress.
        webView.setWebChromeClient(new PrivacyChromeClient(this, progressBar));
        webView.loadUrl(url);
        webView.setWebViewClient(new PrivacyWebViewClient(this));
    }

    private void initViews() {
        webView = (WebView) findViewById(R.id.webview);
        LinearLayout closePrivacy = (LinearLayout) findViewById(R.id.back);
        closePrivacy.setOnClickListener(new PrivacyCloseListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the page has history, the back key goes back one page. Otherwise it falls through
        // to the default handling, which closes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
