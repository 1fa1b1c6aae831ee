/*
 * Posts message 1 to CpuScanner's handler when a scan animation ends, unless the scanner is idle
 * or has already been collected through its weak reference.
 */
package boost.clean.custom.views;

import android.animation.Animator;

import java.lang.ref.WeakReference;

public class ScanEndListener implements Animator.AnimatorListener {

    public WeakReference<CpuScanner> scannerRef;

    public ScanEndListener(CpuScanner scanner) {
        this.scannerRef = new WeakReference<>(scanner);
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // An end caused by cancel() also reaches here, so idle must be set before cancelling to
        // stop the chain.
        if (!CpuScanner.idle && scannerRef.get() != null) {
            CpuScanner.scanHandler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
