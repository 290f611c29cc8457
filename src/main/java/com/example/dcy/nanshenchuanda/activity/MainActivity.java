/*
 * Hosts the app's five bottom tabs in a FragmentTabHost and restyles the tab bar whenever the
 * selection changes. onCreate first stores the screen density in Constant.sysScreenFactor, then
 * builds the tabs, keeping their indicator views in tabs in tab order. selectedIndex remembers the
 * current tab so that changeIndicator can reset its style; tab 2 uses a separate round indicator
 * that is animated rather than restyled. Switching to any tab except the second sends a
 * "HiddenRefresh" local broadcast, and a public method opens the product search screen.
 */
package com.example.dcy.nanshenchuanda.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.example.dcy.nanshenchuanda.R;
import com.example.dcy.nanshenchuanda.activity.search.SearchProductActivity;
import com.example.dcy.nanshenchuanda.common.Constant;

import java.util.ArrayList;

/**
 * 程序入口
 */
public class MainActivity extends FragmentActivity implements TabHost.OnTabChangeListener  {

    private FragmentTabHost tabHost;

    /**
     * Titles double as tab ids: onTabChanged compares tabId against these strings, so two equal
     * titles could not be told apart.
     */
    private String[] titles = new String[]{"逛逛", "推荐", "搜索", "收藏", "我的"};
    /**
     * Fragment classes by position; index i of this array and of titles together make tab i.
     */
    private Class[] fragments = new Class[]{OneActivity.class, TwoActivity.class, ThreeActivity.class, FourActivity.class, FiveActivity.class };
    /**
     * Indicator views in the order they were added, so tabs.get(i) is tab i's view.
     */
    private ArrayList<View> tabs = new ArrayList<>();

    private LocalBroadcastManager localBroadcastManager;
    private int selectedIndex;
    public RelativeLayout alertContainer;
    private View centerContainer;
    /**
     * Content bottom margin in dp; multiplied by sysScreenFactor to get pixels, for example 48 ×
     * 3.0 = 144 px.
     */
    private int bottomPading = 48;
    /**
     * setTextSize treats these values as sp.
     */
    private float fontSize = 16;
    private float selectedFontSize = 17;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Must come before initTabHost, since getIndicator converts bottomPading with the factor
        // stored here.
        setSysPxDpFactor();//屏幕像素转换因子
        setContentView(R.layout.mainactivitylayout);

