/*
 * Contact screen whose back button finishes it, whose two number rows copy their shown text to the
 * clipboard with a centred toast, and whose image starts joinQQGroup on a long press.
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
import com.example.dcy.nanshenchuanda.tools.SystemTools;

/**
 * 联系我们QQ
 */
@UiAnnotation(layoutId = R.layout.activity_setting_qq)
public class SettingQQActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void init() {
        super.init();
        initView();
    }

    private void initView() {
        ImageView iv_coder = (ImageView) findViewById(R.id.iv_coder);
        iv_coder.setDrawingCacheEnabled(true);
        // The long press does not read the image; it only calls joinQQGroup, and returning false
        // reports the long press as not consumed.
        iv_coder.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                SystemTools.joinQQGroup(getBaseContext());
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Ids not listed fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.bt_setting_qq_back:
                finish();
                break;
            // The two copy cases differ only in the toast text; the value copied is whatever the
            // tapped TextView shows.
            case R.id.tv_setting_qq_qunqq:
                SystemTools.copyToClipboard(getBaseContext(), ((TextView) v).getText().toString());
                Toast group_qq_toast = Toast.makeText(getBaseContext(), "QQ群 已复制到剪切板", Toast.LENGTH_SHORT);
                group_qq_toast.setGravity(Gravity.CENTER, 0, 0);
                group_qq_toast.show();
                break;
            case R.id.tv_setting_qq_kefuqq:
                SystemTools.copyToClipboard(getBaseContext(), ((TextView) v).getText().toString());
                Toast kefu_qq_toast = Toast.makeText(getBaseContext(), "客服QQ 已复制到剪切板", Toast.LENGTH_SHORT);
                kefu_qq_toast.setGravity(Gravity.CENTER, 0, 0);
                kefu_qq_toast.show();
                break;
        }
    }
}
