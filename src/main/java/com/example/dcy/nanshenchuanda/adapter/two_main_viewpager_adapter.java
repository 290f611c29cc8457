/*
 * Feeds a ViewPager from a list of fragments, one page per fragment. The list is kept by reference
 * and not copied. Swapping it through two_main_viewpager_adapter_datas notifies the pager, so the
 * page count then follows the new list's size.
 */
package com.example.dcy.nanshenchuanda.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.example.dcy.nanshenchuanda.base.BaseFragment;

import java.util.List;

/**
 * 分类页 ViewPager 的 fragment 适配器; 列表可先给一部分, 再用 two_main_viewpager_adapter_datas 换成全部
 */
public class two_main_viewpager_adapter extends FragmentPagerAdapter {
    private List<BaseFragment> fragments;

    public two_main_viewpager_adapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    /**
     * Replaces the list and notifies the pager so it re-reads getCount.
     */
    public void two_main_viewpager_adapter_datas(List<BaseFragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
