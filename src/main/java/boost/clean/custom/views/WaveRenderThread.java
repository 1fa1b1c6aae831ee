/*
 * Background loop that draws WaveWaterSurfaceView onto its surface about every 50 ms while running
 * is true. Its constructor also fills in the view's wave color, speeds, margin, paints and draw
 * filter.
 */
package boost.clean.custom.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.view.SurfaceHolder;

import boost.clean.speed.booster.cleaner.R;
import boost.clean.utility.DisplayUtils;

class WaveRenderThread extends Thread {
	final WaveWaterSurfaceView view;
	SurfaceHolder holder;
	private Context context;
	boolean running;
    
	public WaveRenderThread(WaveWaterSurfaceView view, SurfaceHolder holder, Context context) {
		this.view = view;
		this.holder = holder;
		this.context = context;
		this.running = false;
		
		{// init vars
			view.waveColor = this.context.getResources()
					.getColor(R.color.water_wave_blue);
			view.leftSpeed = DisplayUtils.dpToPx(this.context, 18);
			view.rightSpeed = DisplayUtils.dpToPx(this.context, 16);
			view.margin = DisplayUtils.dpToPx(this.context, 20);
		}
		{   // paint WaveWaterSurfaceView
			view.fillPaint = new Paint();
			view.linePaint = new Paint();
			view.fillPaint.setAntiAlias(true);
			view.linePaint.setAntiAlias(true);
			view.fillPaint.setStyle(Paint.Style.FILL);
			view.linePaint.setStyle(Paint.Style.FILL);
			view.fillPaint.setColor(view.waveColor);
			view.linePaint.setColor(view.waveColor);
			view.drawFilter = new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		}
	}

	@Override
	public void run() {
		Canvas canvas = null;
		// The owning view sets running before start and clears it to end the loop.
		while (running) {
			try {
				synchronized (holder) {
					// Locks the canvas under the holder's monitor. lockCanvas returns null when
					// the surface cannot be drawn, and that pass then neither draws nor sleeps.
					canvas = holder.lockCanvas(null);
					if (canvas != null) {
					    view.drawWave(canvas);
						Thread.sleep(50);
					}
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			} finally {
				if (canvas != null) {
					// Posting in finally keeps the surface from staying locked when the sleep is
					// interrupted.
					holder.unlockCanvasAndPost(canvas);
				}
			}
		}
	}
}
