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

    CleanResultNotifier(CoreService coreservice) {
        service = coreservice;
    }

    @Override
    public void onScanStart(Context context) {
    }

    @Override
    public void onScanProgress(Context context, int i, int j) {
    }

    @Override
    public void onMeasureStart(Context context) {
    }

    @Override
    public void onScanFinished(Context context, List list) {
    }

    @Override
    public void onMemoryFreed(Context context, long l) {
        String message = service.getString(R.string.cleaned, new Object[] {
            Formatter.formatShortFileSize(service, l)
        });
        Log.d(CoreService.TAG, message);
        // Toast duration 1 is Toast.LENGTH_LONG. The Handler binds to the calling thread's looper,
        // which is the main one because onPostExecute calls this. The service stops 5000 ms later.
        Toast.makeText(service, message, 1).show();
        (new Handler()).postDelayed(new ServiceStopper(this), 5000L);
    }
}
