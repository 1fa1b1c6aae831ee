/*
 * Moves the scanner along its path on each animation frame. The animated distance picks a point on
 * the path, and the shader offset and both drawables' bounds are re-centred on that point before a
 * redraw.
 */
package boost.clean.custom.views;

import android.animation.ValueAnimator;

import java.lang.ref.WeakReference;

public class ScanUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public WeakReference<CpuScanner> scannerRef;

    public ScanUpdateListener(CpuScanner scanner) {
        this.scannerRef = new WeakReference<>(scanner);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        CpuScanner scanner = scannerRef.get();
        if (scanner == null) {
            return;
        }
        // The value is a distance along the path, from 0 to pathLength, truncated to whole pixels.
        scanner.segment = ((Float) animation.getAnimatedValue()).intValue();
        scanner.pathMeasure.getPosTan(scanner.segment, scanner.position, null);
        scanner.originX = (int) scanner.position[0];
        scanner.originY = (int) scanner.position[1];
        // Example: innerSize 40 and origin (100, 50) give a translate of (40 - 140, 40 - 70) =
        // (-100, -30).
        scanner.matrix.setTranslate(CpuScanner.innerSize -scanner.originX * 1.4f, CpuScanner.innerSize -scanner.originY * 1.4f);
        scanner.circleDrawable.getPaint().getShader().setLocalMatrix(scanner.matrix);

        scanner.circleDrawable.setBounds(scanner.originX - CpuScanner.innerSize, scanner.originY - CpuScanner.innerSize,
                scanner.originX + CpuScanner.innerSize, scanner.originY + CpuScanner.innerSize);

        scanner.scannerDrawable.setBounds(scanner.originX - CpuScanner.scannerSize,scanner.originY - CpuScanner.scannerSize,
                scanner.originX + CpuScanner.scannerSize, scanner.originY + CpuScanner.scannerSize);
        scanner.invalidate();
    }
}
