/*
 * Shows one product video per screen in a vertically snapping list and plays only the video on the
 * page in view. Each finished swipe pauses the old page's player, starts the new one, and preloads
 * the next page of videos when the user nears the end. refresh and loadMore both call
 * mPresenter.requestVideoGoods(cid). They differ only in mPresenter.type, which setData later
 * reads to decide whether to replace or append. isLoading is set when a request starts and cleared
 * in closeRefresh, so page changes cannot stack requests. A local broadcast stops playback when
 * the fragment is hidden.
 */
package com.example.dcy.nanshenchuanda.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.dcy.nanshenchuanda.R;
import com.example.dcy.nanshenchuanda.adapter.guangguang_findsimilar_recycle_adapte;
import com.example.dcy.nanshenchuanda.adapter.guangguang_recycle_adapter;
import com.example.dcy.nanshenchuanda.annotation.UiAnnotation;
import com.example.dcy.nanshenchuanda.base.BaseFragment;
import com.example.dcy.nanshenchuanda.data.GoodHaoHuoListModel;
import com.example.dcy.nanshenchuanda.data.GuangGuangVideoModel;
import com.example.dcy.nanshenchuanda.presenter.GoodsGuangGuangVideosPresenter;
import com.example.dcy.nanshenchuanda.tools.RecyclerViewPageChangeListenerHelper;
import com.example.dcy.nanshenchuanda.utils.WindowUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 逛逛: 一页一个商品视频
 */
@UiAnnotation(isCreatePresenter = true, isShowReturn = false, layoutId = R.layout.one_fragment, setRefreshAction = false)
public class OneActivity extends BaseFragment<GoodsGuangGuangVideosPresenter> {

    private RecyclerView videoRecyclerView;// 视频列表
    /**
     * The adapter holds the playback state that this fragment reads and writes: currentHolder,
     * currentPositon and rollingIconName.
     */
    private guangguang_recycle_adapter adapter;
    /**
     * The adapter is given this same list object, so setData changes it in place and then only has
     * to notify the adapter.
     */
    private List<GuangGuangVideoModel.GuangGuangVideoBean> videoDatas = new ArrayList<>();
    // 分类菜单的key与好单库cid一一对应, 与WindowUtils里的key同序; "-1"为全部
    private String[] categaryKeys = {"categary_video_all", "categary_video_clothes", "categary_video_home", "categary_video_food", "categary_video_camera",
            "categary_video_tv", "categary_video_other", "categary_video_ball", "categary_video_car"};
    /**
     * Matched to categaryKeys by index. For example, "categary_video_food" is at index 3, so
     * choosing it sets cid to "11".
     */
    private String[] categaryCids = {"-1", "2", "10", "11", "12", "13", "14", "16", "15"};
    private String cid = "2";// 默认男装, 与适配器默认的分类图标一致
    /**
     * Cleared only in closeRefresh, so every request that sets this must end in a closeRefresh
     * call before loadMore works again.
     */
    private boolean isLoading = false;// 请求未结束时不再加载更多

    @Override
    protected void init(View root) {

        super.init(root);
        // Views and the adapter must exist before refresh runs, because setData notifies the
        // adapter and scrolls the list.
        initView(root);
        initBroadcastReceiver();
        refresh();
    }

