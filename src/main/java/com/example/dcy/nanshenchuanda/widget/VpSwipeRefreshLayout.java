/*
 * Extends SwipeRefreshLayout so that it stops intercepting a touch gesture once that gesture is
 * mainly horizontal, which leaves it to a nested horizontal pager. The decision is kept in
 * mIsVpDragger for the rest of the gesture and is reset on ACTION_DOWN, ACTION_UP and
 * ACTION_CANCEL. Vertical gestures go to the parent's usual refresh handling.
 */
package com.example.dcy.nanshenchuanda.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 类描述：    解决嵌套viewpager过程中不能左右滑动
 */
public class VpSwipeRefreshLayout extends SwipeRefreshLayout {

    private final int mTouchSlop;
    private float startX;
    private float startY;
    private boolean mIsVpDragger;

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The touch slop is the distance a finger must move before the movement counts as a drag.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                startX = event.getX();
                mIsVpDragger = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the gesture has gone to the pager, the rest of its move events are not
                // checked again.
                if (mIsVpDragger) {
                    return false;
                }
                float endY = event.getY();
                float endX = event.getX();
                float distanceX = Math.abs(endX - startX);
                float distanceY = Math.abs(endY - startY);
                // 如果X轴位移大于Y轴位移，那么将事件交给ViewPager处理。
                if (distanceX > mTouchSlop && distanceX > distanceY) {
                    mIsVpDragger = true;
                    return false;
                }
                // 否则进行父类拦截判断
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsVpDragger = false;
                break;
        }
        // 默认返回父类的拦截方法
        return super.onInterceptTouchEvent(event);
    }

}
