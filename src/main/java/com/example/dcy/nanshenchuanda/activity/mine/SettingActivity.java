/*
 * Shows the settings screen: a back button that closes the activity and a list of nine strings
 * handed to mine_setting_adapter. The list is built once, when the view is created. Its first
 * entry is the Taobao nickname or "未授权", and its last is the app version.
 */
package com.example.dcy.nanshenchuanda.activity.mine;

import android.view.View;
import android.widget.ListView;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.example.dcy.nanshenchuanda.R;
import com.example.dcy.nanshenchuanda.adapter.mine_setting_adapter;
import com.example.dcy.nanshenchuanda.annotation.UiAnnotation;
import com.example.dcy.nanshenchuanda.base.BaseActivity;
import com.example.dcy.nanshenchuanda.tools.SystemTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置
 */
@UiAnnotation(layoutId = R.layout.activity_setting, setRefreshAction = false, isShowReturn = false, isCreatePresenter = false)
public class SettingActivity extends BaseActivity {
    @Override
    protected void init() {
        super.init();
        initView();
    }

    private void initView() {
        findViewById(R.id.bt_setting_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {finish();}
        });
        ListView lv_setting = (ListView) findViewById(R.id.lv_setting_list);
        lv_setting.setAdapter(new mine_setting_adapter(returnSettingData(), this));
    }

    /**
     * The adapter reads entry 0 (the authorised Taobao account) and entry 8 (the version); the
     * entries between only keep the count at nine, one per row.
     */
    private List returnSettingData() {
        List lists = new ArrayList();
        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        // getSession() is read only after isLogin() is true; logged out, the first row shows
        // "未授权".
        lists.add(alibcLogin.isLogin() ? alibcLogin.getSession().nick : "未授权");
        // These seven labels together with the first and last entries make the nine rows.
        String[] names = new String[]{"系统设置", "关于男人穿搭", getString(R.string.qqqun), "官方微信", "官方微博", "联系我们", "用户与隐私"};
        for (String name : names) {
            lists.add(name);
        }
        // The version name is added last, so it is always entry 8.
        lists.add(SystemTools.getVersionName(getBaseContext()));
        return lists;
    }
}
