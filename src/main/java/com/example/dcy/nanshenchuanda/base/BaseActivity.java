/*
 * Sets up an activity from its UiAnnotation: layout, optional presenter and optional
 * pull-to-refresh, and then calls init(). It also gives subclasses list helpers, a load-more
 * footer and a header row, plus a shared loading dialog and prompt dialog. Load-more state lives
 * in canLoadMore and the footer views. finishLoadMore switches between normal, loading and
 * finished; the scroll listener reads canLoadMore; and showError resets a stuck loading footer.
 * The presenter is built reflectively from the subclass's generic argument and destroyed in
 * onDestroy.
 */
package com.example.dcy.nanshenchuanda.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.dcy.nanshenchuanda.R;
import com.example.dcy.nanshenchuanda.annotation.UiAnnotation;
import com.example.dcy.nanshenchuanda.widget.LoadDialog;
import com.example.dcy.nanshenchuanda.widget.PromptDialog;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;

/**
 * BaseFragment 的 Activity 版: 由 UiAnnotation 设置布局、presenter 和下拉刷新, 提供加载框、错误框和加载更多
 */
public class BaseActivity<T extends BasePresenter> extends FragmentActivity implements BaseView {
    public T mPresenter;
    public View bottom;
    private ProgressBar pb;
    public SwipeRefreshLayout srl;
    public TextView loadMoreTV;
    private LoadDialog loadDialog;
    /**
     * Set to false by finishLoadMore(1) and (2); only finishLoadMore(0) sets it true again, so the
     * scroll listener stays quiet until a subclass reports normal state.
     */
    private Boolean canLoadMore = true;
    public PromptDialog dialog;
    /**
     * While false, showLoading() returns at once; loadMoreNoLoading sets it false only for the
     * length of one loadMore call.
     */
    public boolean showLoading = true;//是否显示加载框，loadMore的时候要用同是使用加载透明框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resolveAnnotation();
    }

    private void resolveAnnotation() {
        // A class without the annotation gets no layout, no presenter, and init() is never called.
        if (!this.getClass().isAnnotationPresent(UiAnnotation.class)) return;
        UiAnnotation ann = this.getClass().getAnnotation(UiAnnotation.class);
        setContentView(ann.layoutId());
        if (ann.isCreatePresenter()) {
            this.mPresenter = getPresenter();
        }
        // Needs a SwipeRefreshLayout with id R.id.srl in the layout, or srl is null and the next
        // line fails.
        if (ann.setRefreshAction()) {
            srl = findViewById(R.id.srl);
            srl.setOnRefreshListener(() -> BaseActivity.this.refresh());
            srl.setColorSchemeResources(R.color.color_theme, android.R.color.holo_red_light, android.R.color.holo_green_light);
        }
        // Runs last, so subclasses' init sees the content view, mPresenter and srl already set up.
        init();
    }

    protected void init() {
    }

    protected void refresh() {//子类实现
    }

    public void loadMore() {//子类实现
        // Without an override, loadMore only switches the footer to loading.
        finishLoadMore(1);//加载中
    }

    private void loadMoreNoLoading() {
        // Only requests started inside this loadMore call run without the loading dialog; the flag
        // is turned back on right after.
        showLoading = false;
        loadMore();
        showLoading = true;
    }

    /**
     * 0 = normal, 1 = loading, 2 = everything loaded
     */
    public void finishLoadMore(int state) {
        // Uses loadMoreTV and pb, which exist only after setFooterLoadListener has built the
        // footer, so it must not run before that.
        if (state == 0) {//正常
            loadMoreTV.setVisibility(View.VISIBLE);
            loadMoreTV.setText("上拉加载更多");
            pb.setVisibility(View.GONE);
            canLoadMore = true;
        } else if (state == 1) {//加载中
            loadMoreTV.setVisibility(View.GONE);
            pb.setVisibility(View.VISIBLE);
            canLoadMore = false;
        } else if (state == 2) {//数据全部加载完
            loadMoreTV.setVisibility(View.VISIBLE);
            loadMoreTV.setText("这里是底部了啦");
            pb.setVisibility(View.GONE);
            canLoadMore = false;
        }
    }

    @Override
    public void closeRefresh() {
        if (srl != null)
            srl.setRefreshing(false);
    }

    private T getPresenter() {
        // The runtime class's direct superclass must be parameterized, as in X extends
        // BaseActivity<P>; P is taken from its first type argument.
        ParameterizedType type = (ParameterizedType) this.getClass().getGenericSuperclass();
        Class<T> tClass = (Class<T>) type.getActualTypeArguments()[0];
        T presenter = null;
        try {
            // getConstructor needs an exact match, so P must have a public constructor whose
            // parameter type is exactly the concrete activity class.
            Constructor c = tClass.getConstructor(this.getClass());
            presenter = (T) c.newInstance(this);
        } catch (InstantiationException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
            // Any reflection failure is only logged, and mPresenter stays null.
            e.printStackTrace();
        }
        return presenter;
    }

    private View getBottomAction() {
        // Rebuilds the footer and replaces bottom, loadMoreTV and pb each time, so finishLoadMore
        // always acts on the newest footer.
        bottom = getLayoutInflater().inflate(R.layout.listview_footer, null);
        loadMoreTV = bottom.findViewById(R.id.textView);
        pb = bottom.findViewById(R.id.progressBar1);
        return bottom;
    }

    /**
     * Installs the adapter on the list wrapped in a LoadMoreWrapper, and loads more near the end.
     * Any RecyclerView, MyRecycleView included, gets it.
     */
    public void setFooterLoadListener(View lv, RecyclerView.Adapter adapter) {
        if (!(lv instanceof RecyclerView)) return;
        RecyclerView lv2 = (RecyclerView) lv;
        // Wraps the given adapter so the footer view from getBottomAction is shown as the list's
        // load-more row.
        LoadMoreWrapper mLoadMoreWrapper = new LoadMoreWrapper(adapter);
        mLoadMoreWrapper.setLoadMoreView(getBottomAction());//设置加载更多界面
        lv2.setAdapter(mLoadMoreWrapper);
        lv2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) return;
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // RecyclerView.NO_POSITION (-1) is returned when no item is fully visible, which
                // never passes the near-end tests once there are more than 20 items.
                int lastItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                int itemCount = layoutManager.getItemCount();
                // 当不滚动时, 到达或接近底部且正在向下滑
                if (newState == RecyclerView.SCROLL_STATE_IDLE && canLoadMore && isSlidingToLast
                        && (lastItemPosition == itemCount - 1 || !(lastItemPosition < itemCount - 20 && itemCount - 20 > 0))) {
                    // finishLoadMore(1) clears canLoadMore, so the silent check below is skipped
                    // in the same callback and does not send a second request.
                    finishLoadMore(1);
                    loadMore();
                }
                // Does not require idle state or a downward swipe, so any scroll state change near
                // the end preloads silently without the loading dialog.
                if (canLoadMore && (lastItemPosition >= itemCount - 20 || itemCount - 20 <= 0)) {
                    finishLoadMore(1);
                    loadMoreNoLoading();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A positive dy means the list moved toward its end; the idle check above uses the
                // last direction seen.
                isSlidingToLast = dy > 0;
            }
        });
    }

    /**
     * Puts header as the first row of the list, above the rows of adapter.
     */
    public void setRecycleViewHeader(RecyclerView rv, View header, RecyclerView.Adapter adapter) {
        // Replaces whatever adapter rv had with the wrapped one; adapter positions inside inner
        // are shifted by one.
        rv.setAdapter(new HeaderWrapper(adapter, header));
    }

    private static class HeaderWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * A value picked so it does not clash with the small view types inner adapters usually
         * return.
         */
        private static final int ITEM_TYPE_HEADER = Integer.MAX_VALUE - 1;
        private final RecyclerView.Adapter inner;
        private final View header;

        HeaderWrapper(RecyclerView.Adapter inner, View header) {
            this.inner = inner;
            this.header = header;
            // Every change in inner triggers a full refresh instead of translating ranges. The
            // shifted positions then never need mapping, but row animations are lost.
            inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            // For example, position 3 is reported with inner's view type for position 2.
            return position == 0 ? ITEM_TYPE_HEADER : inner.getItemViewType(position - 1);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == ITEM_TYPE_HEADER) {
                // A View can have only one parent, so the header is detached from a previous
                // parent before it is given to a new holder.
                if (header.getParent() instanceof ViewGroup) {
                    ((ViewGroup) header.getParent()).removeView(header);
                }
                return new RecyclerView.ViewHolder(header) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Position 0 is the header and needs no binding; every other row binds inner's row
            // position - 1.
            if (position > 0) {
                inner.onBindViewHolder(holder, position - 1);
            }
        }

        @Override
        public int getItemCount() {
            // An empty inner adapter still gives one row, the header.
            return inner.getItemCount() + 1;
        }
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            // The presenter is destroyed and cleared before the activity is torn down.
            mPresenter.destroy();
        }
        mPresenter = null;
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        if (!showLoading) return;
        if (loadDialog == null) {
            loadDialog = new LoadDialog();
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Removing and re-adding in one transaction keeps the same fragment instance from being
        // added twice when showLoading is called again.
        ft.remove(loadDialog);
        ft.add(loadDialog, loadDialog.getClass().getSimpleName());
        // Allowing state loss lets this commit after onSaveInstanceState without throwing.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void hideLoading() {
        if (loadDialog != null)
            loadDialog.dismissAllowingStateLoss();
    }

    @Override
    public void showError(String msg, int errorCode) {//直接显示dialog提示框
        // A footer left in loading state, with its text hidden, is reset to normal so the user can
        // load again after an error.
        if (loadMoreTV != null && View.GONE == loadMoreTV.getVisibility()) {
            finishLoadMore(0);
        }
        // Only error codes 0 and 1 show a dialog; other codes are silent.
        if (errorCode == 0 || errorCode == 1) {
            showCurrentDialog(msg, null, null, true);
        }
    }

    public void showCurrentDialog(String msg, String action, View.OnClickListener onClickListener, boolean clean) {
        // One PromptDialog instance is created lazily and reused by both dialog helpers.
        if (dialog == null) {
            dialog = new PromptDialog();
        }
        dialog.setCurrent(msg, action, onClickListener, clean);
        dialog.show(getSupportFragmentManager(), dialog.getClass().getSimpleName());
    }

    public void showAgreeInfoDialog(String msg, String action, View.OnClickListener onClickListener, boolean clean) {
        if (dialog == null) {
            dialog = new PromptDialog();
        }
        dialog.setAgreeInfo(msg, action, onClickListener, clean);
        dialog.show(getSupportFragmentManager(), dialog.getClass().getSimpleName());
    }
}
