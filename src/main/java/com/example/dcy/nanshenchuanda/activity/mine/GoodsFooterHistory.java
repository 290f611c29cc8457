/*
 * Hosts a FourActivity fragment in ll_fragment_container after the base setup, giving it a fixed
 * title.
 */
package com.example.dcy.nanshenchuanda.activity.mine;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.example.dcy.nanshenchuanda.R;
import com.example.dcy.nanshenchuanda.activity.FourActivity;
import com.example.dcy.nanshenchuanda.annotation.UiAnnotation;
import com.example.dcy.nanshenchuanda.base.BaseActivity;

/**
 * 浏览历史
 */
@UiAnnotation(layoutId = R.layout.activity_footer_history, setRefreshAction = false, isShowReturn = false, isCreatePresenter = false)
public class GoodsFooterHistory extends BaseActivity {
    @Override
    protected void init() {
        super.init();
        FourActivity fourActivity = new FourActivity();
        // The public title field is set before the transaction is committed, so the fragment holds
        // it by the time it is attached.
        fourActivity.titleNameString = "浏览历史";
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.ll_fragment_container, fourActivity);
        ft.commit();
    }
}
