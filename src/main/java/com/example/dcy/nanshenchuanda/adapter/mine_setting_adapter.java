/*
 * Drives a settings list whose rows are fixed by position rather than by the data list. Rows 0, 4
 * and 7 are plain separator bars. Every other row is an inflated setting row, and a switch on
 * position picks its label, detail text, arrow visibility and tap action. Only list elements 0 and
 * 8 are read, as the detail text of rows 1 and 11. Tapping row 1 while logged in asks for
 * confirmation and logs out of the Alibc session. After a successful logout, element 0 is replaced
 * with "未授权" and the list redraws.
 */
package com.example.dcy.nanshenchuanda.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.example.dcy.nanshenchuanda.R;
import com.example.dcy.nanshenchuanda.activity.mine.PrivateActivity;
import com.example.dcy.nanshenchuanda.activity.mine.SettingAboutUsActivity;
import com.example.dcy.nanshenchuanda.activity.mine.SettingQQActivity;
import com.example.dcy.nanshenchuanda.activity.mine.SettingWeiboActivity;
import com.example.dcy.nanshenchuanda.activity.mine.SettingWeixinActivity;
import com.example.dcy.nanshenchuanda.common.Constant;
import com.example.dcy.nanshenchuanda.widget.AlertManager;

import java.util.List;

public class mine_setting_adapter extends BaseAdapter {

    private Context mContext;
    private List listDatas;
    private Activity activity;

    /**
     * mContext must be an Activity, because it is cast here and the result hosts the confirmation
     * dialog. The list is kept as a raw List, so cancelAuth can put a String into it, and elements
     * 0 and 8 are cast to String when bound.
     */
    public mine_setting_adapter(List<Class> listDatas, Context mContext) {
        this.listDatas = listDatas;
        this.mContext = mContext;
        activity = (Activity) mContext;
    }

