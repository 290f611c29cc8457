/*
 * Shows one goods subcategory as a strip of title tabs above a ViewPager of
 * GoodsSubListPagersFragment pages, one page per keyword, with a pull-down grid of the same
 * titles. initData picks parallel keyword and label arrays from the incoming title and creates a
 * page for each keyword up front. initView then builds the pager, the tab strip, the grid and the
 * list/grid toggle icon, and initListener runs last. Tab taps, grid taps and pager swipes normally
 * go through resetSelectedView, which moves the highlight and sets selectedIndex, and then
 * switchFragment, which moves the pager there. The pager holds only page 0 at first and gets the
 * full page list one second later, while the toggle button stores the display mode in SpUtil and
 * broadcasts it under the action switchShowType.
 */
package com.example.dcy.nanshenchuanda.activity.goodsSubShow;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.dcy.nanshenchuanda.R;
import com.example.dcy.nanshenchuanda.activity.TwoActivity;
import com.example.dcy.nanshenchuanda.adapter.two_main_viewpager_adapter;
import com.example.dcy.nanshenchuanda.annotation.UiAnnotation;
import com.example.dcy.nanshenchuanda.base.BaseActivity;
import com.example.dcy.nanshenchuanda.base.BaseFragment;
import com.example.dcy.nanshenchuanda.common.Constant;
import com.example.dcy.nanshenchuanda.utils.SpUtil;
import com.example.dcy.nanshenchuanda.view.ElasticScrollView;

import java.util.ArrayList;
import java.util.List;

