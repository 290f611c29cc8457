/*
 * Draws its own single-line title that scrolls from right to left in a loop. Callers set the text,
 * then call init with the WindowManager (after setViewWidth when a width is known), then
 * startScroll. Each onDraw paints the text, moves it 2 px and schedules the next frame 30 ms
 * later, so the animation drives itself.
 */
package com.example.dcy.nanshenchuanda.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * 从右向左循环滚动的单行标题
 */
public class AutoScrollTextView extends TextView {
    /**
     * Kept apart from the TextView's text because onDraw paints this string itself without calling
     * super.onDraw.
     */
    private String text = "";
    private float textLength = 0f; // 文字宽度
    private float viewWidth = 0f;
    /**
     * Pixels moved so far; x = viewWidth - step, so the text enters at the right edge.
     */
    private float step = 0f; // 已滚动的距离
    private boolean isStarting = false;

    public AutoScrollTextView(Context context) {
        super(context);
    }

    public AutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 按当前文字和字号量取宽度; 未设置宽度时用屏幕宽度
     */
    public void init(WindowManager windowManager) {
        // Measured with the current paint, so init must run after the text and text size are set,
        // or textLength stays stale.
        textLength = getPaint().measureText(text);
        // Only a width still at 0 falls back to the screen width, so setViewWidth must come before
        // init to take effect.
        if (viewWidth == 0) {
            DisplayMetrics dm = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(dm);
            viewWidth = dm.widthPixels;
        }
        step = 0f;
    }

    public void setViewWidth(int width) {
        viewWidth = width;
    }

    public void setText(String text) {
        // Null becomes "", so measureText and drawText always get a string.
        this.text = text == null ? "" : text;
        super.setText(this.text);
    }

    /**
     * @param colorId 颜色资源 id
     */
    public void setTitleColor(int colorId) {
        setTextColor(ContextCompat.getColor(getContext(), colorId));
    }

    public void startScroll() {
        isStarting = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Centres the baseline vertically; with height 40, ascent -12 and descent 3, y = (40 + 12
        // - 3) / 2 = 24.5.
        float y = (getHeight() - fm.ascent - fm.descent) / 2;
        canvas.drawText(text, isStarting ? viewWidth - step : 0, y, paint);
        if (!isStarting) {
            return;
        }
        // Moves 2 px per frame.
        step += 2;
        // Restarts once the text has fully left the left edge; with viewWidth 360 and textLength
        // 200 the reset comes at step 562, after 281 frames, about 8.4 s at 30 ms each.
        if (step > viewWidth + textLength) {
            step = 0f;
        }
        // Keeps redrawing for as long as isStarting is true.
        postInvalidateDelayed(30);
    }
}
