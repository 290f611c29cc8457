package com.example.dcy.nanshenchuanda.base;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * Base for presenters that receive a raw ResponseBody and forward it to the view.
 */
public abstract class BasePresenter<T extends BaseView> extends BaseSubscriber {
    public T mView;
    public String type = "";

    /**
     * The view must be a BaseActivity or a BaseFragment; any other type fails the cast below.
     */
    public BasePresenter(T view) {
        if (view instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) view;
        } else {
            BaseFragment baseFragment = (BaseFragment) view;
            baseFragment.getActivity();
        }
        this.mView = view;
    }

    public void destroy() {
        mView = null;
    }

    @Override
    public void onError(Throwable e) {//默认实现
        if (mView == null) {
            return;
        }
        mView.hideLoading();
        mView.closeRefresh();
        mView.showError("请求失败，请重试", 1);
    }

    @Override
    public void onNext(ResponseBody body) {
        try {
            // Reads the whole body, even when the view is gone. A read error is printed and
            // reported like a failed request, and handlerSuccess is skipped.
            String json=body.string();

            //回调子类自处理
            if (mView == null) {
                return;
            }
            // type is passed through as it was when the response arrived.
            handlerSuccess(json,type);//最基础结果，具体流程及进度错误由子类处理
        }catch (IOException e) {
            e.printStackTrace();
            onError(e);
        }
    }

    @Override
    public void onComplete() {//结束
        if (mView == null) {
            return;
        }
        mView.hideLoading();
        mView.closeRefresh();
    }

    //开始进行业务处理
    public void handlerSuccess(String json,String type){};

}
