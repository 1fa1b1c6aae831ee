/*
 * Renders two horizontally scrolling copies of one sine wave as filled columns over a solid
 * background on a SurfaceView. onSizeChanged builds the wave table for the current width, and
 * WaveRenderThread calls drawWave once per frame. The surface callbacks start and stop that
 * thread, and the thread's constructor sets this view's paints, color and speeds. setWaveHeight
 * raises the water line.
 */
package boost.clean.custom.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import boost.clean.speed.booster.cleaner.R;

public class WaveWaterSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    WaveRenderThread renderThread;
    SurfaceHolder    holder;

    private float[]  waveData;
    private float[]  leftWave;
    private float[]  rightWave;
    private int      width;
    private int      height;
    private float    angleStep;
    int              leftSpeed;
    int              rightSpeed;
    private int      leftOffset;
    private int      rightOffset;
    private int      waveHeight;
    int              margin;
    Paint            fillPaint;
    Paint            linePaint;
    DrawFilter       drawFilter;
    int              waveColor     = 0x880000AA;
    private Context  context;

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A given thread can be started only once, so surfaceDestroyed prepares the replacement
        // that is started here next time.
        renderThread.running = true;
        renderThread.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stops the loop and waits for the current frame to finish, so nothing draws after the
        // surface is gone. A thread starts only once, so a fresh one waits for the next surface.
        renderThread.running = false;
        try {
            renderThread.join();
        } catch (final InterruptedException e) {
            e.printStackTrace();
        }
        renderThread = new WaveRenderThread(this, holder, context);
    }

    public WaveWaterSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        holder = getHolder();
        holder.addCallback(this);
        renderThread = new WaveRenderThread(this, holder, context);
    }

    /**
     * Draws each column twice, from its wave crest down to the bottom, once per wave. The offsets
     * then advance by their speeds and go back to 0 on reaching the width rather than keeping the
     * remainder: width 100 with offset 90 plus 36 resets to 0. onSizeChanged must have built the
     * arrays first.
     */
    final void drawWave(Canvas canvas) {
        canvas.setDrawFilter(drawFilter);
        canvas.drawColor(this.context.getResources().getColor(R.color.bg_color_battery));
        shiftWaves();
        for (int i = 0; i < width; i++) {
            canvas.drawLine(i, height - leftWave[i] - waveHeight, i, height, fillPaint);
            canvas.drawLine(i, height - rightWave[i] - waveHeight, i, height, fillPaint);
        }
        leftOffset += leftSpeed;
        rightOffset += rightSpeed;
        if (leftOffset >= width) {
            leftOffset = 0;
        }
        if (rightOffset > width) {
            rightOffset = 0;
        }
    }

    public void setWaveHeight(int waveHeight) {
        this.waveHeight = waveHeight;
    }

    /**
     * Rotates the table left by each offset: width 5 and offset 2 give data[2..4] followed by
     * data[0..1]. Offsets must lie in 0..width, which drawWave keeps.
     */
    private void shiftWaves() {

        int leftLen = waveData.length - leftOffset;
        int rightLen = waveData.length - rightOffset;

        System.arraycopy(waveData, leftOffset, leftWave, 0, leftLen);
        System.arraycopy(waveData, 0, leftWave, leftLen, leftOffset);

        System.arraycopy(waveData, rightOffset, rightWave, 0, rightLen);
        System.arraycopy(waveData, 0, rightWave, rightLen, rightOffset);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        waveData = new float[width];
        leftWave = new float[width];
        rightWave = new float[width];
        // One full sine period spans the width, with an amplitude of 20 px: width 360 puts the
        // peak of 20 at x = 90.
        angleStep = (float) (Math.PI * 2 / width);
        for (int i = 0; i < width; i++) {
            waveData[i] = (float) (0 + 20 * Math.sin(angleStep * i));
        }
    }
}