    @Override
    public int getCount() {
        // Adds three rows for the separators at positions 0, 4 and 7; e.g. nine list entries give
        // 12 rows, indices 0 to 11.
        return listDatas.size() + 3;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // 分隔条和条目各是一种视图, 滚动复用时不会互换
        return (position == 0 || position == 4 || position == 7) ? 1 : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {


        // On separator rows, any recycled convertView is another separator, because
        // getItemViewType puts these positions in their own view type.
        if (position == 0 || position == 4 || position == 7) {
            if (convertView == null) {
                // 分组之间的分隔条
                convertView = new View(mContext);
                // Color and height are set only when a separator is first built; a recycled
                // separator already has them.
                ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        (int) (10 * Constant.sysScreenFactor));
                convertView.setBackgroundColor(mContext.getResources().getColor(R.color.CutoffLineColor));
                convertView.setLayoutParams(param);
            }
        } else {
            if (convertView == null) {
                // A recycled item row is reused as is; its texts and arrow are reset in the switch
                // further down.
                convertView = View.inflate(mContext, R.layout.mine_setting_list_item, null);
            }
                //为convertView加监听
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Separator rows never get this listener, and row 11 has no case, so
                        // tapping the version row does nothing.
                        switch (position) {
                            case 1:
                                // The confirmation dialog appears only while logged in; a tap
                                // while logged out does nothing.
                                if (AlibcLogin.getInstance().isLogin()) {
                                    AlertManager.instance().showWith(activity,
                                            "取消淘宝授权", "", "确定", "取消",
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Only the dialog button tagged "0" goes on to
                                                    // logout; any other tag is ignored.
                                                    if (v.getTag().equals("0")) {
                                                        //用户点击取消授权
                                                        cancelAuth();
                                                    }
                                                }
                                            });
                                }
                                break;
                            case 2:
                                pushToSetting();
                                break;
                            case 3:
                                pushToAboutUs();
                                break;
                            case 5:
                                pushToQQ();
                                break;
                            case 6:
                                pushToWeiXin();
                                break;
                            case 8:
                                pushToWeiBo();
                                break;
                            case 9:
                                pushToContactUs();
                                break;
                            case 10:
                                pushToPrivateActivity();
                                break;
                        }
                    }
                });
        }

        // On separator rows these lookups find nothing, but the switch below has no case for 0, 4
        // or 7, so the missing views are never touched.
        TextView nameView = (TextView) convertView.findViewById(R.id.tv_mine_setting_name);
        TextView detailView = (TextView) convertView.findViewById(R.id.tv_mine_setting_detaild);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.tv_mine_setting_image);

        // Every item row sets all three views, because a recycled row may still carry another
        // row's text and arrow state.
        switch (position) {
            case 1:
                nameView.setText("当前授权淘宝账号");
                // Element 0 supplies this text, and cancelAuth replaces it after a successful
                // logout.
                detailView.setText((String) listDatas.get(0));
                // Rows 1 and 11 hide the arrow image; the other item rows show it.
                imageView.setVisibility(View.INVISIBLE);
                break;
            case 2:
                nameView.setText("系统设置");
                detailView.setText("");
                imageView.setVisibility(View.VISIBLE);
                break;
            case 3:
                nameView.setText("关于男人穿搭");
                detailView.setText("");
                imageView.setVisibility(View.VISIBLE);
                break;
            case 5:
                nameView.setText(R.string.qqqun);
                detailView.setText("");
                imageView.setVisibility(View.VISIBLE);
                break;
            case 6:
                nameView.setText("官方微信");
                detailView.setText("");
                imageView.setVisibility(View.VISIBLE);
                break;
            case 8:
                nameView.setText("官方微博");
                detailView.setText("");
                imageView.setVisibility(View.VISIBLE);
                break;
            case 9:
                nameView.setText("联系我们");
                detailView.setText("");
                imageView.setVisibility(View.VISIBLE);
                break;
            case 10:
                nameView.setText("用户与隐私");
                detailView.setText("");
                imageView.setVisibility(View.VISIBLE);
                break;
            case 11:
                nameView.setText("当前版本");
                // Row 11 reads list element 8, so the list must hold at least nine entries by the
                // time this row is bound.
                detailView.setText((String) listDatas.get(8));
                imageView.setVisibility(View.INVISIBLE);
                break;
        }

        return convertView;
    }

    /**
     * 取消授权
     */
    private void cancelAuth() {
        // Logout completes asynchronously; the list and the view change only in onSuccess.
        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        alibcLogin.logout(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int i, String s, String s1) {
                // Element 0 is swapped in place so that row 1 shows the new text once
                // notifyDataSetChanged rebinds it.
                listDatas.remove(0);
                listDatas.add(0, "未授权");
                notifyDataSetChanged();
                //登出成功回调
            }

            @Override
            public void onFailure(int i, String s) {
                //登出失败回调
                Toast.makeText(mContext, "授权取消失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 联系我们
     */
    private void pushToContactUs() {
        // Uses the same SettingAboutUsActivity as pushToAboutUs; only the title extra differs.
        Intent intent = new Intent(mContext, SettingAboutUsActivity.class);
        intent.putExtra("title", "联系我们");
        mContext.startActivity(intent);
    }

    /**
     * 用户与隐私
     */
    private void pushToPrivateActivity() {
        Intent intent = new Intent(mContext, PrivateActivity.class);
        intent.putExtra("title", "用户与隐私");
        mContext.startActivity(intent);
    }
    /**
     * 转到关于男人穿搭界面
     */
    private void pushToAboutUs() {
        Intent intent = new Intent(mContext, SettingAboutUsActivity.class);
        intent.putExtra("title", "关于男人穿搭");
        mContext.startActivity(intent);
    }

    /**
     * 手机系统设置界面
     */
    private void pushToSetting() {
        // Opens the device's system settings through the standard settings action, not an activity
        // in this app.
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        mContext.startActivity(intent);
    }

    /**
     * 转到QQ群界面
     */
    private void pushToQQ() {
        Intent intent = new Intent(mContext, SettingQQActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * 转到微信群界面
     */
    private void pushToWeiXin() {
        Intent intent = new Intent(mContext, SettingWeixinActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * 转到微博界面
     */
    private void pushToWeiBo() {
        Intent intent = new Intent(mContext, SettingWeiboActivity.class);
        mContext.startActivity(intent);
    }

}
