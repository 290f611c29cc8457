/*
 * A GridView that measures its height with an AT_MOST spec just below the MeasureSpec size limit,
 * so it takes its full content height and lays out every row instead of scrolling.
 */
package com.example.dcy.nanshenchuanda.base;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.GridView;

public class BaseGridView extends GridView {

    public BaseGridView(Context context) {
        super(context);
    }

    public BaseGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BaseGridView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 以最大高度测量，使全部条目展开显示
        int large = Integer.MAX_VALUE >> 2;
        // The size is shifted right by two because MeasureSpec keeps its mode in the top two bits
        // and the size must fit in the remaining bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(large, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
