// Stand-in for the MPAndroidChart library, which is not served here: only the members this app calls.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

/**
 * A plain bar chart: one bar per entry, its x label under it and its value over it, the label of
 * the series at the top. animateY grows the bars from the bottom.
 */
public class BarChart extends View {

    private BarData data;
    private float phaseY = 1f;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseY = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data this stub draws nothing, unlike MPAndroidChart, which draws its no-data
        // text.
        if (data == null || data.getDataSet() == null || data.getDataSet().getEntries() == null) {
            return;
        }
        BarDataSet dataSet = data.getDataSet();
        List<BarEntry> entries = dataSet.getEntries();
        List<String> xVals = data.getXVals();
        int count = xVals != null ? Math.max(xVals.size(), entries.size()) : entries.size();
        if (count == 0) {
            return;
        }

        float density = getResources().getDisplayMetrics().density;
        float textSize = 11 * density;
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);

        float left = getPaddingLeft();
        float top = getPaddingTop() + textSize * 2.5f;
        float bottom = getHeight() - getPaddingBottom() - textSize * 1.5f;
        float width = getWidth() - getPaddingRight() - left;
        if (bottom <= top || width <= 0) {
            return;
        }

        float max = 0;
        for (BarEntry entry : entries) {
            max = Math.max(max, entry.getVal());
        }
        if (max <= 0) {
            max = 1;
        }

        // This stub draws the series label above the bars, whereas MPAndroidChart shows it in a
        // legend.
        if (dataSet.getLabel() != null) {
            paint.setColor(Color.DKGRAY);
            canvas.drawText(dataSet.getLabel(), left + width / 2, getPaddingTop() + textSize, paint);
        }

        float slot = width / count;
        float barWidth = slot * 0.6f;
        for (int i = 0; i < entries.size(); i++) {
            BarEntry entry = entries.get(i);
            int x = entry.getXIndex();
            float centre = left + slot * x + slot / 2;
            float barTop = bottom - (bottom - top) * Math.max(entry.getVal(), 0) / max * phaseY;

            paint.setColor(dataSet.getColor(i));
            canvas.drawRect(centre - barWidth / 2, barTop, centre + barWidth / 2, bottom, paint);

            paint.setColor(Color.DKGRAY);
            canvas.drawText(formatValue(entry.getVal()), centre, barTop - textSize / 3, paint);
            if (xVals != null && x >= 0 && x < xVals.size() && xVals.get(x) != null) {
                canvas.drawText(xVals.get(x), centre, bottom + textSize * 1.2f, paint);
            }
        }
        paint.setColor(Color.GRAY);
        canvas.drawLine(left, bottom, left + width, bottom, paint);
    }

    private String formatValue(float value) {
        if (value == (long) value) {
            return String.valueOf((long) value);
        }
        return String.valueOf(value);
    }
}
