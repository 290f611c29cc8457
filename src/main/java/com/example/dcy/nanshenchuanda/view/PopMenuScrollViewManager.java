/*
 * Builds the menu items once in the constructor and keeps no state: one TextView per label, with
 * its icon on top, added to the given container. The click listener is shared by all items and
 * tells them apart by their tags.
 */
package com.example.dcy.nanshenchuanda.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.dcy.nanshenchuanda.R;
import com.example.dcy.nanshenchuanda.common.Constant;

/**
 * 弹出菜单的横向选项: 每个 label 一项 (图标为以 key 命名的 mipmap), 项的 tag 为对应的 key, 点击交给 listener
 */
public class PopMenuScrollViewManager {

    /**
     * labels and keys are parallel arrays; keys must be at least as long as labels, or keys[i]
     * throws an index error.
     */
    public PopMenuScrollViewManager(Context context, LinearLayout container, String[] labels, String[] keys, View.OnClickListener listener) {
        // Scaled by the screen factor, e.g. a factor of 1.5 gives 15 px of padding and, by integer
        // division, 7 px between icon and text.
        int padding = (int) (10 * Constant.sysScreenFactor);
        for (int i = 0; i < labels.length; i++) {
            TextView item = new TextView(context);
            item.setText(labels[i]);
            // The key doubles as the tag the shared listener reads to know which item was clicked.
            item.setTag(keys[i]);
            item.setGravity(Gravity.CENTER);
            item.setTextColor(ContextCompat.getColor(context, R.color.MainCharactersColor));
            // getIdentifier returns 0 for a missing mipmap, and 0 here means no top icon rather
            // than an error.
            item.setCompoundDrawablesWithIntrinsicBounds(0, context.getResources().getIdentifier(keys[i], "mipmap", context.getPackageName()), 0, 0);
            item.setCompoundDrawablePadding(padding / 2);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(listener);
            container.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }
}
