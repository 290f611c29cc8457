/*
 * Sets up process-wide state once, when Android creates the application. onCreate publishes this
 * instance as a static Context, initializes SpUtil and creates a Handler. It then starts the
 * AlibcTradeSDK without waiting and registers a JPush alias built from the device phone number.
 * The static getters only return what onCreate stored, so they yield null if read before it runs.
 * getProxy builds one HttpProxyCacheServer per application on first use and returns that same one
 * afterward.
 */
package com.example.dcy.nanshenchuanda.common;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.danikula.videocache.HttpProxyCacheServer;
import com.example.dcy.nanshenchuanda.jpush.TagAliasOperatorHelper;
import com.example.dcy.nanshenchuanda.utils.PhoneInfo;
import com.example.dcy.nanshenchuanda.utils.SpUtil;

public class MyApplication extends Application {

    private static Context mApplication;

    private static Handler mHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        mApplication = this;
        SpUtil.getInstance().init(this);
        // With no Looper argument the Handler binds to the calling thread, which here is the main
        // thread, so work posted through getHandler runs on the UI thread.
        mHandler = new Handler();
        initAlibaichuanSDK();
        initJpush();
    }


    public static Context getApplication() {
        return mApplication;
    }

    public static Handler getHandler() {
        return mHandler;
    }

    private void initAlibaichuanSDK(){
        // asyncInit returns at once, and both callbacks only log, so a failed init does not stop
        // startup and nothing here waits on it.
        AlibcTradeSDK.asyncInit(this, new AlibcTradeInitCallback() {
            @Override
            public void onSuccess() {
                Log.d("AlibcTradeSDK","success");
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.e("AlibcTradeSDK",msg);
                Log.d("AlibcTradeSDK","failure");
            }
        });
    }


    private void initJpush(){
        PhoneInfo mPhoneInfo  = new PhoneInfo(getApplicationContext());
        String mPhone = mPhoneInfo.getNativePhoneNumber();
        JPushInterface.setDebugMode(true);
        JPushInterface.init(getBaseContext());
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.action = TagAliasOperatorHelper.ACTION_SET;
        //此为alias所对应的值
        tagAliasBean.alias = "android_" + mPhone;
        tagAliasBean.isAliasAction = true;
        TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(),1,tagAliasBean);
    }

    public static HttpProxyCacheServer getProxy(Context context) {
        // The cast needs the application object to be MyApplication; any Context can be passed in
        // because it is first turned into the application context.
        MyApplication app = (MyApplication) context.getApplicationContext();
        return app.proxy == null ? (app.proxy = app.newProxy()) : app.proxy;
    }

    private HttpProxyCacheServer proxy;

    private HttpProxyCacheServer newProxy() {
        // The disk cache is capped at 100 files.
        return new HttpProxyCacheServer.Builder(this)
                .maxCacheFilesCount(100)
                .build();
    }

}