        // selectedIndex is set to 0 before the tabs are built, which is how getIndicator knows the
        // first tab starts selected.
        initData();
        initTabHost();
        initAlertCover();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // JPushInterface is told of each resume here and of each pause in onPause.
        JPushInterface.onResume(this);
        // Portrait is requested again on every resume.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制为竖屏
    }

    @Override
    protected void onPause() {
        super.onPause();

        JPushInterface.onPause(this);
    }

    /**
     * 设置状态栏
     */
    private void initWindow() {

        // Requests portrait and, on API 21 and above, lets the window draw the status bar
        // background and colours it with the BlackColor resource.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制为竖屏

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                // 由窗口绘制系统栏背景
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
        }

        // 状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.BlackColor));
        }
    }

    private void initData () {

        selectedIndex = 0;
    }

    private void initTabHost() {

        tabHost  = (FragmentTabHost)this.findViewById(R.id.tabfragment);
        // tab_top_content is the container in which the FragmentTabHost swaps tab fragments.
        tabHost.setup(this, getSupportFragmentManager(), R.id.tab_top_content);

        // Tabs are added in index order, which keeps tabs, titles and fragments aligned.
        for (int i = 0; i < titles.length; i++) {

            View indicator = getIndicator(i);
            tabHost.addTab(tabHost.newTabSpec(titles[i]).setIndicator(indicator), fragments[i], null);
        }

        tabHost.getTabWidget().setDividerDrawable(null);//移除分割线
        tabHost.setOnTabChangedListener(this);
    }

    private void initAlertCover () {

        alertContainer = (RelativeLayout) findViewById(R.id.rl_cover_alert_container);
        alertContainer.setVisibility(View.INVISIBLE);
    }

    private View getIndicator(int i){

        // Tab 2 gets the round centre layout, which has no tab_text or tab_line; it is kept in
        // centerContainer for the animations.
        if (i == 2) {//第三个球形图标
            View view = View.inflate(this, R.layout.tab_content_single_center_view, null);
            tabs.add(view);
            centerContainer  = view;
            return view;
        }

        View view = View.inflate(this, R.layout.tab_content_single_view, null);
        tabs.add(view);

        TextView tab_text = (TextView) view.findViewById(R.id.tab_text);
        View tab_line = (View) view.findViewById(R.id.tab_line);
        tab_text.setTag(i);
        tab_text.setText(titles[i]);

        // With selectedIndex at 0 during initTabHost, every call takes this branch: tab 0 gets
        // white text and a white line, and every other tab gets gray text with its line hidden.
        if (this.selectedIndex == 0) {

            if (selectedIndex != i) {
                tab_text.setTextColor(getResources().getColorStateList(R.color.GrayColor));
                tab_text.setTextSize(fontSize);
                tab_line.setVisibility(View.INVISIBLE);
            }else {
                tab_text.setTextColor(getResources().getColorStateList(R.color.WhiteColor));
                tab_text.setTextSize(selectedFontSize);
                tab_line.setVisibility(View.VISIBLE);
                tab_line.setBackgroundColor(Color.parseColor("#ffffff"));
            }

            View tab_top_content = (View) findViewById(R.id.tab_top_content);
            RelativeLayout.LayoutParams topContentLayoutParams = new RelativeLayout.LayoutParams(tab_top_content.getLayoutParams());
            // Runs for each non-centre tab and sets the same value each time. A margin of minus
            // 48dp, for example -96 px at density 2.0, extends the content down behind the tab
            // bar, whose background is then made transparent.
            topContentLayoutParams.bottomMargin = -(int)(bottomPading * Constant.sysScreenFactor);//第一个标签取消底部边距控制
            tab_top_content.setLayoutParams(topContentLayoutParams);
            tabHost.setBackgroundColor(Color.parseColor("#00000000"));
        }else if (this.selectedIndex != i) {
            tab_text.setTextColor(getResources().getColorStateList(R.color.GrayColor));
            tab_text.setTextSize(fontSize);
            tab_line.setVisibility(View.INVISIBLE);
        }else {
            tab_text.setTextColor(getResources().getColorStateList(R.color.GoldColor));
            tab_text.setTextSize(selectedFontSize);
            tab_line.setVisibility(View.VISIBLE);
            tab_line.setBackgroundColor(Color.parseColor("#bb9153"));
        }

        return view;
    }

    /***
     * 按钮点击事件回调
     * @param tabId 选中标签的标题
     */
    @Override
    public void onTabChanged(String tabId) {

        // The centre animation is stopped on every change, and startRotation below restarts it
        // only when tab 2 is chosen. Selecting the second tab is the only case that sends no
        // "HiddenRefresh" broadcast.
        stopRotation();

        if (!tabId.equals(titles[1])) {//向局部广播发送一个通知
            sendHiddenRefreshLocalBroadcast();
        }

        if (tabId.equals(titles[0])) {
            changeIndicator(0);
        }

        if (tabId.equals(titles[1])) {
            changeIndicator(1);
        }

        if (tabId.equals(titles[2])) {
            startRotation();
            changeIndicator(2);
        }

        if (tabId.equals(titles[3])) {
            changeIndicator(3);
        }

        if (tabId.equals(titles[4])) {
            changeIndicator(4);
        }
    }

    private void startRotation () {

        View backgroundV = centerContainer.findViewById(R.id.v_center_background);
        View pointView = centerContainer.findViewById(R.id.iv_center_point);

        // The centre view scales from 1.0 to 1.2 about its middle over 500 ms, then snaps back
        // because fillAfter is not set.
        Animation animation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(500);
        centerContainer.startAnimation(animation);

        // The point spins a full turn every 1500 ms at constant speed and repeats forever; the 500
        // ms start offset begins the spin when the scale ends.
        Animation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1500);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setStartOffset(500);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        pointView.startAnimation(rotateAnimation);
    }

    private void stopRotation () {

        View backgroundV = centerContainer.findViewById(R.id.v_center_background);
        View pointView = centerContainer.findViewById(R.id.iv_center_point);

        Animation animation = pointView.getAnimation();
        if (animation != null) {
            // Zero repeats let the running turn finish and then stop, instead of cutting it off.
            animation.setRepeatCount(0);
        }
    }

    private void changeIndicator (int index) {

        // The previous tab is reset to gray with no line, except tab 2, whose centre layout has no
        // tab_text or tab_line to restyle.
        if (selectedIndex != 2) {//前一个按钮非镂空球形按钮，特殊处理

            View focusedTab = tabs.get(selectedIndex);
            TextView focusedTabTitleTextView = (TextView) focusedTab.findViewById(R.id.tab_text);
            View focusedLineV = (View) focusedTab.findViewById(R.id.tab_line);

            focusedTabTitleTextView.setTextColor(getResources().getColorStateList(R.color.GrayColor));
            focusedTabTitleTextView.setTextSize(fontSize);
            focusedLineV.setVisibility(View.INVISIBLE);
        }

        if (index == 0) {//第一个标签

            View tab_top_content = (View) findViewById(R.id.tab_top_content);
            RelativeLayout.LayoutParams topContentLayoutParams = new RelativeLayout.LayoutParams(tab_top_content.getLayoutParams());
            // Tab 0 uses a negative margin with a transparent bar and white styling; other side
            // tabs use a positive margin on a white bar with gold styling.
            topContentLayoutParams.bottomMargin = -(int)(bottomPading * Constant.sysScreenFactor);//第一个标签取消底部边距控制
            tab_top_content.setLayoutParams(topContentLayoutParams);
            tabHost.setBackgroundColor(Color.parseColor("#00000000"));

            View tab = tabs.get(index);
            TextView tab_text = (TextView) tab.findViewById(R.id.tab_text);
            View tab_line = (View) tab.findViewById(R.id.tab_line);
            tab_text.setTextColor(getResources().getColorStateList(R.color.WhiteColor));
            tab_text.setTextSize(selectedFontSize);
            tab_text.setBackgroundColor(Color.parseColor("#00000000"));
            tab_line.setVisibility(View.VISIBLE);
            tab_line.setBackgroundColor(Color.parseColor("#ffffff"));

        }else if (index != 2){

            View tab_top_content = (View) findViewById(R.id.tab_top_content);
            RelativeLayout.LayoutParams topContentLayoutParams = new RelativeLayout.LayoutParams(tab_top_content.getLayoutParams());
            // A positive 48dp margin, for example 96 px at density 2.0, keeps the content above
            // the white tab bar.
            topContentLayoutParams.bottomMargin = (int)(bottomPading * Constant.sysScreenFactor);
            tab_top_content.setLayoutParams(topContentLayoutParams);
            tabHost.setBackgroundColor(Color.parseColor("#ffffff"));

            View tab = tabs.get(index);
            TextView tab_text = (TextView) tab.findViewById(R.id.tab_text);
            View tab_line = (View) tab.findViewById(R.id.tab_line);
            tab_text.setTextColor(getResources().getColorStateList(R.color.GoldColor));
            tab_text.setTextSize(selectedFontSize);
            tab_line.setVisibility(View.VISIBLE);
            tab_line.setBackgroundColor(Color.parseColor("#bb9153"));
        }else {

            // Tab 2 changes only the margin and bar colour; its look comes from startRotation.
            View tab_top_content = (View) findViewById(R.id.tab_top_content);
            RelativeLayout.LayoutParams topContentLayoutParams = new RelativeLayout.LayoutParams(tab_top_content.getLayoutParams());
            topContentLayoutParams.bottomMargin = (int)(bottomPading * Constant.sysScreenFactor);
            tab_top_content.setLayoutParams(topContentLayoutParams);
            tabHost.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        // Stored last, so the next call can reset this tab's style.
        selectedIndex = index;
    }

    /**
     * 发送隐藏刷新局部通知
     */
    private void sendHiddenRefreshLocalBroadcast () {

        // 获取实例
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        // LocalBroadcastManager delivers this "HiddenRefresh" intent only to receivers registered
        // in this process, with a fixed "data" string attached.
        Intent intent = new Intent("HiddenRefresh");
        // 发送广播
        intent.putExtra("data", "主线程发过来的消息");
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * 设置屏幕像素转换因子
     */
    private void setSysPxDpFactor () {

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // density is the dp-to-px scale, for example 2.0 on a 320 dpi screen; it is stored in the
        // static field that the margin code reads.
        Constant.sysScreenFactor = dm.density;
    }

    /**
     * 搜索跳转
     */
    public void pushToSearchProductionActivity(View view) {

        // Takes a View, the signature Android requires for a layout android:onClick handler. The
        // "name" extra and request code 100 go to SearchProductActivity.
        Intent intent = new Intent(this, SearchProductActivity.class);
        intent.putExtra("name", "jack");
        startActivityForResult(intent, 100);
        // Called right after startActivityForResult, so the search screen enters and this one
        // leaves with the given animations.
        overridePendingTransition(R.anim.transition_up_down, R.anim.transition_down_up);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results are only passed on to FragmentActivity; nothing here reads the search result.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
