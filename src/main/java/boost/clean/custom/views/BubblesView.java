/*
 * Draws rising, sideways-drifting white circles whose alpha comes from each bubble, and redraws
 * itself continuously by posting an invalidate at the end of every onDraw. The first draw after
 * attachment starts a BubbleSpawner on this view, and detaching clears the started flag so a later
 * draw starts another. The spawner and onDraw share the synchronized bubbles and poppedBubbles
 * lists. Each frame moves every live bubble one step and moves those reaching the top or a side
 * edge into poppedBubbles.
 */
package boost.clean.custom.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import boost.clean.speed.booster.cleaner.R;
import boost.clean.utility.DisplayUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class BubblesView extends View {
    private int[] bubbleViewColors;
    List                         poppedBubbles =Collections.synchronizedList(new ArrayList());
    List                         bubbles       =Collections.synchronizedList(new ArrayList());
    int                          createdCount        =0;
    Random  random=new Random();
    int width;
    int height;
    volatile boolean started    =false;
    volatile boolean invalidated=false;
    boolean running=false;
    
    private Paint                paint;
    
    public BubblesView(Context context) {
        this(context, null);
    }
    
    public BubblesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubblesView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint=new Paint();
        // The horizontal bound comes from the screen width, not from the view's own width. Height
        // is refreshed from getHeight on every draw.
        this.width =DisplayUtils.getScreenWidth(context);
    }
    
    public void setBubbleViewColors(int[] bubbleViewColors) {
        this.bubbleViewColors = bubbleViewColors;
    }
    
    /**
     * Lazily falls back to three transparent colors when none were set, and keeps that array for
     * later calls.
     */
    public int[] getBubbleViewColors() {
        if(this.bubbleViewColors == null) {
            this.bubbleViewColors = new int[]{
                    getResources().getColor(R.color.transparent),
                    getResources().getColor(R.color.transparent),
                    getResources().getColor(R.color.transparent)};
        }
        return bubbleViewColors;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Cleared here and set again by the invalidate override, so it shows whether a redraw was
        // requested since this frame began.
        this.invalidated=false;
            
            height =getHeight();
            if(!started) {
                started =true;
                new BubbleSpawner(this).start();
            }
            paint.reset();
            paint.setColor(Color.WHITE);
            // Iterates over a snapshot, so removing entries from bubbles inside the loop cannot
            // break the iterator.
            List currentBubbles = new ArrayList(bubbles);

            Iterator iter = currentBubbles.iterator();
            Bubble bubble=null;
            while(iter.hasNext()) {
                
                bubble=(Bubble) iter.next();
                
                // Skips slots that were nulled when bubbles were popped.
                if(bubble==null) {
                    continue;
                }

                // Position in the live list, used to write the moved bubble back. A pop nulls this
                // slot before removing.
                int index=this.bubbles.indexOf(bubble);
                // Pops the bubble when the next step would bring its centre within one radius of
                // the top. For example, startY 30, speed 5 and size 25 give 25 <= 25, so the
                // bubble is popped instead of drawn.
                if((bubble.getStartY()-bubble.getSpeed())<=bubble.getSize()) { // remove if top is reached
                    this.bubbles.set(index, null);
                    this.bubbles.remove(bubble);
                    this.poppedBubbles.add(bubble);
                    continue;
                    
                }else if((bubble.getStartX()+bubble.getSpin())<=0) {           // remove if just over left edge
                    // Pins the bubble one radius inside the left edge before moving it to
                    // poppedBubbles.
                    bubble.setStartX(bubble.getSize());
                    this.bubbles.set(index, null);
                    this.bubbles.remove(bubble);
                    this.poppedBubbles.add(bubble);
                    continue;
                }
                if((bubble.getStartX()+bubble.getSpin())>=width) {  // remove if just over right edge
                    bubble.setStartX(width-bubble.getSize());
                    this.bubbles.set(index, null);
                    this.bubbles.remove(bubble);
                    this.poppedBubbles.add(bubble);
                    continue;
                }
                
                // Surviving bubbles drift sideways by spin and rise by speed each frame, then are
                // drawn at their new centre.
                bubble.setStartX(bubble.getStartX()+bubble.getSpin());        // left to right wobble
                bubble.setStartY(bubble.getStartY()-bubble.getSpeed());       // bottom to top
                bubbles.set(index, bubble);
                paint.setAlpha(bubble.getAlpha());
                canvas.drawCircle(bubble.getStartX(), bubble.getStartY(), bubble.getSize(), this.paint);
                
                
            }

            currentBubbles.clear();
        postInvalidate();
    }
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Lets the spawner thread return; the next first draw starts a new one. Both flags are
        // volatile, so the spawner sees them change.
        invalidated=false;
        started=false;
    }

    @Override
    public void invalidate() {
        super.invalidate();
        invalidated=true;
    }
}
