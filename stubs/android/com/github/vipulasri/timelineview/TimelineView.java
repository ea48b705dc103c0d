package com.github.vipulasri.timelineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the TimelineView of the library com.github.vipulasri:timelineview, which the package
 * registry does not serve. Only what the app uses is here, under the names its code uses: the view
 * itself (inflated from XML), the flags n (draw the line above the marker) and o (draw the line below
 * it), and b(), which applies them. It draws a timeline column: a round marker in the middle and the
 * lines the flags ask for.
 */
public class TimelineView extends View {
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean n = true;
    public boolean o = true;

    public TimelineView(Context context) {
        this(context, null);
    }

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        markerPaint.setColor(0xFF3F51B5);
        linePaint.setColor(0xFF9E9E9E);
        linePaint.setStrokeWidth(2 * density);
    }

    /** Redraws with the current flags. */
    public void b() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 4f;
        if (n) {
            canvas.drawLine(cx, 0, cx, cy - radius, linePaint);
        }
        if (o) {
            canvas.drawLine(cx, cy + radius, cx, getHeight(), linePaint);
        }
        canvas.drawCircle(cx, cy, radius, markerPaint);
    }
}
