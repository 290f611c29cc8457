/*
 * Builds the fragment's view from a class-level UiAnnotation: it inflates the layout once, can
 * create the presenter by reflection from the generic type argument, wires pull-to-refresh, then
 * calls init. setFooterLoadListener adds a footer and scroll listeners to a ListView or
 * RecyclerView. Those listeners call loadMore or loadMoreNoLoading as the list nears its end.
 * finishLoadMore switches the footer between idle, loading and finished, and the shared
 * canLoadMore flag blocks repeat triggers while a load is pending. The BaseView methods reuse one
 * load dialog and one prompt dialog, and onDestroy detaches the presenter.
 */
package com.example.dcy.nanshenchuanda.base;

import android.annotation.TargetApi;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.dcy.nanshenchuanda.R;
import com.example.dcy.nanshenchuanda.annotation.UiAnnotation;
import com.example.dcy.nanshenchuanda.widget.LoadDialog;
import com.example.dcy.nanshenchuanda.widget.PromptDialog;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;

public class BaseFragment<T extends BasePresenter> extends Fragment implements BaseView {
    /**
     * Set only when the annotation asks for a presenter; stays null if reflective creation fails,
     * and is cleared in onDestroy.
     */
    public T mPresenter;
    private ListView lv;
    private View bottom;
    private ProgressBar pb;
    public SwipeRefreshLayout srl;
    public TextView loadMoreTV;
    private LoadDialog loadDialog;
    private LoadMoreWrapper mLoadMoreWrapper;
    /**
     * Gate checked by every load-more trigger; only finishLoadMore changes it (true for state 0,
     * false for states 1 and 2).
     */
    private Boolean canLoadMore = true;
    /**
     * Cached so that a later onCreateView returns the same view without inflating again or calling
     * init twice.
     */
    public View root;
    public PromptDialog dialog;
    public boolean showLoading = true;//是否显示加载框，loadMore的时候要用同是使用加载透明框

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        resolveAnnotation(inflater);
        return root;
    }

    private void resolveAnnotation(LayoutInflater inflater) {
        // With no UiAnnotation, root stays null and onCreateView returns null, so the fragment has
        // no view.
        if (root != null || !this.getClass().isAnnotationPresent(UiAnnotation.class)) return;
        UiAnnotation ann = this.getClass().getAnnotation(UiAnnotation.class);
        root = inflater.inflate(ann.layoutId(), null, false);
        boolean createPresenter = ann.isCreatePresenter();
        boolean showReturnBtn = ann.isShowReturn();
        // When true, the layout must contain a SwipeRefreshLayout with id srl, or findViewById
        // returns null and the next line throws.
        boolean refreshAble = ann.setRefreshAction();
        int titleId = ann.titleId();
        if (createPresenter) {
            this.mPresenter = getPresenter();
        }
        if (refreshAble) {
            srl = root.findViewById(R.id.srl);
            srl.setOnRefreshListener(() -> BaseFragment.this.refresh());
            srl.setColorSchemeResources(R.color.color_theme, android.R.color.holo_red_light, android.R.color.holo_green_light);
        }
        // Runs after the presenter and refresh control exist, so subclasses can use both in init.
        init(root);
    }

    protected View initRootView() {
        return null;
    }

    /**
     * Hook called once, right after the annotated layout is inflated.
     */
    protected void init(View root) {
    }

    /**
     * Called by the SwipeRefreshLayout when the user pulls down; closeRefresh stops the spinner.
     */
    public void refresh() {//子类实现
    }

    public void loadMore() {//子类实现   这里进行数据加载完成回到刷新重置状态,带loading
        finishLoadMore(1);//加载中
    }

    /**
     * Clears showLoading only while loadMore runs on this thread, so a showLoading call made then
     * returns without a dialog; the flag is set back to true afterwards.
     */
    private void loadMoreNoLoading() {
        showLoading = false;
        loadMore();
        showLoading = true;
    }

    /**
     * State 0 shows the idle text and allows loading, 1 shows the progress bar and blocks loading,
     * and 2 shows the end-of-list text and blocks loading; any other value changes nothing.
     * getBottomAction must have run first, or loadMoreTV and pb are null.
     */
    public void finishLoadMore(int state) {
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


    /**
     * Reads the first type argument of the direct generic superclass, so the concrete fragment
     * must extend BaseFragment<SomePresenter> directly; otherwise the cast to ParameterizedType
     * throws. The presenter needs a public constructor whose parameter type is exactly this
     * fragment's runtime class. Reflection failures are printed and null is returned.
     */
    private T getPresenter() {
        ParameterizedType type = (ParameterizedType) this.getClass().getGenericSuperclass();
        Class<T> tClass = (Class<T>) type.getActualTypeArguments()[0];
        T presenter = null;
        try {
            Constructor c = tClass.getConstructor(this.getClass());
            presenter = (T) c.newInstance(this);
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return presenter;
    }

    /**
     * Inflates a new footer on each call and points loadMoreTV and pb at it, so finishLoadMore
     * updates the most recently created footer.
     */
    public View getBottomAction() {
        bottom = getLayoutInflater().inflate(R.layout.listview_footer, null);
        loadMoreTV = bottom.findViewById(R.id.textView);
        pb = bottom.findViewById(R.id.progressBar1);
        return bottom;
    }


    @TargetApi(Build.VERSION_CODES.M)
    public void setFooterLoadListener(View lv, RecyclerView.Adapter adapter) {
        if (lv.getClass() == ListView.class) {
            ListView lv2 = (ListView) lv;
            lv2.addFooterView(getBottomAction());
            lv2.setOnScrollListener(new AbsListView.OnScrollListener() {//两个功能，到达最后一个条目开始加载，上拉加载更多动画
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Preloads once the last visible row is within 20 of the end or the list has
                    // fewer than 20 rows. With 50 rows, reaching row 30 gives 30 >= 30 and
                    // triggers it.
                    if ((view.getLastVisiblePosition() >= view.getCount() - 20 || view.getCount() - 20 < 0)) {//先检测上拉
                        if (canLoadMore) {//没有在加载中
                            loadMoreNoLoading();
                        }
                    }
                    if (scrollState == SCROLL_STATE_IDLE && canLoadMore) {
                        // Once scrolling stops on the very last row, the footer switches to
                        // loading and loadMore runs on a new thread.
                        if (view.getLastVisiblePosition() == view.getCount() - 1) {
                            finishLoadMore(1);
                            new Thread() {
                                @Override
                                public void run() {
                                    loadMore();
                                }
                            }.start();
                        }
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                }
            });
        } else if (lv.getClass() == RecyclerView.class) {
            RecyclerView lv2 = (RecyclerView) lv;
            ScrollView sv = null;
            // An embedded RecyclerView is used when nested scrolling is off and its grandparent is
            // exactly a ScrollView; the scroll events then come from that ScrollView.
            if (!lv2.isNestedScrollingEnabled() && lv2.getParent() != null && lv2.getParent().getParent().getClass() == ScrollView.class) {
                sv = (ScrollView) lv2.getParent().getParent();//转换成所在scrollview
            }
            mLoadMoreWrapper = new LoadMoreWrapper(adapter);
            mLoadMoreWrapper.setLoadMoreView(getBottomAction());//设置加载更多界面
            lv2.setAdapter(mLoadMoreWrapper);
            if (sv != null) {
                ScrollView finalSv = sv;
                sv.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {//当内部所有ListView高度>屏幕高的时候
                        Boolean down = false;
                        if (scrollY > oldScrollY)
                            down = true;
                        LinearLayoutManager lm = (LinearLayoutManager) lv2.getLayoutManager();
                        if (lm == null) return;
                        int itemCount = lm.getItemCount();
                        // Uses the item 20 before the end (position 0 when there are 20 or fewer
                        // items) as the preload marker. With 25 items, position 5 is checked; if
                        // it is not laid out, the callback returns.
                        View lastItemView = lm.findViewByPosition(itemCount - 20 > 0 ? itemCount - 20 : 0);
                        if (lastItemView == null) return;
                        Rect parentRect = new Rect();
                        Rect childRect = new Rect();
                        lastItemView.getGlobalVisibleRect(parentRect);//子view底部y坐标
                        finalSv.getGlobalVisibleRect(childRect);//scrollview底部坐标

                        // Preloads without a dialog when the marker's visible bottom is within 20
                        // pixels of the ScrollView's visible bottom.
                        if (Boolean.valueOf(Math.abs(parentRect.bottom - childRect.bottom) < 20) && canLoadMore) {
                            //加载更多在当日条目离scrollview底部20个像素的区域
                            loadMoreNoLoading();
                        }
                        View lastItemView2 = lm.findViewByPosition(itemCount - 1);//最后一个条目
                        Rect parentRect2 = new Rect();
                        if (lastItemView2 == null) return;
                        lastItemView2.getGlobalVisibleRect(parentRect2);//最后一个条目底部y坐标
                        Boolean bottom = Boolean.valueOf(Math.abs(parentRect2.bottom - childRect.bottom) < 20);
                        // Calls loadMore with the dialog only when the last item's bottom is
                        // within 20 pixels of the ScrollView's bottom and the scroll moved down.
                        if (bottom && canLoadMore && down) {
                            loadMore();
                        }
                    }
                });
            } else {
                lv2.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    boolean isSlidingToLast = false;

                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        LinearLayoutManager layoutManager;
                        if (recyclerView.getLayoutManager() == null) {
                            return;
                        }
                        try {
                            // Requires the layout manager class to be exactly LinearLayoutManager,
                            // so subclasses such as GridLayoutManager return here.
                            if (!recyclerView.getLayoutManager().getClass().equals(Class.forName("android.support.v7.widget.LinearLayoutManager")))
                                return;
                            layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                            return;
                        }
                        // 当不滚动时
                        if (newState == RecyclerView.SCROLL_STATE_IDLE && canLoadMore) {//必须同时检测到slidingBottom=true的时候显示加载更多
                            //获取最后一个完全显示的itemposition
                            int lastItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                            int itemCount = layoutManager.getItemCount();

                            // 判断是否滚动到底部或接近底部
                            if ((lastItemPosition == (itemCount - 1))||!(lastItemPosition < itemCount - 20&&itemCount - 20>0)) {
                                //加载更多功能的代码
                                if (isSlidingToLast) {
                                    finishLoadMore(1);
                                    loadMore();
                                }
                            }
                        }

                        // Runs on every scroll-state change, not only when idle. It is skipped
                        // after the block above, because finishLoadMore(1) cleared canLoadMore,
                        // unless loadMore has already reset it.
                        if (canLoadMore) {
                            int lastItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                            int itemCount = layoutManager.getItemCount();
                            if (lastItemPosition >= itemCount - 20 || itemCount - 20 <= 0) {
                                finishLoadMore(1);
                                loadMoreNoLoading();
                            }
                        }
                    }

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        if (dy > 0) {
                            //大于0表示正在向上滚动
                            isSlidingToLast = true;
                        } else {
                            //小于等于0表示停止或向下滚动
                            isSlidingToLast = false;
                        }

                    }
                });
            }
        }
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        mPresenter = null;
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void showLoading() {
        // False only while loadMoreNoLoading runs, which keeps background page loads from showing
        // the dialog.
        if (!showLoading) return;
        if (loadDialog == null) {
            loadDialog = new LoadDialog();
        }
        // The same LoadDialog instance is reused, so it is removed before it is added again. The
        // state-loss commit allows showing after onSaveInstanceState, and getActivity must be
        // non-null.
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.remove(loadDialog);
        ft.add(loadDialog, loadDialog.getClass().getSimpleName());
        ft.commitAllowingStateLoss();
    }


    @Override
    public void hideLoading() {
        if (loadDialog != null)
            loadDialog.dismissAllowingStateLoss();
    }

    @Override
    public void showError(String msg, int errorCode) {//直接显示dialog提示框
        // A hidden footer text means the footer is still in the loading state, so it is reset to
        // idle and scrolling can retry the load.
        if (loadMoreTV != null && View.GONE == loadMoreTV.getVisibility()) {
            finishLoadMore(0);
        }
        // Codes 0 and 1 show the same dialog; any other code only resets the footer.
        switch (errorCode) {
            case 0:
                showCurrentDialog(msg, null, null, true);
                break;
            case 1:
                showCurrentDialog(msg, null, null, true);
                break;
        }
    }

    /**
     * Both dialog methods configure the one shared PromptDialog, so the latest call sets its
     * content. getActivity must be non-null.
     */
    public void showCurrentDialog(String msg, String action, View.OnClickListener onClickListener, boolean clean) {
        if (dialog == null) {
            dialog = new PromptDialog();
        }
        dialog.setCurrent(msg, action, onClickListener, clean);
        dialog.show(getActivity().getSupportFragmentManager(), dialog.getClass().getSimpleName());
    }

    public void showAgreeInfoDialog(String msg, String action, View.OnClickListener onClickListener, boolean clean) {
        if (dialog == null) {
            dialog = new PromptDialog();
        }
        dialog.setAgreeInfo(msg, action, onClickListener, clean);
        dialog.show(getActivity().getSupportFragmentManager(), dialog.getClass().getSimpleName());
    }


    public void toast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public void toastLong(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();

    }
}
