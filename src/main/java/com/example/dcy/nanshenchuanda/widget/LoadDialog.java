/*
 * Shows a loading dialog built from the dialog_load layout. show removes any earlier instance of
 * this fragment before showing it again, and any exception is printed instead of being thrown.
 */
package com.example.dcy.nanshenchuanda.widget;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;

import com.example.dcy.nanshenchuanda.R;
import com.example.dcy.nanshenchuanda.base.BaseDialogFragment;

/**
 * 类描述：  加载中dialog
 */
public class LoadDialog extends BaseDialogFragment {

    @NonNull
    @Override
    public View getView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_load, null);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // commitAllowingStateLoss lets the removal go ahead even after the activity has saved
            // its state.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
