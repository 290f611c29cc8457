/*
 * Shows a configurable prompt dialog with a message and a confirm button, plus a cancel button or
 * a status icon depending on the type. Each preset setter calls setIdeDialog with one of the three
 * type constants, and getView builds the layout from the stored fields, so a setter must be called
 * before the dialog is shown. isClose decides whether the back key, an outside touch or a cancel
 * closes the dialog.
 */
package com.example.dcy.nanshenchuanda.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.dcy.nanshenchuanda.R;
import com.example.dcy.nanshenchuanda.base.BaseDialogFragment;
import com.orhanobut.logger.Logger;

/**
 * 类描述：  提示信息dialog
 */
public class PromptDialog extends BaseDialogFragment {
    private String msg;
    private String btnName;
    private boolean isClose = true;
    /**
     * A 1-based index into icons: iconType 3 selects icons[2].
     */
    private int icon_type;
    private int[] icons = {R.drawable.ic_mentioning_wait, R.drawable.ic_mentioning_by, R.drawable.ic_mentioning_not, R.drawable.ic_mentioning_not_loan};
    private View.OnClickListener listener;
    private View.OnClickListener center;
    private SpannableString spannableMsg;
    private int type = 0;   //提示类型
    public static final int SHOW_LEFT_BUTTON = 0;  //展示左侧按钮
    public static final int SHOW_ALL_BUTTON = 1;   //展示左右按钮
    public static final int SHOW_ICON = 2;         //展示图标和按钮

    public PromptDialog() {
    }


    public void setCurrent(String msg, String btnName, View.OnClickListener listener, boolean isClose) {
        // This variant has only the confirm button, and the caller decides whether the dialog can
        // be closed.
        this.setIdeDialog(msg, btnName, listener, null, SHOW_LEFT_BUTTON, isClose);
    }

    public void setAgreeInfo(String msg, String btnName, View.OnClickListener listener, boolean isClose) {
        this.setIdeDialog(msg, btnName, listener, null, SHOW_ALL_BUTTON, false);
    }

    public void setOutInfo(View.OnClickListener listener) {
        // A fixed confirmation prompt that cannot be closed. With no center listener, its cancel
        // button just dismisses the dialog.
        this.setIdeDialog("是否确定取消授权？", "确定", listener, null, SHOW_ALL_BUTTON, false);
    }

    public void setMentionInfo(String mentionInfo,int iconType) {
        this.icon_type = iconType;   //数字从1到4
        // With no listener, the confirm button just dismisses this icon prompt.
        this.setIdeDialog(mentionInfo, null, null, null, SHOW_ICON, false);
    }

    public void setIdeDialog(String msg, String btnName, View.OnClickListener listener, View.OnClickListener center, int type, boolean isClose) {
        this.msg = msg;
        this.listener = listener;
        this.btnName = btnName;
        this.type = type;
        this.center = center;
        this.isClose = isClose;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCancelable(isClose);
        dialog.setCanceledOnTouchOutside(isClose);
        // Works the same as in PromptAccreditDialog: the back key is consumed only when isClose is
        // false.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            Logger.i(keyCode + "---");
            if (keyCode == KeyEvent.KEYCODE_BACK) {//监听返回程序事件
                if (isClose) {
                    return false;
                }
                return true;
            }
            return false;
        });
        return dialog;
    }

    @NonNull
    @Override
    public View getView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.dialog_prompt, null);
        TextView contextView = view.findViewById(R.id.tv_context);
        Button btn = view.findViewById(R.id.btn_determine);

        // Only SHOW_ALL_BUTTON makes the cancel button visible. Every preset setter passes null
        // for center, so in those cases the cancel button dismisses the dialog.
        if (type == SHOW_ALL_BUTTON) {
            Button btn_cancel = view.findViewById(R.id.btn_cancel);
            btn_cancel.setVisibility(View.VISIBLE);
            btn_cancel.setOnClickListener(center == null ? v -> dismiss() : center);
        }

        if (type == SHOW_ICON) {
            ImageView iv_hint = view.findViewById(R.id.iv_hint);
            // iconType must be between 1 and the length of icons, or this index is out of range.
            iv_hint.setImageResource(icons[icon_type-1]);
        }


        btn.setText(TextUtils.isEmpty(btnName) ? "确定" : btnName);
        // A non-empty SpannableString from setContext takes priority over msg.
        if (spannableMsg != null && spannableMsg.length() > 0) {
            contextView.setText(spannableMsg);
        } else {
            contextView.setText(msg);
        }
        // If no listener was given, the confirm button dismisses the dialog.
        btn.setOnClickListener(listener == null ? v -> dismiss() : listener);
        return view;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // commit() throws after the state has been saved; the exception is printed and the
            // dialog is not shown.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setContext(SpannableString spannableMsg) {
        this.spannableMsg = spannableMsg;
    }


}
