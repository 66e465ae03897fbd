/*
 * Draws the lines in onDrawOver, after the children, so they sit on top of tile content. The line
 * width is the display density in pixels, and never less than 1.
 */
package com.dalmelix.dalmelix.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws thin grey lines between the tiles of a grid: right of each tile but the last in its
 * row, and below each tile but those of the last row.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private Paint paint;

    public DividerItemDecoration(Context context) {
        paint = new Paint();
        paint.setColor(Color.parseColor("#DDDDDD"));
        paint.setStrokeWidth(Math.max(1, context.getResources().getDisplayMetrics().density));
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // A layout other than a grid counts as one column: every right line is then skipped, and a
        // line is drawn below every row except the last.
        int spanCount = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        int itemCount = state.getItemCount();
        // The index where the last row starts. With 7 items and 3 spans this is 6 - 6 % 3 = 6, so
        // only item 6 is in the last row; with 6 items it is 5 - 5 % 3 = 3.
        int lastRowStart = itemCount - 1 - (itemCount - 1) % spanCount;

        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Children being removed or not yet bound have no adapter position and get no lines.
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            // The right line is skipped at each row's end and after the very last item; with 3
            // spans, positions 2, 5 and 8 get none.
            if ((position + 1) % spanCount != 0 && position != itemCount - 1) {
                canvas.drawLine(child.getRight(), child.getTop(), child.getRight(), child.getBottom(), paint);
            }
            if (position < lastRowStart) {
                canvas.drawLine(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom(), paint);
            }
        }
    }
}
