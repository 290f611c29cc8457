/*
 * Shows goods search results for a keyword in a recycler list and lets the user re-sort, filter,
 * switch between list and collection layouts, or jump back to the search input screen. init first
 * reads the intent (style, title, search text), then builds the views for that style, then asks
 * GoodsSearchPresenter for page one; the presenter's answer comes back through setData, which
 * replaces or appends to productDatas depending on the presenter's type field. Every sort or
 * filter change writes fields on the presenter and calls initData again, so results always restart
 * from the first page. Scrolling hides or restores the header by sliding the body view, guarded by
 * two shared flags.
 */
package com.example.dcy.nanshenchuanda.activity.search;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.dcy.nanshenchuanda.R;
import com.example.dcy.nanshenchuanda.adapter.two_categary_content_listView_adapter;
import com.example.dcy.nanshenchuanda.annotation.UiAnnotation;
import com.example.dcy.nanshenchuanda.base.BaseActivity;
import com.example.dcy.nanshenchuanda.data.GoodHaoHuoListModel;
import com.example.dcy.nanshenchuanda.presenter.GoodsSearchPresenter;
import com.example.dcy.nanshenchuanda.utils.SpUtil;
import com.example.dcy.nanshenchuanda.view.MyRecycleView;

import java.util.ArrayList;
import java.util.List;

@UiAnnotation(isCreatePresenter = true, layoutId = R.layout.activity_search_goods_list, setRefreshAction = false, isShowReturn = false)
public class SearchGoodsListActivity extends BaseActivity<GoodsSearchPresenter> implements View.OnClickListener {
    private two_categary_content_listView_adapter recycleAdapter;
    private MyRecycleView mRecyclerView;
    private TextView currentTextView;
    private EditText searchBar;
    /**
     * 1 when the intent's activityStyle is "fixTitle" (black nav bar with a fixed title),
     * otherwise 0 (search input header); it decides which header is shown and whether the input
     * field is wired up.
     */
    public int style = 0;

    private View goods_header_view, goods_body_view, goods_footer_view;
    public String title = "", searchText = "";
    /**
     * The adapter is built on this same list, so it is cleared and refilled in place, never
     * reassigned; the adapter only sees the new rows after notifyDataSetChanged.
     */
    private List<GoodHaoHuoListModel.GoodHaoHuoListBean> productDatas = new ArrayList<>();
    private Boolean listMode = false;
    /**
     * Highlighted sort tab; starts as tv_comps and is swapped whenever a sort option is chosen.
     */
    public  int currentPosition = 0 ,currentPositionDistance = 0;
    /**
     * Set while a header slide is running so further scroll events are ignored until the posted
     * reset runs.
     */
    private Boolean isScrolliAnimationing = false;
    private Boolean headerViewIsHidden = false;
    /**
     * Slide duration in milliseconds; it also times the margin change and the flag reset in the
     * scroll listener.
     */
    private int animationTime = 200;

    protected void init() {
        super.init();
        // Style must be known before initView, because it picks the visible header and whether
        // initInputView runs.
        initActivityStyle();
        initView();
        initData();
    }

    protected void onResume() {
        super.onResume();
    }

    private void initActivityStyle() {
        searchText = getIntent().getStringExtra("searchText");
        title = getIntent().getStringExtra("titleName");
        String activityStyle = getIntent().getStringExtra("activityStyle");
        if (activityStyle == null) activityStyle = "";
        if (activityStyle.equals("fixTitle")) {
            style = 1;
        } else {
            style = 0;
        }
    }

    private void initData() {
        // Marks the request as a refresh and resets both paging values to "1", so setData will
        // replace the list instead of appending.
        mPresenter.type = "refresh";
        mPresenter.min_id = "1";
        mPresenter.tb_p = "1";
        mPresenter.requestKeyWordGoods(searchText);
    }

    /**
     * Unlike initData, this leaves min_id and tb_p as the presenter holds them and only switches
     * the type, so the answer is appended by setData.
     */
    public void loadMore() {
        super.loadMore();
        mPresenter.type = "loadmore";
        mPresenter.requestKeyWordGoods(searchText);
    }

