/*
 * Handles the back button of a privacy screen, letting the user leave only once the hasShowPrivate
 * flag in SpUtil is set.
 */
package com.example.dcy.nanshenchuanda.activity.mine;

import android.view.View;

import com.example.dcy.nanshenchuanda.R;
import com.example.dcy.nanshenchuanda.annotation.UiAnnotation;
import com.example.dcy.nanshenchuanda.base.BaseActivity;
import com.example.dcy.nanshenchuanda.utils.SpUtil;

/**
 * 隐私
 */
@UiAnnotation(layoutId = R.layout.activity_privateactivity, setRefreshAction = false, isShowReturn = false, isCreatePresenter = false)
public class PrivateActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void init() {
        super.init();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_private_back) {
            // If the flag is unset, a confirm dialog is shown instead; only its confirm action
            // stores the flag, dismisses the inherited dialog and finishes, so any later back
            // press leaves at once.
            if (SpUtil.getInstance().getBoolean("hasShowPrivate")) finish();
            else showAgreeInfoDialog("是否同意《用户协议与隐私政策》", "确定", view -> { // 同意隐私政策
                SpUtil.getInstance().setBoolean("hasShowPrivate", true);
                dialog.dismiss();
                finish();
            }, false);
        }
    }
}
