/*
 * Gives dialogs a shared base. The subclass supplies the content view through getView(inflater),
 * the title bar is removed, and setBottom(true) pins the dialog to the bottom edge at full width.
 * The style is set in onCreate, before the dialog exists. Window placement is applied in onStart,
 * once the dialog's window is available, so the bottom flag must be set before onStart runs.
 */
package com.example.dcy.nanshenchuanda.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 类描述：  dialog 基类, 内容由子类的 getView(inflater) 提供, setBottom(true) 时贴底显示
 */
public abstract class BaseDialogFragment extends DialogFragment {
    private boolean bottom = false;

    /**
     * A separate overload from Fragment.getView(); onCreateView returns its result and ignores the
     * container.
     */
    @NonNull
    public abstract View getView(LayoutInflater inflater);

    protected void setBottom(boolean bottom) {
        this.bottom = bottom;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate, before the dialog is created, for the no-title style to take
        // effect.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return getView(inflater);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window exists only once super.onStart() has shown the dialog, and getDialog() may be
        // null, so both are checked before the layout is changed.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (bottom && window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
