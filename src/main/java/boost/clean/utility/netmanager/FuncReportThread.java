/*
 * A worker thread that prepares a Looper, runs NetManager.reportFuncUses on it, then loops.
 */
package boost.clean.utility.netmanager;

import android.content.Context;
import android.os.Looper;

class FuncReportThread extends Thread {

    final Context context;

    FuncReportThread(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        Looper.prepare();
        NetManager.reportFuncUses(context);
        Looper.loop();
    }
}
