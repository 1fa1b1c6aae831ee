/*
 * Runs one scan leg for each message 1: it rebuilds the path, replaces the animator and starts it.
 * ScanEndListener posts message 1 again when the leg ends, so legs repeat while the scanner is not
 * idle. Other message codes are ignored.
 */
package boost.clean.custom.views;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class ScannerHandler extends Handler {

    public WeakReference<CpuScanner> scannerRef;

    public ScannerHandler(CpuScanner scanner) {
        this.scannerRef = new WeakReference<>(scanner);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        CpuScanner scanner = scannerRef.get();
        if (scanner == null) {
            return;
        }
        switch (msg.what) {
            case 1:
                long duration = scanner.reversed? 5000:3000;
                scanner.buildPath(scanner.reversed);
                // Removing the old animator's listeners keeps its end callback from starting an
                // extra leg.
                if (scanner.animator != null)
                    scanner.animator.removeAllListeners();
                scanner.animator = ValueAnimator.ofFloat(0f, scanner.pathLength);
                scanner.animator.setDuration(duration);
                scanner.animator.addListener(new ScanEndListener(scanner));
                scanner.animator.addUpdateListener(new ScanUpdateListener(scanner));
                scanner.animator.start();
                // Flipping the flag makes legs alternate between reversed 5000 ms legs and forward
                // 3000 ms legs.
                if (scanner.reversed) scanner.reversed = false;
                else scanner.reversed = true;
                break;
        }
    }
}