    private void initView(View root) {

        videoRecyclerView = root.findViewById(R.id.rv_one_video_main);
        videoRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new guangguang_recycle_adapter(getContext(), videoDatas);
        adapter.activity = getActivity();
        adapter.onClickListenerForRolling = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WindowUtils.showPopupCategaryMenuWindow(getContext(), (MainActivity) getActivity(), R.layout.pop_video_categary_menu, categaryListener);
            }
        };
        adapter.onClickListenerForFindSimilar = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finds which page the tapped button belongs to from the ViewHolder that contains
                // it, then reads that video's item id.
                String itemId = videoDatas.get(videoRecyclerView.findContainingViewHolder(view).getAdapterPosition()).itemid;// 按钮所在的那一页
                WindowUtils.showPopupSimilarGoodsWindow(getContext(), (MainActivity) getActivity(), R.layout.pop_video_similar_goods, itemId);
                // The popup is opened first and the request sent after it. The result arrives in
                // setSimilarData, which puts the list into WindowUtils.recyclerView.
                mPresenter.requestSimilarGoodsListWithkeyStringbyTaobao(itemId);
            }
        };
        videoRecyclerView.setAdapter(adapter);

        // 整页滑动, 停在新的一页时切换播放
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(videoRecyclerView);
        videoRecyclerView.addOnScrollListener(new RecyclerViewPageChangeListenerHelper(snapHelper, new RecyclerViewPageChangeListenerHelper.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                RecyclerView.ViewHolder holder = videoRecyclerView.findViewHolderForAdapterPosition(position);
                // Pauses the previous page's player only when it is a different holder, so landing
                // on the same page again does not interrupt it.
                if (adapter.currentHolder != null && adapter.currentHolder != holder) {
                    adapter.currentHolder.videoView.pause();
                }
                // The position is recorded even when no holder is bound yet; only starting
                // playback needs the holder.
                adapter.currentPositon = position;
                if (holder != null) {
                    adapter.currentHolder = (guangguang_recycle_adapter.VideoHolder) holder;
                    adapter.currentHolder.videoView.start();
                }
                // 剩最后两页时加载下一页
                if (position >= videoDatas.size() - 2) {
                    loadMore();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        }));
    }

    /**
     * 分类菜单点击: 换分类图标并重新加载
     */
    private View.OnClickListener categaryListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            String key = (String) view.getTag();
            // Looks up the tapped key's index; the same index then picks the matching cid.
            int index = Arrays.asList(categaryKeys).indexOf(key);
            adapter.rollingIconName = key;
            cid = categaryCids[index];
            WindowUtils.dismissBottomMune();
            refresh();
        }
    };

    @Override
    public void refresh() {

        super.refresh();
        isLoading = true;
        // setData reads this flag back to choose between clearing and appending, so it must be set
        // before the request goes out.
        mPresenter.type = "refresh";
        // The request always restarts at page 1; setData moves the page forward once data arrives.
        mPresenter.page = 1;
        mPresenter.requestVideoGoods(cid);
    }

    @Override
    public void loadMore() {

        // 没有底部加载栏, 不调用父类
        if (isLoading) return;
        isLoading = true;
        mPresenter.type = "loadmore";
        // showLoading is false only while the request call runs, so a loading dialog shown during
        // that call is suppressed and later requests show it again.
        showLoading = false;// 预加载不显示加载框
        mPresenter.requestVideoGoods(cid);
        showLoading = true;
    }

    public void setData(GuangGuangVideoModel data) {

        // A refresh replaces the list; a load-more keeps it and appends.
        if (mPresenter.type.equals("refresh")) {
            videoDatas.clear();
        }
        // 好单库不回传页码, 有数据就翻到下一页
        if (data.getData() != null && videoDatas.addAll(data.getData())) {
            mPresenter.page++;
        }
        adapter.notifyDataSetChanged();
        if (mPresenter.type.equals("refresh")) {
            // After a refresh the list jumps back to the first video and the adapter's position is
            // reset to match.
            videoRecyclerView.scrollToPosition(0);
            adapter.currentPositon = 0;
        }
    }

    public void setSimilarData(GoodHaoHuoListModel data) {

        WindowUtils.recyclerView.setAdapter(new guangguang_findsimilar_recycle_adapte(getActivity(), getActivity(), data.getData()));
    }

    @Override
    public void closeRefresh() {

        super.closeRefresh();
        // This is the only place isLoading is cleared, which lets the next loadMore through.
        isLoading = false;
    }

    private void initBroadcastReceiver() {

        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mHiddenRefreshBroadcastReceiver, new IntentFilter("HiddenRefresh"));
    }

    /**
     * MainActivity切换标签时发出; 切到其他标签时停止正在播放的视频
     */
    private BroadcastReceiver mHiddenRefreshBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Playback is stopped only when this fragment is not visible. A broadcast received
            // while this tab is showing leaves the video playing.
            if (!isVisible() && adapter.currentHolder != null) {
                adapter.currentHolder.videoView.stopPlayback();
            }
        }
    };

    @Override
    public void onDestroy() {

        // Unregistered here because init registered the receiver with the same
        // LocalBroadcastManager.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mHiddenRefreshBroadcastReceiver);
        super.onDestroy();
    }
}
