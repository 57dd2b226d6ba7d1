// Stand-in for the VU meter library's view (no registry serves the library): a few bars that move
// on a timer while playing and settle at rest otherwise.
package io.gresse.hugo.vumeterlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Arrays;
import java.util.Random;

public class VuMeterView extends View {

    private static final int BARS = 4;
    private static final float REST = 0.1f;
    private static final long FRAME_MS = 100;

    private final float[] levels = new float[BARS];
    private final Paint paint = new Paint();
    private final Random random = new Random();
    private boolean moving;
    // Whether the bars ease towards their new heights rather than jump.
    private boolean animated;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            boolean atRest = true;
            for (int i = 0; i < BARS; i++) {
                float target = moving ? REST + (1 - REST) * random.nextFloat() : REST;
                levels[i] = animated ? (levels[i] + target) / 2 : target;
                atRest &= Math.abs(levels[i] - REST) < 0.01f;
            }
            invalidate();
            if (moving || !atRest) {
                postDelayed(this, FRAME_MS);
            }
        }
    };

    public VuMeterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0x2E, 0x7D, 0x32));
        Arrays.fill(levels, REST);
    }

    // Sets the bars moving.
    public void resume(boolean animate) {
        change(true, animate);
    }

    // Stops the bars at rest.
    public void stop(boolean animate) {
        change(false, animate);
    }

    // Holds the bars still where they are.
    public void pause() {
        moving = false;
        removeCallbacks(frame);
    }

    private void change(boolean moving, boolean animate) {
        this.moving = moving;
        this.animated = animate;
        removeCallbacks(frame);
        post(frame);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() / (float) BARS;
        for (int i = 0; i < BARS; i++) {
            canvas.drawRect(i * width + 2, getHeight() * (1 - levels[i]), (i + 1) * width - 2, getHeight(), paint);
        }
    }
}
