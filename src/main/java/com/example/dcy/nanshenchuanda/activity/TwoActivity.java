/*
 * Shows a goods category screen: a horizontal strip of title tabs, a pull-down grid that repeats
 * the same titles four per row, and a ViewPager with one page per title. The first page is a
 * TwoActivityFirstFragment and the rest are TwoActivitySecondFragment. selectedIndex is the shared
 * selection: a tap on either tab view, or a page swipe, runs resetSelectedView to restyle both
 * views and scroll the strip, and switchFragment then moves the pager and closes the pull-down if
 * it is open. The pull-down slides open and shut through pullViewShow, which ignores taps while a
 * slide runs. A floating button flips the stored list display type and broadcasts it, and a
 * receiver on the host activity redraws the button icon.
 */
package com.example.dcy.nanshenchuanda.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.dcy.nanshenchuanda.R;
import com.example.dcy.nanshenchuanda.adapter.two_main_viewpager_adapter;
import com.example.dcy.nanshenchuanda.annotation.UiAnnotation;
import com.example.dcy.nanshenchuanda.base.BaseFragment;
import com.example.dcy.nanshenchuanda.common.Constant;
import com.example.dcy.nanshenchuanda.utils.SpUtil;
import com.example.dcy.nanshenchuanda.view.ElasticScrollView;

import java.util.ArrayList;
import java.util.List;

@UiAnnotation(layoutId = R.layout.two_fragment, isShowReturn = false, isCreatePresenter = false, setRefreshAction = false)
public class TwoActivity extends BaseFragment implements View.OnClickListener {

    private LocalBroadcastManager localBroadcastManager;
    /**
     * Index of the selected title; the same index addresses selectedHeadViewList,
     * selectedPullViewList and the pager page, so all three follow the order of titles.
     */
    private int selectedIndex = 0;
    /**
     * 选中头部TAB
     */
    private List<TextView> selectedHeadViewList = new ArrayList<>();
    /**
     * 下拉框TAB
     */
    private List<TextView> selectedPullViewList = new ArrayList<>();
    /**
     * Measured width of the selected head tab, refreshed in resetSelectedView and used there as
     * the width of every tab when estimating the scroll offset.
     */
    private int singleTextViewWidth = 0;
    private int singleTextViewCount = 4; // tab每行显示的个数
    /**
     * Pixel margin on each side of a head tab, so neighbouring tabs sit 2 × 30 = 60 px apart.
     */
    private int interHorisonPadding = 30; // tab间距
    private List<BaseFragment> fragments = new ArrayList<>(); // 每一个tab对应的fragment
    /**
     * Set to the same list object as fragments; initListView trims fragments to one page at start
     * and later restores the full set from here.
     */
    private List<BaseFragment> fragmentCopys = new ArrayList<>(); // 每一个tab对应的fragment
    private two_main_viewpager_adapter adapter;
    private String[] titles = Constant.GoodsCategary.titles;

    /**
     * True while a pull-down slide runs; pullViewShow returns at once while it is set, and a
     * delayed task clears it after animationTime.
     */
    private Boolean isAnimating;
    private RelativeLayout grayContentLayout;
    /**
     * True when the pull-down counts as open; it is flipped as soon as a slide starts, not when
     * the slide ends.
     */
    private Boolean hasShowPopView = false;
    private int topWhitePullHeight;
    /**
     * Slide duration in milliseconds, also the delay before isAnimating is cleared.
     */
    private int animationTime;

    private ViewPager bodyPagerView; // fragment容器
    /**
     * Passed to TextView.setTextSize, which reads it as sp; selected head tabs use one more,
     * unselected grid cells one less.
     */
    static int fontSize = 15; // 头部每一个TAB的字体大小

