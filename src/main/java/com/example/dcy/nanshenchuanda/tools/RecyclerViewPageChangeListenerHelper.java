/*
 * Scroll listener that reports page changes in a RecyclerView that pages with a SnapHelper. Scroll
 * and state events are passed straight to the listener. When scrolling stops, the position of the
 * snapped view is compared with the last one reported, and onPageSelected fires only when it
 * differs.
 */
package com.example.dcy.nanshenchuanda.tools;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.View;

/**
 *
 * RecyclerViewPageChangeListenerHelper 是可以监听 Recyclerview 当前页面position变化的一个scrollListener
 */


public class RecyclerViewPageChangeListenerHelper extends RecyclerView.OnScrollListener {

    private SnapHelper snapHelper;
    private OnPageChangeListener onPageChangeListener;
    /**
     * Last page reported; it starts at NO_POSITION so that the first idle state reports its page,
     * page 0 included.
     */
    private int oldPosition = RecyclerView.NO_POSITION;
    /**
     * snapHelper is used without a null check, so it must be non-null; the listener may be null,
     * and then no callbacks are made.
     */
    public RecyclerViewPageChangeListenerHelper(SnapHelper snapHelper , OnPageChangeListener onPageChangeListener){
        this.snapHelper = snapHelper;
        this.onPageChangeListener = onPageChangeListener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        //自己实现
        if (onPageChangeListener != null){
            onPageChangeListener.onScrolled(recyclerView,dx,dy);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);


        RecyclerView.LayoutManager layoutManager =  recyclerView.getLayoutManager();//获取布局
        // findSnapView returns the view the helper would snap to, or null, for example when the
        // layout has no children.
        View view = snapHelper.findSnapView(layoutManager);

        // With no snap view, position stays 0, so an idle list with nothing laid out is reported
        // as page 0.
        int position = 0;
        if (view != null) {
            position=layoutManager.getPosition(view);
        }

        if (onPageChangeListener != null){
            //自己实现
            onPageChangeListener.onScrollStateChanged(recyclerView,newState);//滚动状态变化时回调
            // Pages are only reported once scrolling is idle, so positions passed during a fling
            // never fire; oldPosition is updated before the callback.
            if ((newState == RecyclerView.SCROLL_STATE_IDLE) && (oldPosition != position)) {
                oldPosition = position;
                onPageChangeListener.onPageSelected(oldPosition);
            }
        }

    }

    /**
     * 接口,你不用处理滚动事件的时候直接实现这些方法就好
     */
    public interface OnPageChangeListener {

        void onPageSelected(int position);

        void onScrollStateChanged(RecyclerView recyclerView,int newState);

        void onScrolled(RecyclerView recyclerView,int dx,int dy);
    }
}
