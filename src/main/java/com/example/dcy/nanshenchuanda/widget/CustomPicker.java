/*
 * Keeps NumberPicker's behaviour but sets the text size of the picker's inner EditText input field
 * to 16. Each of the three addView overloads that the picker uses to add its children passes the
 * new child to updateView once it has been added.
 */
package com.example.dcy.nanshenchuanda.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

/**
 * 类描述：  自定义选择器
 */
public class CustomPicker extends NumberPicker {
    public CustomPicker(Context context) {
        super(context);
    }

    public CustomPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 添加子View时更新NumberPicker中Item的文本大小
     */
    @Override
    public void addView(View child) {
        super.addView(child);
        // Children that are not an EditText are left unchanged.
        updateView(child);
    }

    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        updateView(child);
    }

    @Override
    public void addView(View child, android.view.ViewGroup.LayoutParams params) {
        super.addView(child, params);
        updateView(child);
    }

    /**
     * 更新Item文本的大小
     * @param view
     */
    public void updateView(View view) {
        if (view instanceof EditText) {
            ((EditText) view).setTextSize(16);
        }
    }
}
