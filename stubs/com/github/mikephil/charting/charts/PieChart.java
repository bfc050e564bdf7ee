/* Stand-in for the MPAndroidChart pie chart, which no registry serves: draws one slice per entry, its
   angle in proportion to the entry's value, in the data set's colours, with a white hole of half the
   radius, and each value's label written by the data's formatter. Turning by touch, tap highlight,
   entry labels, centre text, legend and description are not drawn; the app turns them off. */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class PieChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF extraOffsets = new RectF();
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private Description description = new Description();
    private PieData data;
    /** Degrees clockwise from 3 o'clock where the first slice starts. */
    private float rotationAngle = 270f;
    /** In percent of the radius; a translucent ring is drawn around the hole when it is wider. */
    private float transparentCircleRadius = 55f;
    /** The share of each slice's angle drawn, 0 to 1, as animateY runs. */
    private float phase = 1f;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    /** Room left free around the pie, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets.set(left, top, right, bottom);
    }

    // Turning, highlight, entry labels and centre text are not part of this stand-in (see above).
    public void setRotationEnabled(boolean enabled) {
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    public void setDrawEntryLabels(boolean enabled) {
    }

    public void setDrawCenterText(boolean enabled) {
    }

    /** Grows the slices from nothing to their full angles. */
    public void animateY(int durationMillis, Easing.EasingOption easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(a -> {
            phase = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) return;
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getEntries();
        float total = 0;
        for (PieEntry entry : entries) {
            total += entry.getY();
        }
        if (total <= 0) return;
        float density = getResources().getDisplayMetrics().density;
        float left = extraOffsets.left * density;
        float top = extraOffsets.top * density;
        float width = getWidth() - left - extraOffsets.right * density;
        float height = getHeight() - top - extraOffsets.bottom * density;
        float cx = left + width / 2;
        float cy = top + height / 2;
        boolean outside = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        // Outside values need room around the pie for their lines and labels.
        float radius = Math.min(width, height) / 2 * (outside ? 0.65f : 1f);
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float[] sweeps = new float[entries.size()];
        float angle = rotationAngle;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < sweeps.length; i++) {
            sweeps[i] = entries.get(i).getY() / total * 360f * phase;
            paint.setColor(set.getColors().get(i % set.getColors().size()));
            canvas.drawArc(oval, angle, sweeps[i], true, paint);
            angle += sweeps[i];
        }
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(set.getSliceSpace() * density);
        angle = rotationAngle;
        for (float sweep : sweeps) {
            // A gap at the start of each slice that shares the pie with others.
            if (set.getSliceSpace() > 0 && sweep > 0 && sweep < 360f) {
                double radians = Math.toRadians(angle);
                canvas.drawLine(cx, cy, cx + radius * (float) Math.cos(radians), cy + radius * (float) Math.sin(radians), paint);
            }
            angle += sweep;
        }
        if (transparentCircleRadius > 50f) {
            paint.setColor(0x64FFFFFF);
            canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100f, paint);
        }
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, radius / 2, paint);
        if (!data.isDrawValuesEnabled() || !set.isDrawValuesEnabled()) return;
        paint.setTextSize(data.getValueTextSize() * density);
        paint.setStrokeWidth(density);
        float textMiddle = (paint.ascent() + paint.descent()) / 2;
        angle = rotationAngle;
        for (int i = 0; i < sweeps.length; i++) {
            PieEntry entry = entries.get(i);
            String text = data.getValueFormatter().getFormattedValue(entry.getY(), entry, 0, viewPortHandler);
            double radians = Math.toRadians(angle + sweeps[i] / 2);
            float cos = (float) Math.cos(radians);
            float sin = (float) Math.sin(radians);
            angle += sweeps[i];
            if (!outside) {
                // In the middle of the ring.
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setColor(data.getValueTextColor());
                canvas.drawText(text, cx + radius * 0.75f * cos, cy + radius * 0.75f * sin - textMiddle, paint);
                continue;
            }
            // A line out of the slice, then sideways, with the label at its end.
            float from = radius * set.getValueLinePart1OffsetPercentage() / 100f;
            float x = cx + radius * 1.2f * cos;
            float y = cy + radius * 1.2f * sin;
            float end = x + (cos < 0 ? -radius : radius) * 0.2f;
            paint.setColor(set.getValueLineColor());
            canvas.drawLine(cx + from * cos, cy + from * sin, x, y, paint);
            canvas.drawLine(x, y, end, y, paint);
            paint.setTextAlign(cos < 0 ? Paint.Align.RIGHT : Paint.Align.LEFT);
            paint.setColor(data.getValueTextColor());
            canvas.drawText(text, end + (cos < 0 ? -4 : 4) * density, y - textMiddle, paint);
        }
    }
}
