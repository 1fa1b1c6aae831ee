/*
 * Draws a CPU image with a magnified copy of a second image clipped to a circle, under a scanner
 * ring, and precomputes a closed polyline the scanner can travel. Construction loads the bitmaps
 * and dimensions, sizes the two drawables, picks one of two paths at random and measures its
 * length. startScanning and stopScanning flip the static idle flag shared by all instances.
 * Starting sends message 1 to the static ScannerHandler, which each new instance replaces with one
 * bound to itself.
 */
package boost.clean.custom.views;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.View;

import boost.clean.speed.booster.cleaner.R;

public class CpuScanner extends View {
    String tag = CpuScanner.class.getName();
    /**
     * Chooses the five-point path when true. The constructor sets it false with probability of
     * about one half.
     */
    boolean reversed = true;
    private int width;
    private int height;
    private int left;
    private int top;

    private Path path;
    int segment;

    // measure path for animation
    PathMeasure pathMeasure;
    /**
     * Total length of the closed path, measured once in buildPath.
     */
    float pathLength;

    int originX;
    int originY;
    float[] position;
    ValueAnimator animator;
    final Matrix matrix = new Matrix();
    private final Bitmap downBitmap;
    final BitmapDrawable scannerDrawable;
    final ShapeDrawable circleDrawable;
    private float[] xs;
    private float[] ys;
    /**
     * Static, so every scanner sends to the handler of the most recently constructed instance.
     */
    static ScannerHandler scanHandler;
    static int scannerSize;
    static int innerSize;
    /**
     * Shared by all instances: true until startScanning is called, and true again after
     * stopScanning.
     */
    static boolean idle = true;

    public CpuScanner(final Context context) {
        this(context, null);
    }

    public CpuScanner(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CpuScanner(final Context context, final AttributeSet attrs, final int style) {
        super(context, attrs, style);
        scanHandler = new ScannerHandler(this);

        downBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cpu_img_down);
        final Bitmap upBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cpu_img_up);
        width = (int) getResources().getDimension(R.dimen.cpu_width);
        height = (int) getResources().getDimension(R.dimen.cpu_height);
        scannerSize = (int) getResources().getDimension(R.dimen.cpu_scanner_size);
        final int scannerCircleFrame = (int) getResources().getDimension(
                R.dimen.cpu_scanner_circle_thickness);
        innerSize = scannerSize - scannerCircleFrame;
        // Read during construction, before any layout has run, so these hold the view's initial
        // position of 0.
        left = getLeft();
        top = getTop();
        // The up image is enlarged to 1.4 times the CPU size and used as a clamped shader, so the
        // circle shows a magnified patch. With a 40 px scanner and a 6 px frame, the inner size is
        // 34 px, giving a 68 px circle inside an 80 px ring.
        final BitmapShader shader = new BitmapShader(Bitmap.createScaledBitmap(upBitmap,
                (int) (width * 1.4f), (int) (height * 1.4f), true), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        scannerDrawable = (BitmapDrawable) context.getResources().getDrawable(R.drawable.scanner);
        scannerDrawable.setBounds(0, 0, scannerSize * 2, scannerSize * 2);
        circleDrawable = new ShapeDrawable(new OvalShape());
        circleDrawable.getPaint().setShader(shader);
        circleDrawable.setBounds(0, 0, innerSize * 2, innerSize * 2);
        if (Math.random() > 0.5) {
            reversed = false;
        }
        buildPath(reversed);
    }

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // Layer order matters: the CPU image is drawn first, then the magnified circle, then the
        // scanner ring over both. The two drawables keep the bounds set in the constructor,
        // anchored at the view's top-left.
        drawScaledBitmap(canvas, downBitmap, left, top, width, height, 0, 0);
        circleDrawable.draw(canvas);
        scannerDrawable.draw(canvas);
    }

    @SuppressLint("NewApi")
    public void startScanning() {
        CpuScanner.idle = false;
        scanHandler.sendEmptyMessage(1);
    }

    @SuppressLint("NewApi")
    public void stopScanning() {
        CpuScanner.idle = true;
        // The null check covers the case where no animator has been assigned yet.
        // removeAllListeners keeps its callbacks from running after the cancel.
        if (animator != null) {
            animator.cancel();
            animator.removeAllListeners();
        }
    }

    /**
     * Scales the whole bitmap into the rectangle at left, top of the given width and height. The
     * destination rectangle alone sets where the bitmap is drawn and how large.
     */
    private void drawScaledBitmap(final Canvas canvas, final Bitmap bitmap, final int left,
            final int top, final int width, final int height, final int offsetX, final int offsetY) {
        final Rect srcRect = new Rect();
        final Rect dstRect = new Rect();
        srcRect.left = offsetX;
        srcRect.top = offsetY;
        srcRect.right = offsetX + width;
        srcRect.bottom = offsetY + height;
        dstRect.left = left;
        dstRect.top = top;
        dstRect.right = left + width;
        dstRect.bottom = top + height;
        canvas.drawBitmap(bitmap, null, dstRect, null);
    }

    /**
     * Builds corner points inset by scannerSize from the CPU edges, joins them in order and closes
     * back to the first. With left = top = 0, width 300, height 200 and scannerSize 40, the
     * three-point path runs (40,40) to (40,160) to (260,160) and back, for a length of 120 + 220 +
     * about 250.6, about 590.6.
     */
    final void buildPath(final boolean rev) {
        final Path p = new Path();
        if (rev) {
            xs = new float[5];
            ys = new float[5];
            xs[0] = left + scannerSize;
            ys[0] = top + scannerSize;
            xs[1] = left + width - scannerSize;
            ys[1] = top + scannerSize;
            xs[2] = left + width - scannerSize;
            ys[2] = top + height - scannerSize;
            xs[3] = left + scannerSize;
            ys[3] = top + height - scannerSize;
            xs[4] = left + width - scannerSize;
            ys[4] = top - scannerSize + width * 2 / 3;

        } else {
            xs = new float[3];
            ys = new float[3];
            xs[0] = left + scannerSize;
            ys[0] = top + scannerSize;
            xs[1] = left + scannerSize;
            ys[1] = top + height - scannerSize;
            xs[2] = left + width - scannerSize;
            ys[2] = top + height - scannerSize;

        }
        p.moveTo(xs[0], ys[0]);
        for (int i = 1; i < xs.length; i++) {
            p.lineTo(xs[i], ys[i]);
        }
        p.lineTo(xs[0], ys[0]);
        path = p;
        pathMeasure = new PathMeasure();
        // forceClosed is true, so the measured length includes the segment back to the start.
        pathMeasure.setPath(path, true);
        pathLength = pathMeasure.getLength();
        position = new float[2];
    }
}
