/*
 * Runs a memory cleanup on a background thread. It reads available memory, kills the packages
 * CleanableItemLoader returns when AppUtils allows killing, reads memory again and hands the
 * difference to the service's listener on the main thread. Both paths wait so that a run lasts
 * about four seconds or more, and the no-kill path reports 0.
 */
package boost.clean.utility;

import android.app.ActivityManager;
import android.os.AsyncTask;

import boost.clean.data.process.CleanableItem;
import boost.clean.data.process.CleanableItemLoader;

import java.util.Date;
import java.util.List;

class MemoryMeasureTask extends AsyncTask<Void, Void, Long> {
    final CoreService service;

    MemoryMeasureTask(CoreService service) {
        this.service = service;
    }

    protected Long doInBackground(Void... params) {
    	ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        service.activityManager.getMemoryInfo(info);
        // Saved before the second getMemoryInfo call overwrites the same info object.
        long before = info.availMem;

        if(AppUtils.canKillProcesses(service))
        {
        long startTime = new Date().getTime();
        List<CleanableItem> items = CleanableItemLoader.loadItems(service);
        for (CleanableItem item: items) {
        	service.killProcess(item.packageName);
        }

        service.activityManager.getMemoryInfo(info);
        long after = info.availMem;
        long endTime = new Date().getTime();
        long elapsed = endTime - startTime;
        long minDurationMs = 4000;
        // keep the cleaning animation visible for at least four seconds
        if (elapsed<minDurationMs) {
            // Example: if loading and killing took 1500 ms, it sleeps 2500; an interrupt cuts the
            // wait short, but the result is still returned.
            try {
				Thread.sleep(minDurationMs-elapsed);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
        }
        	// Positive when available memory rose; it can be negative if available memory fell.
        	return after - before;
        }
        else
        {
        	try {
				Thread.sleep(4000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
        	return 0L;
        }
    }

    @Override
    protected void onPreExecute() {
        if (service.listener != null)
            service.listener.onMeasureStart(service);
    }

    protected void notifyFreedMemory(Long freedBytes) {
        if (service.listener != null)
            service.listener.onMemoryFreed(service, freedBytes.longValue());
    }

    @Override
    protected void onPostExecute(Long freedBytes) {
        notifyFreedMemory(freedBytes);
    }
}
