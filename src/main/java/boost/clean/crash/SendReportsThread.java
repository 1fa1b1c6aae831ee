/*
 * Runs CrashHandler.sendReports on its own thread, preparing a Looper first so code that needs one
 * can run there, then blocks in Looper.loop until the process is killed.
 */
package boost.clean.crash;

import android.os.Looper;

class SendReportsThread extends Thread {


    final CrashHandler handler;

    SendReportsThread(CrashHandler handler) {
        this.handler = handler;
    }


    @Override
    public void run() {
        Looper.prepare();
        handler.sendReports();

        Looper.loop();
    }

}
