/*
 * Worker thread that runs one memory clean and records available memory before and after it in
 * MemoryManager's shared startMemory and endMemory.
 */
package boost.clean.speed.booster.cleaner;

import boost.clean.custom.ui.MemoryManager;
import boost.clean.utility.AppUtils;

class NotiCleanResultLoadThread extends Thread
{
    final ActivityNotiCleanResult activity;

    NotiCleanResultLoadThread(ActivityNotiCleanResult activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        MemoryManager.startMemory = MemoryManager.getAvailableMemory(activity);
        AppUtils.cleanMemory(activity);
        MemoryManager.endMemory = MemoryManager.getAvailableMemory(activity);
    }
}
