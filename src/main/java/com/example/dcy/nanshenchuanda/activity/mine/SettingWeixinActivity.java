/*
 * Contact screen where a long press on iv_coder decodes the QR image to a string and opens it, the
 * tel row dials its shown text, and the two customer-service rows copy their text to the clipboard
 * with a centred toast. All actions read their values from the views, so changing the layout text
 * changes what is dialled, copied or opened.
 */
package com.example.dcy.nanshenchuanda.activity.mine;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dcy.nanshenchuanda.R;
import com.example.dcy.nanshenchuanda.annotation.UiAnnotation;
import com.example.dcy.nanshenchuanda.base.BaseActivity;
import com.example.dcy.nanshenchuanda.tools.QRHelper;
import com.example.dcy.nanshenchuanda.tools.SystemTools;

/**
 * 联系我们Weixin
 */
@UiAnnotation(layoutId = R.layout.activity_setting_weixin)
public class SettingWeixinActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void init() {
        super.init();
        initView();
    }

    private void initView() {
        // iv_coder is final so the anonymous listener can read it; enabling its drawing cache here
        // lets getDrawingCache return the current bitmap on a long press.
        final ImageView iv_coder = (ImageView) findViewById(R.id.iv_coder);
        iv_coder.setDrawingCacheEnabled(true);
        iv_coder.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                String urlString = QRHelper.getReult(iv_coder.getDrawingCache());
                SystemTools.jumpToURL(getBaseContext(), urlString);
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each case keys on a layout id; any other clicked view is ignored.
        switch (v.getId()) {
            case R.id.bt_setting_weixin_back:
                finish();
                break;
            case R.id.tv_setting_weixin_tel:
                TextView tel = (TextView) v;
                SystemTools.callPhone(getBaseContext(), tel.getText().toString());
                break;
            case R.id.tv_setting_weixin_kefuqq:
                SystemTools.copyToClipboard(getBaseContext(), ((TextView) v).getText().toString());
                Toast kefu_qq_toast = Toast.makeText(getBaseContext(), "客服QQ 已复制到剪切板", Toast.LENGTH_SHORT);
                kefu_qq_toast.setGravity(Gravity.CENTER, 0, 0);
                kefu_qq_toast.show();
                break;
            // Copies the shown text; the toast names the copied item but does not repeat its
            // value.
            case R.id.tv_setting_weixin_kefuweixin:
                SystemTools.copyToClipboard(getBaseContext(), ((TextView) v).getText().toString());
                Toast kefu_weixin_toast = Toast.makeText(getBaseContext(), "客服微信 已复制到剪切板", Toast.LENGTH_SHORT);
                kefu_weixin_toast.setGravity(Gravity.CENTER, 0, 0);
                kefu_weixin_toast.show();
                break;
        }
    }
}