    /**
     * The branch is chosen by mPresenter.type at the time the answer arrives, so it follows
     * whichever of initData or loadMore ran last.
     */
    public void setData(GoodHaoHuoListModel model) {
        if (mPresenter.type.equals("refresh")) {
            // Removing the list from itself empties it before the new page is copied in.
            productDatas.removeAll(productDatas);
            productDatas.addAll(model.getData());
            if (loadMoreTV != null) {
                // Footer text follows the row count: 0 rows gives the no-data text, 1 to 19 (e.g.
                // 12) the no-more-data text, and 20 or more the pull-up-to-load prompt.
                if (productDatas.size() == 0) {
                    loadMoreTV.setText("没有数据");
                } else if (productDatas.size() < 20) {
                    loadMoreTV.setText("没有更多数据");
                } else if (productDatas.size() > 0) {
                    loadMoreTV.setText("上拉加载更多");
                }
            }
            setMcycleViewBackgroundColor();
            if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
                mRecyclerView.getAdapter().notifyDataSetChanged();
            }
        } else if (mPresenter.type.equals("loadmore")) {
            // A null page adds nothing, but finishLoadMore still runs so the footer leaves its
            // loading state.
            if (model.getData() != null) {
                // addAll returns false for an empty page, which skips the redraw.
                if (productDatas.addAll(model.getData())) {
                    setMcycleViewBackgroundColor();
                    mRecyclerView.getAdapter().notifyDataSetChanged();
                }
            }
            finishLoadMore(0);
        }
    }

    private void initView() {
        // Anything other than the stored "list" value, including nothing stored yet, gives the
        // collection layout.
        String listModelStr = SpUtil.getInstance().getString("goodsListType");
        listMode =  listModelStr.equals("list");
        // Header setup runs first so goods_header_view exists before the scroll listener in
        // initGoodsView reads its height.
        initHeaderViewAndFooterView();
        initListenerView();
        initGoodsView();
        if (style == 0) {
            initInputView();
        }
    }

    protected void initListenerView() {
        currentTextView = (TextView) findViewById(R.id.tv_comps);
        // Comprehensive (tv_comps) is highlighted as the default sort tab.
        currentTextView.setTextColor(getResources().getColorStateList(R.color.GoldColor));
        initListener();
        // The switch icon is looked up by mipmap name; style 0 uses the icon in the search header,
        // style 1 the white icon in the black nav bar.
        if (style == 0) {
            ((ImageView) findViewById(R.id.iv_collection_switch)).setImageResource(getResources().getIdentifier(listMode ? "section_show_list" : "section_show_collection", "mipmap", this.getPackageName()));
        } else {
            ((ImageView) findViewById(R.id.ib_search_list_black_switch)).setImageResource(getResources().getIdentifier(listMode ? "white_switch_list" : "white_switch_collection", "mipmap", this.getPackageName()));
        }
    }

    protected void initListener() {
        findViewById(R.id.tv_comps).setOnClickListener(this);
        findViewById(R.id.tv_amount).setOnClickListener(this);
        findViewById(R.id.tv_new).setOnClickListener(this);
        findViewById(R.id.tv_price).setOnClickListener(this);
        findViewById(R.id.tv_sift).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Both layout switch buttons do the same thing with different icon names: flip listMode,
        // store it under "goodsListType" so the next launch opens in that mode, update the icon
        // and rebuild the adapter setup.
        if (v.getId() == R.id.iv_collection_switch) {
            listMode = !listMode ? true : false;
            SpUtil.getInstance().setString("goodsListType", listMode ? "list" : "collection");
            ((ImageView) v).setImageResource(getResources().getIdentifier(listMode ? "section_show_list" : "section_show_collection", "mipmap", this.getPackageName()));
            switchListViewModel();
            return;
        } else if (v.getId() == R.id.ib_search_list_black_switch) {
            listMode = !listMode ? true : false;
            SpUtil.getInstance().setString("goodsListType", listMode ? "list" : "collection");
            ((ImageView) v).setImageResource(getResources().getIdentifier(listMode ? "white_switch_list" : "white_switch_collection", "mipmap", this.getPackageName()));
            switchListViewModel();
            return;
        } else if (v.getId() == R.id.rl_pop_select_view) {
            popSelectView(0);
            return;
        } else if (v.getId() == R.id.tv_price) {
            popSelectView(1);
            return;
        } else if (v.getId() == R.id.tv_sift) {
            popSelectView(2);
            return;
        } else if (v.getId() == R.id.lv_price_up_order) {
            // Sort "4" for ascending price and "5" for descending; the price tab takes the gold
            // highlight, the popup closes and the results reload from page one.
            mPresenter.sort = "4";
            TextView textView = (TextView) findViewById(R.id.tv_price);
            currentTextView.setTextColor(getResources().getColorStateList(R.color.AssistCharactersColor));
            currentTextView = textView;
            currentTextView.setTextColor(getResources().getColorStateList(R.color.GoldColor));
            popSelectView(0);
            initData();
            return;
        } else if (v.getId() == R.id.lv_price_down_order) {
            mPresenter.sort = "5";
            TextView textView = ((TextView) findViewById(R.id.tv_price));
            currentTextView.setTextColor(getResources().getColorStateList(R.color.AssistCharactersColor));
            currentTextView = textView;
            currentTextView.setTextColor(getResources().getColorStateList(R.color.GoldColor));
            popSelectView(0);
            initData();
            return;
        } else if (v.getId() == R.id.lv_tianmao_select) {
            // These two toggles only flip the check icon and its tag; nothing reaches the
            // presenter until bt_sift_makesure reads the tags.
            ImageView imageView = (ImageView) findViewById(R.id.iv_tianmao_select);
            if (imageView.getTag().equals("unselected")) {
                imageView.setImageResource(getResources().getIdentifier("gold_selected", "mipmap", getPackageName()));
                imageView.setTag("selected");
            } else {
                imageView.setImageResource(getResources().getIdentifier("un_selected", "mipmap", getPackageName()));
                imageView.setTag("unselected");
            }
            return;
        } else if (v.getId() == R.id.lv_youquan_select) {
            ImageView imageView = (ImageView) findViewById(R.id.iv_youquan_select);
            if (imageView.getTag().equals("unselected")) {
                imageView.setImageResource(getResources().getIdentifier("gold_selected", "mipmap", getPackageName()));
                imageView.setTag("selected");
            } else {
                imageView.setImageResource(getResources().getIdentifier("un_selected", "mipmap", getPackageName()));
                imageView.setTag("unselected");
            }
            return;
        } else if (v.getId() == R.id.bt_sift_makesure) {
            ImageView tianmao_select = (ImageView) findViewById(R.id.iv_tianmao_select);
            ImageView you_quan_select = (ImageView) findViewById(R.id.iv_youquan_select);
            // A tag of "unselected" sends "0" and anything else "1"; the popup is then closed and
            // the list reloaded with the filters.
            mPresenter.is_tmall = tianmao_select.getTag().equals("unselected") ? "0" : "1";
            mPresenter.is_coupon = you_quan_select.getTag().equals("unselected") ? "0" : "1";
            popSelectView(0);
            initData();
            return;
        } else if (v.getId() == R.id.iv_search_input_clean) {
            ((EditText) findViewById(R.id.et_search_input)).setText("");
            searchBar.clearFocus();
            return;
        }
        // Only the plain tabs reach this point (tv_comps, tv_amount, tv_new); tv_price and tv_sift
        // returned above after opening their popups. The clicked view is cast to TextView and
        // highlighted in place of the previous tab.
        currentTextView.setTextColor(getResources().getColorStateList(R.color.AssistCharactersColor));
        currentTextView = (TextView) v;
        currentTextView.setTextColor(getResources().getColorStateList(R.color.GoldColor));
        if (mPresenter == null) {
            return;
        }
        // Sort codes: comprehensive "0", newest "1", sales amount "2". Any other id keeps the
        // current sort but still reloads.
        switch (v.getId()) {
            case R.id.tv_comps:
                mPresenter.sort = "0";
                break;
            case R.id.tv_amount:
                mPresenter.sort = "2";
                break;
            case R.id.tv_new:
                mPresenter.sort = "1";
                break;
            default:
                break;
        }
        initData();
    }

    protected void initHeaderViewAndFooterView() {
        ViewGroup  goodsHeaderView = (ViewGroup)findViewById(R.id.rl_goods_header);
        ViewGroup goodsListNav = (ViewGroup)findViewById(R.id.ll_search_black_nav);
        if (style == 0) {
            goodsHeaderView.setVisibility(View.VISIBLE);
            goodsListNav.setVisibility(View.GONE);
            // goods_header_view is whichever header is visible; its height is the distance the
            // body slides when the header is hidden.
            goods_header_view = goodsHeaderView;
        } else {
            goodsHeaderView.setVisibility(View.GONE);
            goodsListNav.setVisibility(View.VISIBLE);
            TextView textView = (TextView) findViewById(R.id.tv_search_list_black_title);
            textView.setText(title);
            goods_header_view = goodsListNav;
        }
        // goods_body_view is the view that the scroll listener slides and whose top margin it
        // changes.
        goods_body_view = findViewById(R.id.search_goods_view);
        goods_footer_view = findViewById(R.id.rl_goods_body);
    }

    @SuppressLint("ClickableViewAccessibility")
    protected void initInputView() {
        searchBar = (EditText) findViewById(R.id.et_search_input);
        searchBar.setText(searchText);
        if (searchBar != null) {
            // Focus is cleared one second after setup so the field does not stay focused when the
            // screen opens.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    searchBar.clearFocus();
                }
            }, 1000);
        }
        searchBar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {

                // Editor actions can arrive without a KeyEvent; those are ignored.
                if (event == null) {
                    return false;
                }
                //虚拟键盘的回车键就是enter
                if (KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && KeyEvent.ACTION_DOWN == event.getAction()) {
                    // Only the Enter key-down starts a new search, with the current text and
                    // paging reset through initData.
                    searchBar.clearFocus();
                    searchText = searchBar.getText().toString();
                    initData();
                }
                // Returning false leaves the editor action to the default handling as well.
                return false;
            }
        });

        searchBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // A touch down on the field opens the dedicated search screen instead of editing
                // here; returning false does not consume the touch.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    pushToSearchProductActivity();
                }
                return false;
            }
        });

        searchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps searchText in step with the field so loadMore and
                // pushToSearchProductActivity use what is typed now.
                searchText = searchBar.getText().toString();
            }
        });
    }

    protected void initGoodsView() {
        mRecyclerView = (MyRecycleView) findViewById(R.id.rv_goods_collection);
        // The adapter is created once and reused; switchListViewModel updates the same instance.
        if (recycleAdapter == null) {
            recycleAdapter = new two_categary_content_listView_adapter(productDatas, this);
        }
        if (!listMode) {
            recycleAdapter.showType = "collection";
        } else {
            recycleAdapter.showType = "list";
        }
        recycleAdapter.activity = this;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // Divider and scroll listener are added only here, since switchListViewModel repeats the
        // adapter setup but not these, so they are never added twice.
        setFooterLoadListener(mRecyclerView, recycleAdapter);
        setMcycleViewBackgroundColor();
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL));

        // 上下滑动时隐藏或显示头部视图
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Small moves are ignored: dy 30 does nothing, dy 60 downward hides the header, dy
                // -60 upward shows it.
                if (Math.abs(dy) < 50) return;
                if (isScrolliAnimationing) return;
                isScrolliAnimationing = true;
                // A positive dy (content scrolling up) hides the header; a negative dy shows it,
                // and each does nothing if the header is already in that state.
                if (dy > 0) {
                    if (headerViewIsHidden) {
                        isScrolliAnimationing = false;
                        return;
                    }
                    TranslateAnimation an = new TranslateAnimation(0, 0, 0, -goods_header_view.getHeight());
                    an.setDuration(animationTime);
                    an.setInterpolator(new AccelerateInterpolator());
                    // With fillAfter false the view jumps back when the animation ends, so the
                    // runnable posted below moves the body for real by setting its top margin to
                    // minus the header height at the same moment.
                    an.setFillAfter(false);
                    goods_body_view.startAnimation(an);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) goods_body_view.getLayoutParams();
                            lp.topMargin = -goods_header_view.getHeight();
                            goods_body_view.setLayoutParams(lp);
                        }
                    }, animationTime);
                    // The guard and the hidden flag change only after 2*200+100 = 500 ms, well
                    // after the 200 ms slide, which stops repeated scroll events from restarting
                    // the animation.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isScrolliAnimationing = false;
                            headerViewIsHidden = true;
                        }
                    }, animationTime * 2 + 100);
                } else {
                    if (!headerViewIsHidden) {
                        isScrolliAnimationing = false;
                        return;
                    }
                    // This reverses the hide: the body, laid out one header height up by its
                    // margin, slides down by the header's height, and the margin is reset to 0
                    // when the slide ends.
                    TranslateAnimation an = new TranslateAnimation(0, 0, 0, goods_header_view.getHeight());
                    an.setDuration(animationTime);
                    an.setInterpolator(new AccelerateInterpolator());
                    an.setFillAfter(false);
                    goods_body_view.startAnimation(an);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) goods_body_view.getLayoutParams();
                            lp.topMargin = 0;
                            goods_body_view.setLayoutParams(lp);
                        }
                    }, animationTime);
                    // The show path clears the guard after 2*200+200 = 600 ms and marks the header
                    // visible again.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isScrolliAnimationing = false;
                            headerViewIsHidden = false;
                        }
                    }, animationTime * 2 + 200);
                }
            }
        });
    }

    private void setMcycleViewBackgroundColor() {
        // An empty list hides the recycler entirely on a white background.
        if (productDatas == null || productDatas.size() == 0) {
            mRecyclerView.setVisibility(View.GONE);
            mRecyclerView.setBackgroundColor(ContextCompat.getColor(this, R.color.WhiteColor));
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            // The collection layout uses the CutoffLineColor background and the list layout white.
            mRecyclerView.setBackgroundColor(ContextCompat.getColor(this, !recycleAdapter.showType.equals("list") ? R.color.CutoffLineColor : R.color.WhiteColor));
        }
    }

    protected void switchListViewModel() {
        mRecyclerView = (MyRecycleView) findViewById(R.id.rv_goods_collection);
        if (recycleAdapter == null) {
            recycleAdapter = new two_categary_content_listView_adapter(productDatas, this);
        }
        if (!listMode) {
            recycleAdapter.showType = "collection";
        } else {
            recycleAdapter.showType = "list";
        }
        recycleAdapter.activity = this;

        // Passes the updated adapter to setFooterLoadListener again so the recycler picks up the
        // new showType.
        setFooterLoadListener(mRecyclerView, recycleAdapter);
        setMcycleViewBackgroundColor();
        //发送切换显示类型广播
        sendHiddenRefreshLocalBroadcast(recycleAdapter.showType);
    }

    private void sendHiddenRefreshLocalBroadcast(String showType) {
        Intent intent = new Intent();
        intent.putExtra("switchShowType", showType);
        intent.setAction("switchShowType");
        // Sent with Context.sendBroadcast, so any receiver registered for this action gets the
        // extra "switchShowType".
        SearchGoodsListActivity.this.sendBroadcast(intent);
    }

    /**
     * Tag 0 hides the overlay and both panels, tag 1 shows the overlay with the price panel, tag 2
     * with the sift panel; any other value keeps the defaults, which hide everything.
     */
    private void popSelectView(int tag) {
        int viewVisi = View.GONE, priceViewTmp = View.INVISIBLE, siftViewTmp = View.INVISIBLE;
        switch (tag) {
            case 0:
                viewVisi = View.GONE;
                priceViewTmp = View.INVISIBLE;
                siftViewTmp = View.INVISIBLE;
                break;
            case 1:
                viewVisi = View.VISIBLE;
                priceViewTmp = View.VISIBLE;
                siftViewTmp = View.INVISIBLE;
                break;
            case 2:
                viewVisi = View.VISIBLE;
                priceViewTmp = View.INVISIBLE;
                siftViewTmp = View.VISIBLE;
            default:
                break;
        }
        // The price and sift panels each show a small triangle image together with their
        // container.
        RelativeLayout popView = (RelativeLayout) findViewById(R.id.rl_pop_select_view);
        popView.setVisibility(viewVisi);
        ImageView priceImageView = (ImageView) findViewById(R.id.iv_price_triangle);
        LinearLayout priceShowView = (LinearLayout) findViewById(R.id.lv_price_container);
        priceImageView.setVisibility(priceViewTmp);
        priceShowView.setVisibility(priceViewTmp);
        ImageView siftImageView = (ImageView) findViewById(R.id.iv_sift_triangle);
        LinearLayout siftShowView = (LinearLayout) findViewById(R.id.lv_sift_container);
        siftImageView.setVisibility(siftViewTmp);
        siftShowView.setVisibility(siftViewTmp);
        ImageView tianmao_select = (ImageView) findViewById(R.id.iv_tianmao_select);
        ImageView you_quan_select = (ImageView) findViewById(R.id.iv_youquan_select);
        // The check icons and their tags are reset from the presenter's confirmed is_tmall/is_coupon values
        // each time the popup changes.
        tianmao_select.setImageResource(this.getResources().getIdentifier(mPresenter.is_tmall.equals("1") ? "gold_selected" : "unselected", "mipmap", this.getPackageName()));
        you_quan_select.setImageResource(this.getResources().getIdentifier(mPresenter.is_coupon.equals("1") ? "gold_selected" : "unselected", "mipmap", this.getPackageName()));
        // Tags are reset together with the icons, so a filter toggled but not confirmed is dropped
        // whenever the popup opens or closes.
        tianmao_select.setTag(mPresenter.is_tmall.equals("1") ? "selected" : "unselected");
        you_quan_select.setTag(mPresenter.is_coupon.equals("1") ? "selected" : "unselected");
    }

    public void pushToSearchProductActivity() {
        // Passes the current text to the search screen and finishes this one so it does not stay
        // underneath it.
        Intent intent = new Intent(this, SearchProductActivity.class);
        intent.putExtra("searchText", searchText);
        startActivity(intent);
        this.finish();
    }

    /**
     * Closes the screen; the View argument is not used.
     */
    public void popActivity(View v) {
        this.finish();
    }
}
