package boost.clean.utility;

import android.content.Context;
import android.os.Handler;
import android.text.format.Formatter;
import android.util.Log;
import android.widget.Toast;

import boost.clean.speed.booster.cleaner.R;

import java.util.List;

/**
 * Reacts only to the end of a clean; the scan and measure callbacks do nothing here.
 */
class CleanResultNotifier implements CleanListener {
    final CoreService service;

    CleanResultNotifier(CoreService service) {
        this.service = service;
    }

    @Override
    public void onScanStart(Context context) {
    }

    @Override
    public void onScanProgress(Context context, int current, int total) {
    }

    @Override
    public void onMeasureStart(Context context) {
    }

    @Override
    public void onScanFinished(Context context, List list) {
    }

    @Override
    public void onMemoryFreed(Context context, long freedBytes) {
        String message = service.getString(R.string.cleaned, new Object[] {
            Formatter.formatShortFileSize(service, freedBytes)
        });
        Log.d(CoreService.TAG, message);
        // The toast uses the long duration. The Handler binds to the calling thread's looper,
        // which is the main one because onPostExecute calls this. The service stops 5000 ms later.
        Toast.makeText(service, message, Toast.LENGTH_LONG).show();
        (new Handler()).postDelayed(new ServiceStopper(this), 5000L);
    }
}