    /**
     * Returning false from the callback lets each message fall through to the handler's own
     * handleMessage.
     */
    private Handler mUIHandler = new Handler (new Handler.Callback () {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs before super.onCreateView so the page fragments and state flags exist before
        // anything the base call sets up.
        initData ();
        super.onCreateView (inflater, container, savedInstanceState);
        // Reuses an existing root when the view is rebuilt, detaching it from its previous parent
        // first, because a View can have only one parent.
        initRootView ();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume ();
        // Forcing the flag true sends the call below down its closing branch, so the panel slides
        // away and the gray overlay is hidden whenever the page returns; if a slide is still
        // running the call does nothing.
        hasShowPopView = true; // 恢复第一次滑动时不显示的状态
        pullViewShow (); // 不显示下拉显示框
    }

    @Override
    protected View initRootView() {
        if (root != null) {
            ViewGroup parent = (ViewGroup) root.getParent ();
            if (parent != null) {
                parent.removeView (root);
            }
        } else {
            root = View.inflate (getContext (), R.layout.two_fragment, null);
        }
        return root;
    }

    @Override
    protected void init(View root) {
        // Builds the views first, then registers the display-type receiver on the host activity.
        initView (root);
        initBroadcastReceiver ();
    }

    private void initData() {
        // The panel starts closed and idle.
        isAnimating = hasShowPopView = false;
        topWhitePullHeight = 0;
        animationTime = 300;
        initDataModel ();
    }

    private void initDataModel() {
        List<BaseFragment> currentPager = new ArrayList<> ();
        for (int index = 0; index < titles.length; index++) { // fragment 就等于TAB页面数
            // Pages are built only while fragments is empty; on a later pass the loop adds nothing
            // and the existing pages are kept.
            if (fragments.size () == 0) {
                String categary = Constant.GoodsCategary.map.get (titles[index]);
                if (index == 0) {
                    // 第一个TAB页面是好货主页
                    final TwoActivityFirstFragment fragment = new TwoActivityFirstFragment ();
                    fragment.categary = categary;
                    currentPager.add (fragment);
                } else {
                    final TwoActivitySecondFragment fragment = new TwoActivitySecondFragment ();
                    fragment.categary = categary;
                    fragment.categaryKey = titles[index];
                    currentPager.add (fragment);
                }
            }
        }
        // Both fields point to the same list, which initListView relies on to restore the full
        // page set.
        if (fragments.size () == 0) {
            fragments = currentPager;
            this.fragmentCopys = currentPager;
        }
    }

    private void initView(View root) {
        initHorisonView (root);
        switchFloatActionButton (root);
        initListView (root);
    }

    /**
     * Places the floating display-type button 100 px from the right edge, hidden because the first
     * page starts selected, and gives it the icon for the stored type.
     */
    private void switchFloatActionButton(View root) {

        ImageButton imageButton = (ImageButton) root.findViewById (R.id.bv_two_second_xuanfu_switch);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageButton.getLayoutParams ();
        params.rightMargin = 100;
        imageButton.setLayoutParams (params);
        imageButton.setVisibility (View.INVISIBLE);


        // 默认展示方式
        if (!SpUtil.getInstance ().contains ("goodsListType")) {
            SpUtil.getInstance ().setString ("goodsListType", "collection");
        }

        String listType = SpUtil.getInstance ().getString ("goodsListType");
        // The icon is looked up by name in mipmap: a stored value of list gives switch_list_btn,
        // and any other value gives switch_collection_btn.
        int resId = getResources ().getIdentifier (listType.equals ("list") ? "switch_list_btn" :  "switch_collection_btn", "mipmap", getContext ().getPackageName ());
        imageButton.setBackgroundResource (resId);

        imageButton.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                switchAction (v);
            }
        });
    }

    /**
     * Adds one TextView per title to the head strip, bold and white for selectedIndex, then builds
     * the pull-down grid and wires the head arrow.
     */
    private void initHorisonView(View root) {

        LinearLayout lineLayout = root.findViewById (R.id.two_lineLayout);
        LinearLayout.LayoutParams params ;

        for (int index = 0; index < titles.length; index++) {
            String title = titles[index];
            TextView textView = new TextView (getContext ());
            textView.setText (title);
            TextPaint paint = textView.getPaint ();
            if (selectedIndex == index) {
                paint.setFakeBoldText (true);
                textView.setTextSize (fontSize + 1);
                textView.setTextColor (getResources ().getColorStateList (R.color.WhiteColor));
            } else {
                paint.setFakeBoldText (false);
                textView.setTextSize (fontSize);
                textView.setTextColor (getResources ().getColorStateList (R.color.AssistCharactersColor));
            }

            // Each head tab is as wide as its text.
            params = new LinearLayout.LayoutParams (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins (interHorisonPadding, 20, interHorisonPadding, 20);
            textView.setLayoutParams (params);

            // onClick parses this index tag to find the tapped title; grid cells use the same
            // scheme, so both share one handler.
            textView.setTag (index);
            textView.setOnClickListener (this);
            lineLayout.addView (textView);
            selectedHeadViewList.add (textView);
        }
        this.addPullView (root);

        // 点击头部向下箭头同样弹出框
        View headArrow = root.findViewById (R.id.two_arrow);
        headArrow.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                // The head arrow toggles the panel: it opens it when closed and closes it when
                // open.
                pullViewShow ();
            }
        });
    }

    /**
     * Lays the titles out in a grid of singleTextViewCount columns, each cell a quarter of the
     * screen width and 80 px high.
     */
    private void addPullView(View root) {

        // 屏幕宽度（像素）
        int interWidth = getCurrentMetrics (getContext ()).widthPixels;

        RelativeLayout pullContentView= root.findViewById (R.id.two_relativelayout);
        pullContentView.removeAllViewsInLayout ();
        for (int i = 0; i < titles.length; i++) {
            final String title = titles[i];
            TextView textView = new TextView (getContext ());
            textView.setText (title);
            textView.setGravity (Gravity.CENTER);
            TextPaint paint = textView.getPaint ();
            if (selectedIndex == i) {
                paint.setFakeBoldText (true);
                textView.setTextSize (fontSize);
                textView.setTextColor (getResources ().getColorStateList (R.color.MainCharactersColor));
            } else {
                paint.setFakeBoldText (false);
                textView.setTextSize (fontSize - 1);
                textView.setTextColor (getResources ().getColorStateList (R.color.MainCharactersColor));
            }

            int singleWidth = interWidth / singleTextViewCount;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.height = 80;
            params.width = singleWidth;
            // Position follows from the index: on a 1080 px screen each cell is 270 px wide, so
            // index 5 (row 1, column 1) gets leftMargin 270 and topMargin 80.
            params.leftMargin = 0 + (singleWidth + 0) * (i % singleTextViewCount) ;
            params.topMargin = 80 * (i / singleTextViewCount) + 0;
            textView.setLayoutParams (params);
            textView.setTag (i);
            textView.setOnClickListener (this);
            pullContentView.addView (textView);
            selectedPullViewList.add (textView);
        }

        // 点击下拉框中向上箭头弹出框
        View popArrow = root.findViewById (R.id.two_pop_arrow);
        popArrow.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                pullViewShow ();
            }
        });
    }

    /**
     * Toggles the pull-down using the white panel found in the current view hierarchy; the arrows,
     * the overlay, onResume and switchFragment all call it.
     */
    private void pullViewShow() {
        View pullContentView = getView ().findViewById (R.id.two_pull_white_contentView);
        pullViewShow (pullContentView);
    }

    private void pullViewShow(final View pullContentView) {

        // Taps during a running slide are dropped, so the panel never gets two overlapping
        // animations.
        if (isAnimating) return;
        View view = getView ();
        if (view == null) return;
        isAnimating = true;
        // Closed panel: show the gray overlay, which closes the panel again when tapped, then
        // slide the white panel down from one panel height above into place.
        if (!hasShowPopView) {
            grayContentLayout = (RelativeLayout) getView ().findViewById (R.id.two_pop_contentview);
            grayContentLayout.setVisibility (View.VISIBLE);

            grayContentLayout.setOnClickListener (new View.OnClickListener () {
                @Override
                public void onClick(View v) {
                    pullViewShow ();
                }
            });
            TranslateAnimation translateAnimation = new TranslateAnimation (0, 0, - pullContentView.getHeight (), 0);
            translateAnimation.setDuration (animationTime);
            translateAnimation.setInterpolator (new AccelerateInterpolator ());
            translateAnimation.setFillAfter (true); // 设置动画结束后保持当前的位置（即不返回到动画开始前的位置）
            pullContentView.startAnimation (translateAnimation);

            // Clears the busy flag once the slide has had time to finish.
            new Handler ().postDelayed (new Runnable () {
                @Override
                public void run() {
                    isAnimating = false;
                }
            }, animationTime);
            hasShowPopView = true;
        } else {            // 隐藏最白布局
            // Slides the panel up by its own height; fillAfter keeps it drawn off-screen, since a
            // TranslateAnimation moves only the drawing, not the view's layout.
            TranslateAnimation translateAnimation = new TranslateAnimation (0, 0, 0, - pullContentView.getHeight ());
            translateAnimation.setDuration (animationTime);
            translateAnimation.setInterpolator (new AccelerateInterpolator ());
            translateAnimation.setFillAfter (true); // 设置动画结束后保持当前的位置（即不返回到动画开始前的位置）
            pullContentView.startAnimation (translateAnimation);
            // The gray overlay is hidden only after the slide ends and only if the view still
            // exists; for a detached fragment the task just clears the busy flag.
            new Handler ().postDelayed (new Runnable () {
                @Override
                public void run() {
                    View view = getView ();
                    if (view == null) {
                        isAnimating = false;
                        return;
                    }
                    grayContentLayout = (RelativeLayout) getView ().findViewById (R.id.two_pop_contentview);
                    grayContentLayout.setVisibility (View.INVISIBLE);
                    isAnimating = false;
                }
            }, animationTime);
            hasShowPopView = false;
        }
    }

    /**
     * Scrolls the head strip to bring the tab near the centre and moves the selected styling from
     * the old index to the new one in both the strip and the grid; it must run before
     * switchFragment, which reads selectedIndex.
     */
    private void resetSelectedView(Integer index) {

        // 滚动位置
        int interWidth = getCurrentMetrics (getContext ()).widthPixels;
        // The width comes from the tab still selected before this call, because selectedIndex is
        // only updated further down.
        singleTextViewWidth = selectedHeadViewList.get (selectedIndex).getMeasuredWidth ();
        // Assumes every tab has that width plus both margins: with width 120, padding 30, screen
        // 1080 and index 5, scrollX = 5 × 180 − (1080 − 120) / 2 = 420; for the first few tabs the
        // result is negative.
        int scrollX = index * (singleTextViewWidth + 2 * interHorisonPadding) - (interWidth - singleTextViewWidth) / 2 ;
        ElasticScrollView elasticScrollView = root.findViewById (R.id.scrollView);
        elasticScrollView.scrollTo (scrollX, 0);

        // 去除选中的
        TextView preTextView = selectedHeadViewList.get (selectedIndex);
        TextView prePullTextView = selectedPullViewList.get (selectedIndex);
        TextPaint preTextPaint = preTextView.getPaint ();
        preTextPaint.setFakeBoldText (false);
        preTextView.setTextSize (fontSize);
        preTextView.setTextColor (getResources ().getColorStateList (R.color.AssistCharactersColor));

        TextPaint prePullPaint = prePullTextView.getPaint ();
        prePullPaint.setFakeBoldText (false);
        prePullTextView.setTextSize (fontSize - 1);
        prePullTextView.setTextColor (getResources ().getColorStateList (R.color.MainCharactersColor));

        // 重新加粗
        selectedIndex = index;
        TextView currentTextView = selectedHeadViewList.get (selectedIndex);
        TextView currentPullTextView = selectedPullViewList.get (selectedIndex);
        TextPaint currentTextPaint = currentTextView.getPaint ();
        currentTextPaint.setFakeBoldText (true);
        currentTextView.setTextSize (fontSize + 1);
        currentTextView.setTextColor (getResources ().getColorStateList (R.color.WhiteColor));

        TextPaint currentPullPaint = currentPullTextView.getPaint ();
        currentPullPaint.setFakeBoldText (true);
        currentPullTextView.setTextSize (fontSize);
        currentPullTextView.setTextColor (getResources ().getColorStateList (R.color.MainCharactersColor));
    }

    /**
     * Starts the pager with only the first page, then after one second hands the adapter the full
     * list.
     */
    private void initListView(View root) {

        bodyPagerView = root.findViewById (R.id.two_body_viewpager);

        List<BaseFragment> datas = new ArrayList<> ();
        // fragments is replaced by the one-page list only when there are several pages;
        // fragmentCopys still holds the full set.
        if (fragments.size () > 1) {
            datas.add (fragments.get (0));
            fragments = datas;
        }

        // After 1000 ms fragments points back at the full list and the adapter receives it; the
        // pager reaches its full page count only then.
        new Handler ().postDelayed (new Runnable () {
            @Override
            public void run() {

                fragments = fragmentCopys;
                adapter.two_main_viewpager_adapter_datas (fragments);
            }
        }, 1000);

        // Keeps up to 100 pages on each side of the current one, so with up to 101 titles every
        // page stays alive once created.
        bodyPagerView.setOffscreenPageLimit (100);

        // An adapter kept from an earlier build is given the current list instead of being
        // recreated.
        if (adapter == null) {
            adapter = new two_main_viewpager_adapter (getChildFragmentManager (), fragments);
            bodyPagerView.setAdapter (adapter);
            bodyPagerView.setCurrentItem (0);

        } else {
            adapter.two_main_viewpager_adapter_datas (this.fragments);
        }

        bodyPagerView.addOnPageChangeListener (new ViewPager.OnPageChangeListener () {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int index) {
                resetSelectedView (index);
                switchFragment ("", "");
                BaseFragment fragment = fragments.get (index);
                fragment.refresh ();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Reads the default display's metrics; callers use widthPixels as the screen width.
     */
    public static DisplayMetrics getCurrentMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics ();
        ((WindowManager) context.getSystemService (Context.WINDOW_SERVICE)).getDefaultDisplay ().getMetrics (metrics);
        return metrics;
    }

    /**
     * Handles taps on the head tabs and the grid cells by their index tag: restyle, then move the
     * pager, whose page change repeats the restyle for the same index.
     */
    @Override
    public void onClick(View view) {

        int index = Integer.parseInt (view.getTag ().toString ());

        resetSelectedView (index);
        switchFragment ("", "");
    }

    /**
     * Shows the display-type button only off the first page with the stored icon, closes an open
     * pull-down, and moves the pager to selectedIndex; the two arguments are not read.
     */
    public void switchFragment(String fragMentId, String containerId) {
        // 好货主页面不显示切换列表和检查列表悬浮按钮
        ImageButton imageButton = (ImageButton) root.findViewById (R.id.bv_two_second_xuanfu_switch);

        String listType = SpUtil.getInstance ().getString ("goodsListType");
        int resId = getResources ().getIdentifier (listType.equals ("list") ? "switch_list_btn" :  "switch_collection_btn", "mipmap", getContext ().getPackageName ());
        imageButton.setBackgroundResource (resId);

        // In the tap path this still sees the old page; the page change that follows calls this
        // method again with the new one.
        if (bodyPagerView.getCurrentItem () == 0) {
            imageButton.setVisibility (View.INVISIBLE);
        } else{
            imageButton.setVisibility (View.VISIBLE);
        }

        if (hasShowPopView) { // 下拉框开着的 就要关掉
            pullViewShow ();
        }

        // 切换到选中的页面
        if (bodyPagerView.getCurrentItem () == selectedIndex) return;
        // Reached only when the index differs, which stops the loop back through onPageSelected,
        // since that listener calls this method again.
        bodyPagerView.setCurrentItem (selectedIndex);
    }

    /**
     * Flips the stored type, turning list into collection and any other value into list, then
     * redraws the icon and announces the new type.
     */
    public void switchAction(View view){

        ImageButton imageButton = (ImageButton) root.findViewById (R.id.bv_two_second_xuanfu_switch);

        String listType = SpUtil.getInstance ().getString ("goodsListType");
        String nextListType;

        if (listType.equals ("list")) {
            nextListType = "collection";
            SpUtil.getInstance ().setString ("goodsListType", "collection");
        } else{
            nextListType = "list";
            SpUtil.getInstance ().setString ("goodsListType", "list");
        }

        int resId = getResources ().getIdentifier (nextListType.equals ("list") ? "switch_list_btn" :  "switch_collection_btn", "mipmap", getContext ().getPackageName ());
        imageButton.setBackgroundResource (resId);
        sendHiddenRefreshLocalBroadcast (nextListType);
    }

    /**
     * Sends a system-wide broadcast through the Context, not the local manager, with action
     * switchShowType and the new type in the extra of the same name; the receiver below listens
     * for that action.
     */
    private void sendHiddenRefreshLocalBroadcast(String type){
        Intent intent = new Intent ();
        intent.putExtra ("switchShowType", type);
        intent.setAction ("switchShowType");
        getContext ().sendBroadcast (intent);
    }

    /**
     * Registers only when the fragment is attached to an activity; the receiver lives on the
     * activity and is removed in onDestroy.
     */
    private void initBroadcastReceiver() {
        //实例化过滤器并设置要过滤的广播
        IntentFilter intentFilter = new IntentFilter ();
        intentFilter.addAction ("switchShowType");
        if (getActivity ()!=null){
            getActivity ().registerReceiver (mSwitchShowTypeBroadcastReceiver, intentFilter);
        }

    }

    /**
     * Takes the type from the stored preference, which switchAction writes before sending, and
     * redraws the button icon with it.
     */
    private BroadcastReceiver mSwitchShowTypeBroadcastReceiver = new BroadcastReceiver () {
        /**
         * Called when the BroadcastReceiver is receiving an Intent broadcast.
         *
         * @param context The Context in which the receiver is running.
         * @param intent  The Intent being received.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction ();
            if (action.equals ("switchShowType")){
                intent.getStringExtra (action);
                ImageButton imageButton = (ImageButton) root.findViewById (R.id.bv_two_second_xuanfu_switch);
                String listType = SpUtil.getInstance ().getString ("goodsListType");
                int resId = getResources ().getIdentifier (listType.equals ("list") ? "switch_list_btn" :  "switch_collection_btn", "mipmap", getContext ().getPackageName ());
                imageButton.setBackgroundResource (resId);
            }
        }
    };

    @Override
    public void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered, such as when no activity was attached at registration; the catch swallows
        // that.
        if (getActivity ()!=null) {
            try {
                getActivity ().unregisterReceiver (mSwitchShowTypeBroadcastReceiver);
            } catch (Exception e) {

            }
        }
        super.onDestroy ();
    }
}
