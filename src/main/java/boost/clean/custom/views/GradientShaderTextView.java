/*
 * Animates a light band across the text. It gives the TextView's own paint a blue-white-blue
 * gradient one text-width long and slides it right by a step each frame.
 */
package boost.clean.custom.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

public class GradientShaderTextView extends TextView {
    private float textWidth = 0;
    private float translate = 0;
    // pixels per frame
    private float step = 1.6f;
    private LinearGradient shader;
    private Paint paint;
    private Matrix matrix;
    
    public GradientShaderTextView(Context context) {
        this(context, null);
    }
    
    public GradientShaderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        
        // Set up once, on the first size change where the text has width. Empty text leaves matrix
        // null, so onDraw never animates and the next size change tries again.
        if (textWidth == 0) {
            textWidth = getPaint().measureText(getText().toString());
            if (textWidth > 0) {
                // The step scales with text width: 225 px of text moves 1.6 px per frame, and the
                // band resets after 2*225/1.6, about 281 frames.
                step = (float) (textWidth * 1.6 / 225);
                paint = this.getPaint();
                // The gradient spans -textWidth to 0, and CLAMP paints everything outside that
                // span with the end blue.
                shader = new LinearGradient(-textWidth, 0, 0, 0, new int[] {
                        0xFF5E80C6, 0xFFFFFFFF, 0xFF5E80C6 }, new float[] {
                        0, 0.5f, 1 }, Shader.TileMode.CLAMP);
                paint.setShader(shader);
                matrix = new Matrix();
            }
        }
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        if (matrix != null) {
            translate += step;
            // Past twice the text width the band has crossed the text, so it restarts from the
            // left.
            if (translate > textWidth * 2) {
                translate = 0;
            }
            matrix.setTranslate(translate, 0);
            shader.setLocalMatrix(matrix);
            // keep the shine moving
            invalidate();
        }
    }
}
