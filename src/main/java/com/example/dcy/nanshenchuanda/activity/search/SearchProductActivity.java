/*
 * Runs a product search screen. It shows recent searches, kept in a local SQLite store, and
 * randomly sampled hot keywords as tag buttons placed by hand in rows. As the user types, it asks
 * the presenter for matching goods and lists them. init reads the incoming searchText extra, loads
 * history and hot words, lays out the hot tags and then wires the search field; onResume rebuilds
 * the history tags each time the screen returns. Pressing enter or tapping a result saves the term
 * and opens SearchGoodsListActivity, finishing this screen.
 */
package com.example.dcy.nanshenchuanda.activity.search;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.dcy.nanshenchuanda.R;
import com.example.dcy.nanshenchuanda.adapter.three_searchTagList_adapter;
import com.example.dcy.nanshenchuanda.annotation.UiAnnotation;
import com.example.dcy.nanshenchuanda.base.BaseActivity;
import com.example.dcy.nanshenchuanda.common.Constant;
import com.example.dcy.nanshenchuanda.data.GoodHaoHuoListModel;
import com.example.dcy.nanshenchuanda.data.GoodsHotSearchModel;
import com.example.dcy.nanshenchuanda.presenter.GoodsKeywordMatchPresenter;
import com.example.dcy.nanshenchuanda.tools.SQLiteHelper;

import java.util.ArrayList;
import java.util.List;

@UiAnnotation(layoutId = R.layout.activity_search_product, setRefreshAction = false, isShowReturn = false, isCreatePresenter = true )
public class SearchProductActivity extends BaseActivity<GoodsKeywordMatchPresenter> implements View.OnClickListener {

    /**
     * Created lazily by whichever history method runs first; all three open the same "search"
     * store.
     */
    private SQLiteHelper sqLiteHelper;
    private three_searchTagList_adapter adapter;
    /**
     * Re-read from the database in initData and on every onResume, so terms inserted since the
     * last read are not in it.
     */
    private List<String> recentSearchTitleArr = new ArrayList<>();
    private List<String> hotSearchTitleArr = new ArrayList<>();
    /**
     * The adapter's backing list; setData changes it in place so any adapter built over it sees
     * the new items.
     */
    private List<GoodHaoHuoListModel.GoodHaoHuoListBean> productDatas = new ArrayList<>();
    /**
     * Never null after initData, which turns a missing extra into an empty string.
     */
    private String searchText = "";
    private EditText searchBar;
    private Float buttonTextSize = 13f;


    @Override
    protected void init() {
        // initData must run before the hot tags are laid out because it fills hotSearchTitleArr;
        // bindView comes last because it may start a request at once.
        super.init();
        initData();
        setupHotSearchViewWithData();
        bindView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reading here keeps the history tags in step with the table, including after
        // deleteAllSearchNames.
        recentSearchTitleArr = recentSearchNames();
        setupSearchHistoryViewWithData();
    }

    private void initData() {
        searchText = getIntent().getStringExtra("searchText");
        searchText = searchText == null ? "" : searchText;
        recentSearchTitleArr = recentSearchNames();
        hotSearchTitleArr = loadLocalHotwordGoods().getLocalData();
    }


    public List<String> recentSearchNames() {
        if (sqLiteHelper == null) {
            sqLiteHelper = new SQLiteHelper(SearchProductActivity.this, "search");
        }
        return sqLiteHelper.queryDataBaseAllSearch();
    }

    public void deleteAllSearchNames() {
        if (sqLiteHelper == null) {
            sqLiteHelper = new SQLiteHelper(SearchProductActivity.this, "search");
        }

        sqLiteHelper.deleteDataBaseAllSearch();
        // Removing the list from itself empties it in place, so the redraw below hides the history
        // section.
        recentSearchTitleArr.removeAll(recentSearchTitleArr);
        setupSearchHistoryViewWithData();
    }

    public void insertSearchName(String text) {
        if (sqLiteHelper == null) {
            sqLiteHelper = new SQLiteHelper(SearchProductActivity.this, "search");
        }
        // Duplicates are checked only against the in-memory list, so a term already listed returns
        // without a database write.
        if (recentSearchTitleArr.contains(text)) {
            return;
        }
        sqLiteHelper.insertDataBaseWith(text);
    }

    public GoodsHotSearchModel loadLocalHotwordGoods() {
        // With 30 titles, i runs 0..2 and each index is 10*i plus floor(random*10), picking one
        // title from 0-9, 10-19 and 20-29; titles past the last full group of ten are never
        // picked, and fewer than ten yield an empty list.
        int length = Constant.GoodsHotKeywords.titles.length;
        GoodsHotSearchModel goodsHotSearchModel = new GoodsHotSearchModel();
        List<String> list = new ArrayList<>();
        // pick one random keyword out of each group of ten
        for (int i = 0; i < length / 10; i++) {
            list.add(Constant.GoodsHotKeywords.titles[(int) (10 * i + Math.random() * 10)]);
        }
        goodsHotSearchModel.setLocalData(list);
        return goodsHotSearchModel;
    }


