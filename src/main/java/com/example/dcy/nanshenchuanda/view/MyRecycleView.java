/*
 * Extends RecyclerView with no change of behaviour, only the three usual constructors.
 */
package com.example.dcy.nanshenchuanda.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 商品列表的 RecyclerView
 */
public class MyRecycleView extends RecyclerView {

    public MyRecycleView(Context context) {
        super(context);
    }

    /**
     * The constructor with attributes is the one layout inflation uses.
     */
    public MyRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecycleView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
