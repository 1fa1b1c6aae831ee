/*
 * Uploads the crash log on its own thread, then sets readyToExit whether or not the upload
 * succeeded, which lets the crashed thread kill the process. Looper.loop then blocks until that
 * happens.
 */
package boost.clean.crash;

import android.os.Looper;

class UploadLogThread extends Thread {


    final CrashHandler handler;

    UploadLogThread(CrashHandler handler) {
        this.handler = handler;
    }


    @Override
    public void run() {
        Looper.prepare();
        handler.uploadCrashFile();
        CrashHandler.readyToExit = true;
        Looper.loop();
    }

}
