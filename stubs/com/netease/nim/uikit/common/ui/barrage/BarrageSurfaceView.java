// Stand-in for NetEase NIM UIKit common.ui.barrage.BarrageSurfaceView: shows added text lines scrolling across, written from this app's calls.
package com.netease.nim.uikit.common.ui.barrage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A transparent overlay. Each added line enters at the right edge and leaves at the left within the
 * configured duration; lines take the rows from the top in turn.
 */
public class BarrageSurfaceView extends View {

    private final List<Line> lines = new ArrayList<>();

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private BarrageConfig config = new BarrageConfig();

    private int nextRow;

    public BarrageSurfaceView(Context context) {
        this(context, null);
    }

    public BarrageSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarrageSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.WHITE);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        paint.setShadowLayer(2f, 1f, 1f, Color.BLACK);
    }

    public void init(BarrageConfig config) {
        this.config = config;
    }

    public void addTextBarrage(String text) {
        lines.add(new Line(text, nextRow, SystemClock.uptimeMillis()));
        nextRow = (nextRow + 1) % rowCount();
        invalidate();
    }

    private int rowCount() {
        int rows = (int) (getHeight() / rowHeight());
        return rows > 0 ? rows : 1;
    }

    private float rowHeight() {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (fm.bottom - fm.top) * 1.5f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = SystemClock.uptimeMillis();
        float rowHeight = rowHeight();
        float baseline = -paint.getFontMetrics().top;
        Iterator<Line> it = lines.iterator();
        while (it.hasNext()) {
            Line line = it.next();
            float progress = (now - line.startTime) / (float) config.duration;
            if (progress >= 1f) {
                it.remove();
                continue;
            }
            float textWidth = paint.measureText(line.text);
            float x = getWidth() - progress * (getWidth() + textWidth);
            float y = (line.row % rowCount()) * rowHeight + baseline;
            canvas.drawText(line.text, x, y, paint);
        }
        if (!lines.isEmpty()) {
            postInvalidateOnAnimation();
        }
    }

    private static class Line {

        final String text;

        final int row;

        final long startTime;

        Line(String text, int row, long startTime) {
            this.text = text;
            this.row = row;
            this.startTime = startTime;
        }
    }
}
