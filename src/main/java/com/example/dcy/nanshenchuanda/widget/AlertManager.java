/*
 * Shows a two-button alert by inflating a layout and laying it over the whole content area of the
 * given activity, rather than using a dialog window. Calls to instance() share one AlertManager,
 * and each showWith call replaces the remembered view. Tapping either button runs the caller's
 * listener and then removes that view through dismiss.
 */
package com.example.dcy.nanshenchuanda.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.dcy.nanshenchuanda.R;

/**
 * 弹窗管理类，展示带两个按钮的窗口
 */
public class AlertManager {
    /**
     * Holds the view from the most recent showWith call, which is the only one dismiss can remove.
     */
    private View view;
    private Activity activity;
    private static AlertManager manager;
    /**
     * The instance is created on the first call and the same one is returned afterwards.
     */
    public static AlertManager instance() {
        if (manager == null) {
            manager = new AlertManager();
        }
        return manager;
    }

    //展示弹窗，传入页面，标题，标题详情，左字串，右字串，点击监听器
    public void showWith(Activity activity, String title, String titleDetails, String name1, String name2, View.OnClickListener listener) {
        this.activity = activity;
        // The layout is inflated with no parent so that addContentView can attach it later.
        view = View.inflate(activity.getBaseContext(), R.layout.layout_alert_main, null);
        // MATCH_PARENT in both directions makes the overlay cover the whole content area.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        TextView tv_alert_title = view.findViewById(R.id.tv_alert_title);
        TextView tv_alert_title_details = view.findViewById(R.id.tv_alert_title_details);
        TextView tv_alert_name1 = view.findViewById(R.id.tv_alert_name1);
        TextView tv_alert_name2 = view.findViewById(R.id.tv_alert_name2);
        // Only null is replaced by a default text; an empty string is shown as empty.
        tv_alert_title.setText(title == null ? "提示" : title);
        tv_alert_title_details.setText(titleDetails == null ? "" : titleDetails);
        // The detail line takes no space when it is null or empty, for example for a plain confirm
        // prompt.
        tv_alert_title_details.setVisibility((titleDetails == null || titleDetails.equals("")) ? View.GONE : View.VISIBLE);
        tv_alert_name1.setText(name1 == null ? "确定" : name1);
        tv_alert_name2.setText(name2 == null ? "取消" : name2);
        // The tags let one shared listener tell the buttons apart through v.getTag(): "0" is the
        // left button and "1" is the right.
        tv_alert_name1.setTag("0");
        tv_alert_name2.setTag("1");
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs while the overlay is still attached, and the overlay
                // is removed right after it returns.
                listener.onClick(v);
                dismiss();
            }
        };
        tv_alert_name1.setOnClickListener(onClickListener);
        tv_alert_name2.setOnClickListener(onClickListener);
        // addContentView stacks the overlay on top of the activity's existing content views.
        activity.addContentView(view, params);
    }

    /**
     * 取消
     */
    public void dismiss() {
        // The view is taken out of the activity's content, so alerts don't pile up there.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
