/*
 * Contact screen that turns a QR image into a link and its rows into copy or dial actions. A long
 * press on iv_coder reads the image's drawing cache, decodes it with QRHelper.getReult and opens
 * the result through SystemTools.jumpToURL. Taps are dispatched by view id in onClick, each using
 * the text its row shows.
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
 * 联系我们Weibo
 */
@UiAnnotation(layoutId = R.layout.activity_setting_weibo)
public class SettingWeiboActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void init() {
        super.init();
        initView();
    }

    private void initView() {
        final ImageView iv_coder = (ImageView) findViewById(R.id.iv_coder);
        // The drawing cache must be enabled before the long press, since getDrawingCache supplies
        // the bitmap that gets decoded.
        iv_coder.setDrawingCacheEnabled(true);
        iv_coder.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The decoded string goes straight to jumpToURL; returning false leaves the long
                // press unconsumed.
                String urlString = QRHelper.getReult(iv_coder.getDrawingCache());
                SystemTools.jumpToURL(getBaseContext(), urlString);
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_setting_weibo_back:
                finish();
                break;
            case R.id.tv_setting_weibo_name:
                SystemTools.copyToClipboard(getBaseContext(), ((TextView) v).getText().toString());
                Toast weibo_name_toast = Toast.makeText(getBaseContext(), "微博名称 已复制到剪切板", Toast.LENGTH_SHORT);
                weibo_name_toast.setGravity(Gravity.CENTER, 0, 0);
                weibo_name_toast.show();
                break;
            // Unlike the other rows, the phone row is not copied; its shown text goes to
            // callPhone.
            case R.id.tv_setting_weibo_tel:
                TextView tel = (TextView) v;
                SystemTools.callPhone(getBaseContext(), tel.getText().toString());
                break;
            // This row and the next both copy their shown text and show a centred short toast
            // naming what was copied.
            case R.id.tv_setting_weibo_kefuqq:
                SystemTools.copyToClipboard(getBaseContext(), ((TextView) v).getText().toString());
                Toast kefu_qq_toast = Toast.makeText(getBaseContext(), "客服QQ 已复制到剪切板", Toast.LENGTH_SHORT);
                kefu_qq_toast.setGravity(Gravity.CENTER, 0, 0);
                kefu_qq_toast.show();
                break;
            case R.id.tv_setting_weibo_weixin:
                SystemTools.copyToClipboard(getBaseContext(), ((TextView) v).getText().toString());
                Toast kefu_weixin_toast = Toast.makeText(getBaseContext(), "客服微信 已复制到剪切板", Toast.LENGTH_SHORT);
                kefu_weixin_toast.setGravity(Gravity.CENTER, 0, 0);
                kefu_weixin_toast.show();
                break;
        }
    }
}