    //请求关键词匹配的商品
    private void loadKeywordMatchData() {
        showLoading = false;
        // The type tag lets setData recognise this reply as a keyword match.
        mPresenter.type = "keywordmatch";
        mPresenter.requestKeyWordGoods(searchText);
    }

    public void setData(GoodHaoHuoListModel goodHaoHuoListModel) {
        // Replies of any other type are ignored.
        if (mPresenter.type.equals("keywordmatch")) {
            // Clears and refills rather than reassigning, so the adapter keeps the same list
            // reference.
            productDatas.removeAll(productDatas);
            productDatas.addAll(goodHaoHuoListModel.getData());
            adapter.notifyDataSetChanged();
        }
    }

    public void popActivity(View view) {
        // Hands back result code 10 with a "name" extra before closing.
        getIntent().putExtra("name", "rose");
        setResult(10, getIntent());
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Runs for every key press, not only back, and then leaves the key to the default
        // handling.
        getIntent().putExtra("name", "rose");
        setResult(10, getIntent());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 方法实现描述: 绑定界面元素
     */
    @SuppressLint("ClickableViewAccessibility")
    protected void bindView() {
        //find UI which will be interact with user
        searchBar = findViewById(R.id.three_search_product_editText);
        // setText here happens before the text watcher is attached, so it does not fire it; that
        // is why the result list and the request are started explicitly.
        if (searchText.length() > 0) {
            searchBar.setText(searchText);
            showMatchKeyWordResult();
            loadKeywordMatchData();
        }
        searchBar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {

                // Only key events carrying ENTER count; editor actions that arrive with a null
                // event do nothing here.
                if (keyEvent != null && KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode()) {
                    // 按下回车键
                    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        searchBar.clearFocus();
                        searchText = searchBar.getText().toString();
                        insertSearchName(searchText);
                        pushToProductListActivity(searchText);
                    }
                }
                // Returning false leaves the event to the default editor handling.
                return false;
            }
        });
        searchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Fires on every edit, including clearing the field and text set by a tag tap, and
                // sends a request with the current text each time.
                searchText = searchBar.getText().toString();
                showMatchKeyWordResult();
                loadKeywordMatchData();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //最近搜索框上的删除按钮
            case R.id.ib_history_delete:
                deleteAllSearchNames();
                break;
        }
    }


    public void setupSearchHistoryViewWithData() {
        ViewGroup searchHistoryView = findViewById(R.id.recentSearchTagView);
        // Returns quietly when the layout has no history container.
        if (null == searchHistoryView) {
            return;
        }

        ViewGroup recentSearchTagHeaderView = findViewById(R.id.recentSearchTagHeaderView);
        // An empty history hides both the header and the tag area.
        if (recentSearchTitleArr.size() == 0) {
            recentSearchTagHeaderView.setVisibility(View.GONE);
            searchHistoryView.setVisibility(View.GONE);
        } else {
            recentSearchTagHeaderView.setVisibility(View.VISIBLE);
            searchHistoryView.setVisibility(View.VISIBLE);
        }

        // Old tags are removed first so repeated onResume calls don't stack duplicates.
        searchHistoryView.removeAllViews();

        int itemWidth = 0;
        int itemHeight = 0;
        int itemWidthMargin = 0;
        int itemHeightMargin = 0;

        int totalItemLineWdith = 0;
        int totalItemLineHeight = 0;
        int totalItemBottomHeight = 0;

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        float density = dm.density;
        int densityDpi = dm.densityDpi;

        itemWidthMargin = (int) (10 * Constant.sysScreenFactor);
        itemHeightMargin = (int) (10 * Constant.sysScreenFactor);

        // The first row starts half a margin below the top.
        totalItemLineHeight = itemHeightMargin / 2;

        for (int i = 0; i < recentSearchTitleArr.size(); i++) {
            String title = recentSearchTitleArr.get(i);

            Paint paint = new Paint();
            Rect bounds = new Rect();
            paint.setTextSize(buttonTextSize);
            paint.getTextBounds(title, 0, title.length(), bounds);
            itemWidth = bounds.width();
            itemHeight = bounds.height();

            // Adds 16 vertical and 24 horizontal units of padding to the measured text before
            // scaling by the screen factor.
            itemHeight = (int) ((16 + itemHeight) * Constant.sysScreenFactor);
            itemWidth = (int) ((24 + itemWidth) * Constant.sysScreenFactor);

            // wrap to the next line when the tag no longer fits
            totalItemLineWdith = totalItemLineWdith + itemWidthMargin + itemWidth;
            // Example: a screen width of 1080, a margin of 10, a running width of 900 and a new
            // tag of 200 give 1110, which is over 1070, so the tag starts a new row at width 210
            // and a left margin of 10.
            if (totalItemLineWdith > (screenWidth - itemWidthMargin)) {
                totalItemLineWdith = itemWidthMargin + itemWidth;
                totalItemLineHeight = totalItemLineHeight + itemHeight + itemHeightMargin;
            }

            // Only the last tag gets a bottom margin, which gives the container space below its
            // final row.
            if (i == recentSearchTitleArr.size() - 1) {
                totalItemBottomHeight = (int) (5 * Constant.sysScreenFactor);
            }

            // The left margin is the running right edge minus the tag width, so each tag starts
            // just after the margin that follows the previous tag.
            setupSearchHistoryView(searchHistoryView, recentSearchTitleArr.get(i), totalItemLineWdith - itemWidth, totalItemLineHeight, itemWidth, itemHeight, totalItemBottomHeight);
        }
    }


    public void setupHotSearchViewWithData() {

        // In the shown flow this runs once from init, so tags are added without clearing the
        // container and without a null check.
        View hotSearchView = findViewById(R.id.hotSearchTagView);

        int itemWidth = 0;
        int itemHeight = 0;
        int itemWidthMargin = 0;
        int itemHeightMargin = 0;

        int totalItemLineWdith = 0;
        int totalItemLineHeight = 0;
        int totalItemBottomHeight = 0;

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        float density = dm.density;
        int densityDpi = dm.densityDpi;

        itemWidthMargin = (int) (10 * Constant.sysScreenFactor);
        itemHeightMargin = (int) (10 * Constant.sysScreenFactor);
        totalItemLineHeight = itemHeightMargin / 2;

        for (int i = 0; i < hotSearchTitleArr.size(); i++) {
            String title = hotSearchTitleArr.get(i);

            Paint paint = new Paint();
            Rect bounds = new Rect();
            paint.setTextSize(buttonTextSize);
            paint.getTextBounds(title, 0, title.length(), bounds);
            itemWidth = bounds.width();
            itemHeight = bounds.height();
            // Hot tags use 18 units of vertical padding instead of 16, and a larger bottom margin
            // below.
            itemHeight = (int) ((18 + itemHeight) * Constant.sysScreenFactor);
            itemWidth = (int) ((24 + itemWidth) * Constant.sysScreenFactor);

            // wrap to the next line when the tag no longer fits
            totalItemLineWdith = totalItemLineWdith + itemWidthMargin + itemWidth;
            if (totalItemLineWdith > (screenWidth - itemWidthMargin)) {
                totalItemLineWdith = itemWidthMargin + itemWidth;
                totalItemLineHeight = totalItemLineHeight + itemHeight + itemHeightMargin;
            }

            if (i == hotSearchTitleArr.size() - 1) {
                totalItemBottomHeight = (int) (10 * Constant.sysScreenFactor);
            }

            setupSearchHistoryView(hotSearchView, hotSearchTitleArr.get(i), totalItemLineWdith - itemWidth, totalItemLineHeight, itemWidth, itemHeight, totalItemBottomHeight);
        }
    }

    /**
     * Places each tag by absolute left and top margins inside a RelativeLayout with no relative
     * rules, so the container must accept RelativeLayout.LayoutParams.
     */
    public void setupSearchHistoryView(View searchHistoryView, String searchName, int marginLeft, int marginTop, int width, int height, int marginBottom) {
        //setup search tag
        ViewGroup layout = (ViewGroup) searchHistoryView;
        Button searchTagButton = setupSearchHistoryTagView(searchName);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.width = width;
        params.height = height;
        params.leftMargin = marginLeft;
        params.topMargin = marginTop;
        params.bottomMargin = marginBottom;
        layout.addView(searchTagButton, params);
    }

    public Button setupSearchHistoryTagView(String searchName) {
        Button searchTagButton = new Button(getBaseContext());
        searchTagButton.setText(searchName);
        // Looks up the text colour by resource name at runtime instead of through a generated id.
        searchTagButton.setTextColor(getResources().getColor(getResources().getIdentifier("AssistBackgroundColor", "color", getPackageName())));
        searchTagButton.setTextSize(buttonTextSize);
        searchTagButton.setPadding(12, 9, 12, 9);
        searchTagButton.setBackground(getResources().getDrawable(R.drawable.search_tagview_background));

        // 点击标签时把标签文字填入搜索框
        searchTagButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Button b = (Button) v;
                // Setting the field's text fires the text watcher, which starts the keyword
                // search; the tap itself saves no history.
                searchText = b.getText().toString();
                searchBar.setText(searchText);
            }
        });
        return searchTagButton;
    }

    public void showMatchKeyWordResult() {
        // A new adapter is built on each call over the shared productDatas, and setData notifies
        // whichever adapter was built last.
        adapter = new three_searchTagList_adapter(productDatas, this);
        ListView listView = findViewById(R.id.search_history_list);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The chosen product's short title becomes the search term that is saved and
                // passed on.
                searchText = productDatas.get(position).getItemshorttitle();
                insertSearchName(searchText);
                pushToProductListActivity(searchText);

            }
        });
        LinearLayout searchHistoryView = findViewById(R.id.search_history_view);

        listView.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the history area's space in the layout while the result list is shown.
        searchHistoryView.setVisibility(View.INVISIBLE);
    }

    public void pushToProductListActivity(String searchText) {
        Intent intent = new Intent(SearchProductActivity.this, SearchGoodsListActivity.class);
        intent.putExtra("searchText", searchText);
        startActivity(intent);
        // Finishing here means going back from the results list does not return to this screen.
        finish();
    }
}
