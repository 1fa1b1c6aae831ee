package boost.clean.utility;

import android.graphics.drawable.Drawable;

/**
 * One running process as RunningAppsLoader fills it in.
 */
public class RunningProcess {
    public String processName;
    public int pid;
    public int uid;
    public boolean isSystem;
    public Drawable icon;
    public String appName;
    public long memorySize;

    public RunningProcess(String processName, int pid, int uid) {
        this.processName = processName;
        this.pid = pid;
        this.uid = uid;
    }
}
