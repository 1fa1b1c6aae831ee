/*
 * Scans the running app processes on a background thread, builds a RunningProcess for each one
 * with name, icon, system flag and private dirty memory, and stores the list in the service's
 * processList. When the service's listener is set, it hears the scan start, each progress step and
 * the finished list, all on the main thread through the AsyncTask callbacks. Progress is published
 * before each process is handled, counting from 0 up to the number of processes.
 */
package boost.clean.utility;

import android.app.ActivityManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import boost.clean.speed.booster.cleaner.R;

import java.util.ArrayList;
import java.util.List;

class RunningAppsLoader extends AsyncTask<Void, Integer, List<RunningProcess>> {
	/**
	 * Not reset here; an AsyncTask instance can execute only once, so each scan begins at 0.
	 */
	private int processedCount = 0;
	
    final CoreService service;
    RunningAppsLoader(CoreService service) {
        this.service = service;
    }

    protected List<RunningProcess> loadRunningApps(Void... params) {
        service.processList = new ArrayList<RunningProcess>();
        List<ActivityManager.RunningAppProcessInfo> list = service.activityManager.getRunningAppProcesses();
        int total = list.size();
        // With three processes the listener gets 0/3 here, then 1/3, 2/3 and 3/3 as each process
        // starts.
        publishProgress(new Integer[] {
            Integer.valueOf(0), Integer.valueOf(total)
        });

        for(ActivityManager.RunningAppProcessInfo proc : list)
        {
            
            publishProgress(new Integer[] {
                Integer.valueOf(++processedCount), Integer.valueOf(total)
            });
            RunningProcess item = new RunningProcess(proc.processName, proc.pid, proc.uid);
            
            
            try
            {
                // Looks the process name up as a package name; a failure falls through to the
                // catch block below.
                ApplicationInfo appInfo = service.packageManager.getApplicationInfo(proc.processName, 0);
                
                if((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) !=0)
                {
                    item.isSystem = true;
                }
                else
                {
                    item.isSystem = false;
                }
                Drawable drawable = appInfo.loadIcon(service.packageManager);
                String label = appInfo.loadLabel(service.packageManager).toString();

                
                
                item.icon = drawable;
                item.appName = label;
            }
            catch (android.content.pm.PackageManager.NameNotFoundException exception)
            {
                // a sub-process such as "pkg:remote" takes the icon of its owning package
                if(proc.processName.indexOf(":")!= -1)
                {
                    // The owner name is the text before the first colon; when findAppInfo returns
                    // null, the launcher icon is used instead.
                    ApplicationInfo ownerInfo = service.findAppInfo(proc.processName.split(":")[0]);
                    if(ownerInfo != null)
                    	item.icon = ownerInfo.loadIcon(service.packageManager);
                    else
                    	item.icon = service.context.getResources().getDrawable(R.drawable.ic_launcher);
                }
                else
                	item.icon = service.context.getResources().getDrawable(R.drawable.ic_launcher);
                

                // Processes without their own package info are counted as system and labeled with
                // the raw process name.
                item.isSystem = true;
                item.appName = proc.processName;
            }
            
            android.os.Debug.MemoryInfo memoryInfo = service.activityManager.getProcessMemoryInfo(new int[] {
                proc.pid
            })[0];
            // getTotalPrivateDirty reports kilobytes, so multiplying by 1024 gives bytes: 2048 kB
            // becomes 2097152.
            item.memorySize = memoryInfo.getTotalPrivateDirty() * 1024;
            service.processList.add(item);
        }
        return service.processList;
    }

    @Override
    protected void onPreExecute() {
    	if (service.listener != null) {
            service.listener.onScanStart(service);
        }
    }

    protected void reportLoadProgress(Integer... values) {
    	if (service.listener != null)
    		service.listener.onScanProgress(service, values[0].intValue(), values[1].intValue());
    }

    protected void reportLoadedApps(List<RunningProcess> list) {
        if (service.listener != null) {
            service.listener.onScanFinished(service, list);
        }
        // Reset only after the finished list has been passed on.
        service.cancelled = false;
    }

    /**
     * Runs the loader method with the task's parameters.
     */
    @Override
    protected List<RunningProcess> doInBackground(Void... params) {
        return loadRunningApps(params);
    }

    @Override
    protected void onPostExecute(List<RunningProcess> processes) {
        reportLoadedApps(processes);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        reportLoadProgress(values);
    }

}