@UiAnnotation(layoutId = R.layout.activity_sub_goods_list, isCreatePresenter = false, isShowReturn = false, setRefreshAction = false)
public class GoodsSubListPagesActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Base text size; TextView.setTextSize(float) reads it in sp, so unselected tabs use 15, the
     * selected tab 16, and grid cells 14, or 15 when selected.
     */
    static int fontSize = 15;
    /**
     * Read from the intent extra itemType; 0 or more indexes
     * Constant.GoodsSubItemMap.subItemTitles, while a negative value makes initData take the title
     * from the itemTitle extra instead.
     */
    public int itemType = 0;
    public String itemTitle = "";
    /**
     * True when the stored goodsListType preference is "list"; the switch button flips it and its
     * icon mirrors it.
     */
    private Boolean listMode = false;
    /**
     * Index of the highlighted title; only resetSelectedView changes it, and it must stay within
     * titleValues because both view lists are indexed by it.
     */
    private int selectedIndex = 0;
    /**
     * Tab strip views, one per title and in title order, so a title index is also a list index.
     */
    private List<TextView> selectedHeadViewList = new ArrayList<>();
    /**
     * Grid views of the pull-down panel, kept in the same order as selectedHeadViewList.
     */
    private List<TextView> selectedPullViewList = new ArrayList<>();
    /**
     * Set while a panel slide runs; pullViewShow ignores calls until a delayed task clears it
     * animationTime ms later.
     */
    private Boolean isAnimating = false;
    /**
     * Whether the pull-down panel counts as open; flipped when a slide starts, not when it ends.
     */
    private Boolean hasShowPopView = false;
    /**
     * Slide duration in milliseconds, also used as the delay before isAnimating is cleared.
     */
    private int animationTime = 300;
    private int singleTextViewWidth = 0;
    /**
     * When set, the next onPageSelected event is swallowed and the flag is cleared.
     */
    private boolean isSwitchStart = false;
    private RelativeLayout grayContentLayout;

    /**
     * Title indices, stored as strings, for which a page has been created; all_addFragments
     * records each keyword index in ascending order.
     */
    private List<String> hasSelecedFragmentIndexs = new ArrayList<>();
    /**
     * Same indices in creation order; switchFragment turns a title index into a pager position
     * with indexOf on this list.
     */
    private List<String> needLoadFragmentIndexs = new ArrayList<>();
    /**
     * One slot per title, null until initSelectedFragment puts a page in it.
     */
    private List<BaseFragment> hasSelectedFragments = new ArrayList<>();
    /**
     * Same slot layout; fragments and fragmentCopys are filled by copying this list.
     */
    private List<BaseFragment> needLoadFragments = new ArrayList<>();
    /**
     * Keywords handed to the pages, parallel to titleValues; both arrays stay empty when initData
     * matches no title.
     */
    private String[] titleKeys = {};
    /**
     * Labels shown in the tab strip and the grid; their count sets how many slots, tabs and grid
     * cells are made.
     */
    private String[] titleValues = {};

    private ViewPager bodyPagerView;
    private two_main_viewpager_adapter adapter;
    /**
     * The list the adapter shows; initPagerView cuts it down to page 0 when it holds more than one
     * page.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Full page list, kept aside while the pager holds only the first page.
     */
    private List<BaseFragment> fragmentCopys = new ArrayList<>();

    @Override
    protected void init() {
        // The order matters: initView reads titleValues and fragments set by initData, and
        // initListener must follow initView so its arrow listener is the one left in place.
        super.init();
        initData();
        initView();
        initListener();
    }

    private void initData() {
        // Any stored value other than "list" means grid mode.
        listMode = SpUtil.getInstance().getString("goodsListType").equals("list");
        itemType = getIntent().getIntExtra("itemType", 0);
        // Non-negative types take their title from the constant table; negative ones rely on the
        // caller passing itemTitle.
        if (itemType >= 0)
            itemTitle = Constant.GoodsSubItemMap.subItemTitles[itemType];
        else
            itemTitle = getIntent().getStringExtra("itemTitle");
        // Each listed title picks a pair of parallel keyword and label arrays from Constant;
        // titles not listed fall through to the category maps at the end.
        if (itemTitle.equals("iFashion"))
        {
            titleKeys = Constant.GoodsSubItemMap.iFashionKeys;
            titleValues = Constant.GoodsSubItemMap.iFashionValues;
        }
        else if (itemTitle.equals("极有家"))
        {
            titleKeys = Constant.GoodsSubItemMap.jiYouJiaKeys;
            titleValues = Constant.GoodsSubItemMap.jiYouJiaValues;
        }
        else if (itemTitle.equals("9块9包邮"))
        {
            titleKeys = Constant.GoodsSubItemMap.ninePointNineKeys;
            titleValues = Constant.GoodsSubItemMap.ninePointNineValues;
        }
        else if (itemTitle.equals("30元封顶"))
        {
            titleKeys = Constant.GoodsSubItemMap.ninePointNineKeys;
            titleValues = Constant.GoodsSubItemMap.ninePointNineValues;
        }
        else if (itemTitle.equals("聚划算"))
        {
            titleKeys = Constant.GoodsSubItemMap.ninePointNineKeys;
            titleValues = Constant.GoodsSubItemMap.ninePointNineValues;
        }
        else if (itemTitle.equals("20元封顶"))
        {
            titleKeys = Constant.GoodsSubItemMap.twentyKeys;
            titleValues = Constant.GoodsSubItemMap.twentyValues;
        }
        else if (itemTitle.equals("成人专区"))
        {
            titleKeys = Constant.GoodsCategaryKeywords.keyWordMap.get("成人");
            titleValues = Constant.GoodsCategaryKeywords.namesMap.get("成人");
        }
        else if (itemTitle.equals("淘宝汇吃"))
        {
            titleKeys = Constant.GoodsSubItemMap.huiChiKeys;
            titleValues = Constant.GoodsSubItemMap.huiChiValues;
        }
        else if (itemTitle.equals("淘抢购"))
        {
            titleKeys = Constant.GoodsSubItemMap.ninePointNineKeys;
            titleValues = Constant.GoodsSubItemMap.ninePointNineValues;
        }
        else if (itemTitle.equals("特价好货"))
        {
            titleKeys = Constant.GoodsSubItemMap.zheKouShangPinKeys;
            titleValues = Constant.GoodsSubItemMap.zheKouShangPinValues;
        }
        else if (itemTitle.equals("潮电街"))
        {
            titleKeys = Constant.GoodsSubItemMap.chaoDianJieKeys;
            titleValues = Constant.GoodsSubItemMap.chaoDianJieValues;
        }
        else if (itemTitle.equals("品牌商品"))
        {
            titleKeys = Constant.GoodsSubItemMap.ninePointNineKeys;
            titleValues = Constant.GoodsSubItemMap.ninePointNineValues;
        }
        else if (itemTitle.equals("酷动城"))
        {
            titleKeys = Constant.GoodsSubItemMap.kuDongChengKeys;
            titleValues = Constant.GoodsSubItemMap.kuDongChengValues;
        }
        else if (itemTitle.equals("淘宝DIY"))
        {
            titleKeys = Constant.GoodsSubItemMap.taoBaoDIYKeys;
            titleValues = Constant.GoodsSubItemMap.taoBaoDIYValues;
        }
        else if (Constant.GoodsCategaryKeywords.namesMap.containsKey(itemTitle))
        {
            titleKeys = Constant.GoodsCategaryKeywords.keyWordMap.get(itemTitle);
            titleValues = Constant.GoodsCategaryKeywords.namesMap.get(itemTitle);
        }
        // Pads both slot lists with nulls so initSelectedFragment can replace slot i by
        // remove-then-insert.
        for (int i = 0 ; i < titleValues.length; i++) {
            hasSelectedFragments.add(null);
            needLoadFragments.add(null);
        }
        initFragments();
    }

    private void initFragments() {
        all_addFragments();
    }

    private void all_addFragments() {
        // Creates a page for every keyword; titleKeys must be no longer than the padded slot
        // lists, or remove(i) throws IndexOutOfBoundsException.
        for (int i = 0; i < titleKeys.length; i++) {

            initSelectedFragment(i);
        }
        // removeAll on the list itself empties it; fragments and fragmentCopys end up as two
        // separate lists holding the same pages.
        fragments.removeAll(fragments);
        fragments.addAll(needLoadFragments);
        fragmentCopys.removeAll(fragmentCopys);
        fragmentCopys.addAll(needLoadFragments);
    }

    private void objc_addFragments() {
        needLoadFragmentIndexs.removeAll(needLoadFragmentIndexs);
        needLoadFragmentIndexs.addAll(hasSelecedFragmentIndexs);

        needLoadFragments.removeAll(needLoadFragments);
        needLoadFragments.addAll(hasSelectedFragments);

        if (selectedIndex > 0 && !hasSelecedFragmentIndexs.contains(String.valueOf(selectedIndex - 1))) {
            GoodsSubListPagersFragment goodsSubListPagersFragment = new GoodsSubListPagersFragment();
            goodsSubListPagersFragment.itemTitle = itemTitle;
            goodsSubListPagersFragment.keyword = titleKeys[selectedIndex - 1];
            needLoadFragmentIndexs.add(String.valueOf(selectedIndex - 1));
            hasSelecedFragmentIndexs.add(String.valueOf(selectedIndex - 1));
            needLoadFragments.remove(selectedIndex - 1);
            needLoadFragments.add(selectedIndex - 1, goodsSubListPagersFragment);
            hasSelectedFragments.remove(selectedIndex - 1);
            hasSelectedFragments.add(selectedIndex - 1, goodsSubListPagersFragment);
        }
        if (!hasSelecedFragmentIndexs.contains(String.valueOf(selectedIndex))) {

            initSelectedFragment(selectedIndex);
        }
        if (selectedIndex + 1 < titleValues.length && !hasSelecedFragmentIndexs.contains(String.valueOf(selectedIndex + 1))) {
            GoodsSubListPagersFragment goodsSubListPagersFragment = new GoodsSubListPagersFragment();
            goodsSubListPagersFragment.itemTitle = itemTitle;
            goodsSubListPagersFragment.keyword = titleKeys[selectedIndex + 1];
            needLoadFragmentIndexs.add(String.valueOf(selectedIndex + 1));
            hasSelecedFragmentIndexs.add(String.valueOf(selectedIndex + 1));
            needLoadFragments.remove(selectedIndex + 1);
            needLoadFragments.add(selectedIndex + 1, goodsSubListPagersFragment);
            hasSelectedFragments.remove(selectedIndex + 1);
            hasSelectedFragments.add(selectedIndex + 1, goodsSubListPagersFragment);
        }

        List<BaseFragment> needLoadFragmentsTemp = new ArrayList<>();
        needLoadFragmentsTemp.addAll(needLoadFragments);
        for (int i = 0; i < needLoadFragmentsTemp.size(); i++)
        {
            if (needLoadFragments.get(needLoadFragmentsTemp.size() - 1 - i) == null)
            {
                needLoadFragments.remove(needLoadFragmentsTemp.size() - 1 - i);
            }
        }

        for (int i = 0; i < needLoadFragments.size(); i++) {
            BaseFragment singleFragment = needLoadFragments.get(i);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (fragments.contains(singleFragment)) {
                transaction.remove(singleFragment);
            }
            transaction.add(i, singleFragment);
            transaction.commit();
        }

        fragments.removeAll(fragments);
        fragments.addAll(needLoadFragments);
    }

    private void initSelectedFragment(int i) {
        // Creates the page for title index i and gives it its title and keyword before it is
        // attached anywhere.
        GoodsSubListPagersFragment goodsSubListPagersFragment = new GoodsSubListPagersFragment();
        goodsSubListPagersFragment.itemTitle = itemTitle;
        goodsSubListPagersFragment.keyword = titleKeys[i];
        hasSelecedFragmentIndexs.add(String.valueOf(i));
        needLoadFragmentIndexs.add(String.valueOf(i));
        // Removing and then inserting at i replaces slot i and leaves every other slot at its
        // index; the slot must already exist.
        needLoadFragments.remove(i);
        hasSelectedFragments.remove(i);
        needLoadFragments.add(i, goodsSubListPagersFragment);
        hasSelectedFragments.add(i, goodsSubListPagersFragment);
    }

    private void initView() {
        ((TextView)findViewById(R.id.tv_subitem_title)).setText(itemTitle);
        initPagerView();
        initHorisonView();
        initSwitch();
    }

    /**
     * Looks the mipmap up by name, so the icon is white_switch_list in list mode and
     * white_switch_collection otherwise.
     */
    private void initSwitch() {
        ((ImageButton)findViewById(R.id.ib_sub_switch)).setImageResource(getResources().getIdentifier(listMode?"white_switch_list":"white_switch_collection", "mipmap", getPackageName()));
    }

    private void initPagerView() {
        bodyPagerView = (ViewPager)findViewById(R.id.vp_sub_body_container);
        // Keeps up to 100 pages on each side of the current one alive, so created pages are not
        // torn down while swiping.
        bodyPagerView.setOffscreenPageLimit(100);
        // Show only the first page at first; the full list is restored after a delay
        List<BaseFragment> fragmentsTempList = new ArrayList<>();
        // With one page or none the list is left alone, as fragments and fragmentCopys already
        // hold the same pages.
        if (fragments.size() > 1) {
            fragmentsTempList.add(fragments.get(0));
            fragments = fragmentsTempList;
        }
        // After 1000 ms this swaps the full list back in. From then on fragments and fragmentCopys
        // refer to the same list object, and the pager moves to a tab tapped in the meantime. The
        // adapter is created below before the task runs, so it is not null by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fragments = fragmentCopys;
                adapter.two_main_viewpager_adapter_datas(fragments);
                bodyPagerView.setCurrentItem(selectedIndex);
            }
        }, 1000);
        // adapter is null on the first call, so the pager is bound here with the trimmed list and
        // put on page 0.
        if (adapter == null) {
            adapter = new two_main_viewpager_adapter(getSupportFragmentManager(), fragments);
            bodyPagerView.setAdapter(adapter);
            bodyPagerView.setCurrentItem(0);
        }
        else {
            adapter.two_main_viewpager_adapter_datas(fragments);
        }
        bodyPagerView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageSelected(int position) {
                if (isSwitchStart) {
                    isSwitchStart = false;
                    return;
                }
                // A swipe updates the highlight first, so switchFragment compares against the new
                // selectedIndex.
                resetSelectedView(position);
                switchFragment("","");
                return;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Closes the panel if open, then moves the pager to selectedIndex. Example: with all n pages
     * loaded and the pager on page 1, a tap on tab 3 finds currentIndex 1 unequal to 3 and jumps
     * to 3; a swipe onto page 3 arrives with currentIndex already 3 and returns at once.
     */
    public void switchFragment(String top,String bottom)
    {
        // pullViewShow toggles, so on an open panel this starts the closing slide.
        if (hasShowPopView){pullViewShow();}
        int currentIndex = bodyPagerView.getCurrentItem();
        if (fragments.size() == titleValues.length && currentIndex == selectedIndex)
            return;
        // Still in the first-second phase: the adapter gets the one-page list again.
        if (fragments.size() != titleValues.length){
            adapter.two_main_viewpager_adapter_datas(fragments);}
        else
        {
            bodyPagerView.setCurrentItem(selectedIndex);
            return;
        }
        // Because all_addFragments records indices in order, this position equals selectedIndex;
        // ViewPager clamps it to its last page, here page 0, and the delayed task in initPagerView
        // later moves to selectedIndex.
        currentIndex = needLoadFragmentIndexs.indexOf(String.valueOf(selectedIndex));
        bodyPagerView.setCurrentItem(currentIndex);
    }


    protected void initListener() {
        // Replaces the anonymous arrow listener set in initHorisonView; both end in pullViewShow.
        findViewById(R.id.ib_sub_switch).setOnClickListener(this);
        findViewById(R.id.ib_sub_back).setOnClickListener(this);
        findViewById(R.id.iv_tag_arrow).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ib_sub_switch) {
            if (listMode == false) {
                listMode = true;
            } else {
                listMode = false;

            }
            // Saved as "list" or "collection", the value initData reads on the next start.
            SpUtil.getInstance().setString("goodsListType", listMode?"list":"collection");
            ((ImageButton)findViewById(R.id.ib_sub_switch)).setImageResource(getResources().getIdentifier(listMode?"white_switch_list":"white_switch_collection", "mipmap", getPackageName()));
            // Lets pages listening for the switchShowType action redraw in the new mode.
            sendHiddenRefreshLocalBroadcast(listMode?"list":"collection");
        }
        else if (view.getId() == R.id.ib_sub_back) {
            finish();
        }
        else if (view.getId() == R.id.iv_tag_arrow) {
            pullViewShow();
        }
        else {
            // Only the tab and grid text views reach here, each tagged with its title index by
            // initHorisonView or addPullView.
            resetSelectedView(Integer.parseInt(view.getTag().toString()));
            switchFragment("","");
        }
    }

    /**
     * Goes through Context.sendBroadcast, so every receiver registered for the action
     * switchShowType gets it, with the mode under the same extra key.
     */
    private void sendHiddenRefreshLocalBroadcast(String value) {
        Intent intent = new Intent();
        intent.putExtra("switchShowType", value);
        intent.setAction("switchShowType");
        sendBroadcast(intent);
    }

    private void initHorisonView() {
        LinearLayout linearLayout = (LinearLayout)findViewById(R.id.lv_tag_container);
        // One tab per label; the one at selectedIndex, 0 at this point, gets the bold, larger,
        // main-colour style that resetSelectedView later moves.
        for (int i = 0; i < titleValues.length; i++) {
            TextView singleGoodsCategaryText = new TextView(this);
            singleGoodsCategaryText.setText(titleValues[i]);
            TextPaint mpaint = singleGoodsCategaryText.getPaint();
            if (selectedIndex == i) {
                mpaint.setFakeBoldText(true);
                singleGoodsCategaryText.setTextSize(fontSize + 1);
                singleGoodsCategaryText.setTextColor(this.getResources().getColorStateList(R.color.MainCharactersColor));
            }
            else {
                mpaint.setFakeBoldText(false);
                singleGoodsCategaryText.setTextSize(fontSize);
                singleGoodsCategaryText.setTextColor(this.getResources().getColorStateList(R.color.AssistCharactersColor));
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so each tab has 50 px on both sides and 20 px above and
            // below.
            layoutParams.setMargins(50,20,50,20);
            singleGoodsCategaryText.setLayoutParams(layoutParams);
            // The tag carries the index that onClick parses back.
            singleGoodsCategaryText.setTag(i);
            singleGoodsCategaryText.setOnClickListener(this);
            linearLayout.addView(singleGoodsCategaryText);
            selectedHeadViewList.add(singleGoodsCategaryText);
        }
        addPullView();
        findViewById(R.id.iv_tag_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pullViewShow();
            }
        });
    }

    private void addPullView() {
        Integer screenWidth = TwoActivity.getCurrentMetrics(GoodsSubListPagesActivity.this).widthPixels;
        RelativeLayout pullLayout = (RelativeLayout)findViewById(R.id.rv_subitem_relativelayout);
        // Clears the panel first so it holds only the cells added below.
        pullLayout.removeAllViewsInLayout();
        for (int i = 0; i < titleValues.length; i++) {
            TextView singleGoodsCategaryText = new TextView(this);
            singleGoodsCategaryText.setText(titleValues[i]);
            singleGoodsCategaryText.setGravity(Gravity.CENTER);
            TextPaint mpaint = singleGoodsCategaryText.getPaint();
            // The selected cell is bold at fontSize; the others use fontSize - 1, all in the main
            // colour.
            if (selectedIndex == i) {
                mpaint.setFakeBoldText(true);
                singleGoodsCategaryText.setTextSize(fontSize);
                singleGoodsCategaryText.setTextColor(this.getResources().getColorStateList(R.color.MainCharactersColor));
            }
            else {
                mpaint.setFakeBoldText(false);
                singleGoodsCategaryText.setTextSize(fontSize - 1);
                singleGoodsCategaryText.setTextColor(this.getResources().getColorStateList(R.color.MainCharactersColor));
            }
            // Four cells per row
            Integer cellLength = screenWidth / 4;
            // Row height in pixels, also the step between rows.
            Integer cellHeight = 80;
            Integer SPACE_MARGIN_LEFT = 0;
            Integer SPACE_MARGIN_TOP = 0;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.height = cellHeight;
            layoutParams.width = cellLength;
            // Places cells in a four-column grid by absolute margins. Example: on a 1080 px wide
            // screen cellLength is 270, so index 6 sits in column 2, row 1, with leftMargin 540
            // and topMargin 80.
            layoutParams.leftMargin = (i % 4) * (cellLength + SPACE_MARGIN_LEFT) + SPACE_MARGIN_LEFT;
            layoutParams.topMargin = (i / 4) * cellHeight + SPACE_MARGIN_TOP;
            singleGoodsCategaryText.setLayoutParams(layoutParams);
            singleGoodsCategaryText.setTag(i);
            singleGoodsCategaryText.setOnClickListener(this);
            pullLayout.addView(singleGoodsCategaryText);
            selectedPullViewList.add(singleGoodsCategaryText);
        }
    }

    private void pullViewShow() {
        // Toggles the white panel, with the gray overlay behind it.
        pullViewShow((RelativeLayout) findViewById(R.id.rv_subitem_pull_white_contentView));
    }

    private void pullViewShow(final View target) {
        // Calls during a running slide are dropped, so rapid taps cannot stack animations or flip
        // the state twice.
        if (isAnimating)
            return;
        this.isAnimating = true;
        if (!hasShowPopView) {
            // Shows the gray overlay; tapping it toggles the panel closed again.
            grayContentLayout = (RelativeLayout) findViewById(R.id.rv_subitem_pop_contentview);
            grayContentLayout.setVisibility(View.VISIBLE);
            grayContentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pullViewShow();
                }
            });
            // Slides the panel down from one full height above its place; fillAfter keeps it at
            // the end position once the animation stops.
            TranslateAnimation mShowAction = new TranslateAnimation(0,0,-target.getHeight(),0);
            mShowAction.setDuration(animationTime);
            mShowAction.setInterpolator(new AccelerateInterpolator());
            mShowAction.setFillAfter(true);
            target.startAnimation(mShowAction);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isAnimating = false;
                }
            }, animationTime);
            // Set before the slide ends; a pullViewShow call during the slide is still dropped by
            // the isAnimating guard.
            hasShowPopView = true;
        }
        else {
            // Slides the panel back up by its own height; the overlay stays until the slide has
            // finished.
            TranslateAnimation mHiddenAction = new TranslateAnimation(0,0,0,-target.getHeight());
            mHiddenAction.setDuration(animationTime);
            mHiddenAction.setInterpolator(new AccelerateInterpolator());
            mHiddenAction.setFillAfter(true);
            target.startAnimation(mHiddenAction);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Once the slide is over, hides the overlay and allows the next toggle.
                    grayContentLayout = (RelativeLayout) findViewById(R.id.rv_subitem_pop_contentview);
                    grayContentLayout.setVisibility(View.INVISIBLE);
                    isAnimating = false;
                }
            }, animationTime);
            hasShowPopView = false;
        }
    }


    /**
     * Moves the highlight from the old selectedIndex to i and scrolls the tab strip toward it; i
     * must be a valid title index.
     */
    private void resetSelectedView(Integer i) {
        Integer screenWidth = TwoActivity.getCurrentMetrics(GoodsSubListPagesActivity.this).widthPixels;

        // The measured width of the previously highlighted tab stands in for the width of every
        // tab.
        singleTextViewWidth = selectedHeadViewList.get(selectedIndex).getMeasuredWidth();
        // Example: with that width 90, i = 4 and a 1080 px screen, scrollX = 210 * 4 - 990 / 2 =
        // 840 - 495 = 345; for i = 0 the result is negative.
        Integer scrollX = (singleTextViewWidth + 120) * i - (screenWidth - singleTextViewWidth) / 2;
        ((ElasticScrollView) findViewById(R.id.ev_scroll_tag_container)).scrollTo(scrollX, 0);
        // The old views are restyled before selectedIndex changes, since they are looked up by it.
        TextView lastSelectHeadView = selectedHeadViewList.get(selectedIndex);
        TextView lastSelectPullView = selectedPullViewList.get(selectedIndex);
        lastSelectHeadView.getPaint().setFakeBoldText(false);
        lastSelectHeadView.setTextSize(fontSize);
        lastSelectHeadView.setTextColor(getResources().getColorStateList(R.color.AssistCharactersColor));
        lastSelectPullView.getPaint().setFakeBoldText(false);
        lastSelectPullView.setTextSize(fontSize - 1);
        lastSelectPullView.setTextColor(getResources().getColorStateList(R.color.MainCharactersColor));

        selectedIndex = i;

        TextView currentSelectHeadView = selectedHeadViewList.get(selectedIndex);
        TextView currentSelectPullView = selectedPullViewList.get(selectedIndex);
        currentSelectHeadView.getPaint().setFakeBoldText(true);
        currentSelectHeadView.setTextSize(fontSize + 1);
        currentSelectHeadView.setTextColor(this.getResources().getColorStateList(R.color.MainCharactersColor));
        currentSelectPullView.getPaint().setFakeBoldText(true);
        currentSelectPullView.setTextSize(fontSize);
        currentSelectPullView.setTextColor(getResources().getColorStateList(R.color.MainCharactersColor));
    }
}
