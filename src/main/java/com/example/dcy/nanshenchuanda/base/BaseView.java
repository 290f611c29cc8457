/*
 * Callbacks a presenter uses to drive loading, refresh and error display.
 */
package com.example.dcy.nanshenchuanda.base;

public interface BaseView {
    public void showLoading();

    public void hideLoading();

    //下拉刷新控件
    public void closeRefresh();

    public void showError(String msg, int errorCode);
}
