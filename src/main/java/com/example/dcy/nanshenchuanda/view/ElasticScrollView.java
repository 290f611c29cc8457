/*
 * Lets the horizontal scroll view pull past its ends by a fixed 50 dp, whatever limit the
 * framework passes in, and spring back.
 */
package com.example.dcy.nanshenchuanda.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 可越界回弹的横向滚动条
 */
public class ElasticScrollView extends HorizontalScrollView {
    /**
     * In dp; overScrollBy converts it to pixels on each call.
     */
    private static final int MAX_OVER_SCROLL = 50; // dp

    public ElasticScrollView(Context context) {
        super(context);
    }

    public ElasticScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ElasticScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // With density 2.0 the limit is 100 px.
        int maxX = (int) (MAX_OVER_SCROLL * getResources().getDisplayMetrics().density);
        // Only the horizontal limit is replaced; the vertical limit goes through unchanged.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxX, maxOverScrollY, isTouchEvent);
    }
}
