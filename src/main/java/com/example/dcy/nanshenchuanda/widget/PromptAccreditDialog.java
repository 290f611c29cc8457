/*
 * Shows a prompt dialog with a message, a code input field, a "get code" text, a close icon and a
 * confirm button. setIdeDialog or setCurrent must be called before the dialog is shown, because
 * onCreateDialog and getView read the stored fields. The confirm button passes the trimmed input
 * to the ViewClick set with setClick. startTimer runs a 60-second countdown on the code text and
 * turns it off until onFinish turns it back on, and onDestroy cancels any running timer.
 */
package com.example.dcy.nanshenchuanda.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.dcy.nanshenchuanda.R;
import com.example.dcy.nanshenchuanda.base.BaseDialogFragment;
import com.orhanobut.logger.Logger;

/**
 * 类描述：  提示信息dialog
 */
public class PromptAccreditDialog extends BaseDialogFragment {
    private String msg;
    private String btnName;
    /**
     * One flag controls three things: whether the dialog can be cancelled, whether a touch outside
     * closes it, and whether the back key closes it.
     */
    private boolean isClose = true;
    private View.OnClickListener listener;
    private View.OnClickListener code;
    private View.OnClickListener center;
    private SpannableString spannableMsg;
    private EditText et_code;
    private TextView tv_code;
    private Context context;
    private DownTimer timer;
    private ViewClick viewClick;

    public PromptAccreditDialog() {
    }

    /**
     * Forwards all its arguments to setIdeDialog unchanged.
     */
    public void setCurrent(Context context, String msg, String btnName, View.OnClickListener listener, View.OnClickListener center, View.OnClickListener code, boolean isClose) {
        this.setIdeDialog(context, msg, btnName, listener, center, code, isClose);
    }

    public void setIdeDialog(Context context, String msg, String btnName, View.OnClickListener listener, View.OnClickListener center, View.OnClickListener code, boolean isClose) {
        this.context = context;
        this.msg = msg;
        this.listener = listener;
        this.btnName = btnName;
        this.center = center;
        this.code = code;
        this.isClose = isClose;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCancelable(isClose);
        dialog.setCanceledOnTouchOutside(isClose);
        // The back key is consumed when the dialog is not closable. Otherwise it is passed on, so
        // the default cancel behaviour applies.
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
        View view = inflater.inflate(R.layout.dialog_prompt_two, null);
        TextView contextView = view.findViewById(R.id.tv_context);
        Button btn = view.findViewById(R.id.btn_determine);
        ImageView iv_cancel = view.findViewById(R.id.iv_cancel);
        et_code = view.findViewById(R.id.et_code);
        tv_code = view.findViewById(R.id.tv_code);

        // If no listener was given for the code text or the close icon, tapping it just dismisses
        // the dialog.
        tv_code.setOnClickListener(code == null ? v -> dismiss() : code);
        iv_cancel.setOnClickListener(center == null ? v -> dismiss() : center);
        btn.setText(TextUtils.isEmpty(btnName) ? "确定" : btnName);
        // A non-empty SpannableString from setContext takes priority over the plain msg.
        if (spannableMsg != null && spannableMsg.length() > 0) {
            contextView.setText(spannableMsg);
        } else {
            contextView.setText(msg);
        }
        // At this point the log shows only the input field's initial text from the layout, because
        // the user cannot have typed anything yet.
        Logger.i(et_code.getText().toString(), "PromptAccreditDialog");
        btn.setOnClickListener(v -> {
            // setClick must be called before the button is tapped, because viewClick is used here
            // without a null check.
            viewClick.itemClick(et_code.getText().toString().trim());
        });

        return view;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // The removal uses commit(), which throws once the activity has saved its state. The
            // catch below only prints that exception, and in that case the dialog is not shown.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setContext(SpannableString spannableMsg) {
        this.spannableMsg = spannableMsg;
    }

    /**
     * Needs getView to have run already, because tv_code is used, and needs the fragment to be
     * attached, because getResources() is called.
     */
    public void startTimer() {
        if (timer == null)
            timer = new DownTimer(60000, 1000);

        timer.start();
        tv_code.setTextColor(getResources().getColor(R.color.color_999));
        // The code text cannot be clicked again until onFinish turns it back on.
        tv_code.setEnabled(false);
    }

    @Override
    public void onDestroy() {
        if (timer != null)
            timer.cancel();

        // Clearing the field makes the next startTimer call create a new timer.
        timer = null;
        super.onDestroy();
    }

    /**
     * 倒计时
     */
    class DownTimer extends CountDownTimer {

        public DownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division rounds down, so 59,400 ms remaining is shown as "59 s".
            String second = millisUntilFinished / 1000 + " s";
            tv_code.setText(second);
        }

        @Override
        public void onFinish() {
            tv_code.setText("重新获取验证码");
            // Uses the Context passed to setIdeDialog, so that Context must have been set before
            // the countdown ends.
            tv_code.setTextColor(context.getResources().getColor(R.color.color_theme));
            tv_code.setEnabled(true);
        }
    }


    /**
     * Receives the trimmed text from the code field when the confirm button is tapped.
     */
    public interface ViewClick {
        void itemClick(String code);
    }

    public void setClick(ViewClick viewClick) {
        this.viewClick = viewClick;
    }
}
