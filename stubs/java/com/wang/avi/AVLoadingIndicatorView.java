// Stand-in for com.wang.avi.AVLoadingIndicatorView (AVLoadingIndicatorView library): three dots that
// pulse in turn while the view is shown; smoothToShow() fades it in.
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;

public class AVLoadingIndicatorView extends View {
    private static final long PULSE_MS = 750;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mDefaultSize;

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This stub always paints white dots and ignores the indicatorName and indicatorColor
        // attributes, unlike the library, which reads both from XML.
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL);
        mDefaultSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                context.getResources().getDisplayMetrics());
    }

    public void smoothToShow() {
        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(300);
        startAnimation(fadeIn);
        setVisibility(VISIBLE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(mDefaultSize, widthMeasureSpec),
                resolveSize(mDefaultSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float space = width / 20;
        float radius = Math.min((width - space * 2) / 6, height / 2);
        float cy = getPaddingTop() + height / 2;
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < 3; i++) {
            // Each dot runs the same pulse, a third of a period after the one before.
            float phase = ((now + i * PULSE_MS / 3) % PULSE_MS) / (float) PULSE_MS;
            float scale = 0.3f + 0.7f * Math.abs(1 - 2 * phase);
            float cx = getPaddingLeft() + radius + i * (radius * 2 + space);
            canvas.drawCircle(cx, cy, radius * scale, mPaint);
        }
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
