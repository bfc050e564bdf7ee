/*
 * Draws a green curved band shaped like a slice of a ring, centred horizontally in the view. The
 * path is rebuilt from the current width each time the size changes, and onDraw only fills that
 * stored path. Until the first size change the path is empty, so nothing shows.
 */
package com.quavoto.note.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

public class CakeChart extends View {
    /**
     * Each instance draws the path built from its own width; only the paint is shared.
     */
    private Path path = new Path();
    /**
     * Static, so every instance shares one Paint; onDraw sets the colour again before each use.
     */
    private static final Paint paint = new Paint();
    public CakeChart(Context context) {
        super(context);
    }
    private void buildPath() {
        int width = getWidth();
        path=new Path();
        float center=width/2.0f;
        // Starts at the top of the inner circle (radius 25, centred at y 100). The next arcTo
        // first draws a straight line from here up to y 50, the top of the outer circle.
        path.moveTo(center,75);
        // Outer arc, radius 50 around (center, 100): from straight up (-90°) it sweeps 135°
        // clockwise to 45°.
        path.arcTo(center-50,50,center+50,150,-90,135,false);
        // Inner arc, radius 25, runs back 135° from 45° to straight up, ending where the path
        // began, so close() seals the band.
        path.arcTo(center-25,75,center+25,125,45,-135,false);
        path.close();
    }
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.GREEN);
        canvas.drawPath(path,paint);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        buildPath();
    }
}
