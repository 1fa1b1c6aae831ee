package boost.clean.utility;

import android.content.Context;

import java.util.List;

/**
 * Progress and result callbacks from the scan and measure tasks, all called from their main-thread
 * hooks.
 */
public interface CleanListener {

    public abstract void onMeasureStart(Context context);

    /**
     * freedBytes is the change in available memory in bytes. It is 0 when processes cannot be killed.
     */
    public abstract void onMemoryFreed(Context context, long freedBytes);

    public abstract void onScanFinished(Context context, List list);

    /**
     * current is the number of processes reached so far and total the total, starting at 0 of total.
     */
    public abstract void onScanProgress(Context context, int current, int total);

    public abstract void onScanStart(Context context);
}
