/*
 * Shows a title passed in the launching Intent, plus the app name and version from SystemTools,
 * and turns each contact row into an action on tap. onClick dispatches on the view id: each row
 * either passes its own displayed text to a SystemTools call or copies it to the clipboard and
 * shows a centred short toast. The text shown in the layout is therefore the value that is
 * dialled, joined or copied.
 */
package com.example.dcy.nanshenchuanda.activity.mine;

import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dcy.nanshenchuanda.R;
import com.example.dcy.nanshenchuanda.annotation.UiAnnotation;
import com.example.dcy.nanshenchuanda.base.BaseActivity;
import com.example.dcy.nanshenchuanda.tools.SystemTools;

/**
 * 关于我们
 */
@UiAnnotation(layoutId = R.layout.activity_setting_about)
public class SettingAboutUsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the "title" extra read in initView; it stays empty until then and becomes null if the
     * Intent carries no such extra.
     */
    public String title = "";

    @Override
    protected void init() {
        super.init();
        initView();
    }

    /**
     * The version line is built as the app name, a space, then the version name in parentheses;
     * name "App" with version "1.2" gives "App (1.2)".
     */
    private void initView() {
        title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.tv_setting_about_title)).setText(title);
        ((TextView) findViewById(R.id.tv_setting_about_version)).setText(SystemTools.getAPPName(getBaseContext()) + " (" + SystemTools.getVersionName(getBaseContext()) + ")");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_setting_about_back:
                finish();
                break;
            // This row and tv_setting_about_zhaoqq both pass their shown text to joinQQ.
            case R.id.tv_setting_about_qq:
                TextView qq = (TextView) v;
                SystemTools.joinQQ(getBaseContext(), qq.getText().toString());
                break;
            case R.id.tv_setting_about_tel:
                TextView tel = (TextView) v;
                SystemTools.callPhone(getBaseContext(), tel.getText().toString());
                break;
            case R.id.tv_setting_about_weibo:
                SystemTools.copyToClipboard(getBaseContext(), ((TextView) v).getText().toString());
                Toast weibo_toast = Toast.makeText(getBaseContext(), "微博号 已复制到剪切板", Toast.LENGTH_SHORT);
                weibo_toast.setGravity(Gravity.CENTER, 0, 0);
                weibo_toast.show();
                break;
            case R.id.tv_setting_about_weixin:
                TextView weixin = (TextView) v;
                SystemTools.copyToClipboard(getBaseContext(), weixin.getText().toString());
                Toast weixin_toast = Toast.makeText(getBaseContext(), "微信号 " + weixin.getText().toString() + "已复制到剪切板", Toast.LENGTH_SHORT);
                weixin_toast.setGravity(Gravity.CENTER, 0, 0);
                weixin_toast.show();
                // The Handler is created on the thread running onClick and posts the joinWeiXin
                // call 1000 ms later, after the copy and toast; the captured weixin view is read
                // again when the runnable runs.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SystemTools.joinWeiXin(getBaseContext(), weixin.getText().toString());
                    }
                }, 1000);
                break;
            case R.id.tv_setting_about_zhaoqq:
                TextView zhaoQq = (TextView) v;
                SystemTools.joinQQ(getBaseContext(), zhaoQq.getText().toString());
                break;
            case R.id.tv_setting_about_mail:
                SystemTools.copyToClipboard(getBaseContext(), ((TextView) v).getText().toString());
                Toast mail_toast = Toast.makeText(getBaseContext(), "邮箱 已复制到剪切板", Toast.LENGTH_SHORT);
                mail_toast.setGravity(Gravity.CENTER, 0, 0);
                mail_toast.show();
                break;
        }
    }
}
