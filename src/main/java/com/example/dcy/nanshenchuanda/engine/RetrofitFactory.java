/*
 * Holds one shared Retrofit client and sends all of the app's requests through it. The private
 * constructor builds an OkHttpClient with 20-second connect and read timeouts, plus a proxy of
 * RequestInterface for a fixed default base URL. initServiceUrl rebuilds only that proxy for
 * another base URL and reuses the same client. post, postFormData and get subscribe the caller's
 * Observer, run the call on a new thread and deliver results on the Android main thread. When the
 * observer is a BasePresenter, they first show its loading view.
 */
package com.example.dcy.nanshenchuanda.engine;

import com.example.dcy.nanshenchuanda.base.BasePresenter;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitFactory {
    /**
     * Replaced by initServiceUrl; requests started afterward use the new base URL, while calls
     * already subscribed keep the old one.
     */
    private RequestInterface request ;

    //全局的实例
    private static RetrofitFactory instance;

    //请求超时时长
    private static final long TIME = 20;

    /**
     * Kept as a field so initServiceUrl reuses the same connection pool, interceptor and timeouts.
     */
    private OkHttpClient client ;

    /**
     * 在初始化的时候，先拦截器，设置超时时长，最后建立retrofit，并创建链接到具体的service接口
     * 创建后的service接口对象用于代理请求操作
     */
    private RetrofitFactory() {

        // 1、创建拦截器，用于给Http设置
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // NONE disables logging; raise the level to see request and response lines or bodies.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        //设置超时时长
        client = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .connectTimeout(TIME, TimeUnit.SECONDS)
                .readTimeout(TIME, TimeUnit.SECONDS)
                .build();

        // 2、创建retrofit对象,添加gson解析，添加Rxjava支持
        Retrofit retrofit = new Retrofit.Builder()
                //增加返回值为Gson的支持
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                //增加返回值为Oservable<T>的支持
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .baseUrl("http://203.0.113.10:8022/")
                .build();
        // 3、创建访问的代理对象
        request = retrofit.create(RequestInterface.class);
    }

    /**
     * 实现服务器的切换
     * Retrofit 一旦被build之后，baseUrl就不能再改变，所以只能通过重新构造Retrofit的方法来实现BaseUrl的动态改变。
     */

    public void initServiceUrl(String serviceUrl) {
        // System property api.base (e.g. http://127.0.0.1:8022/) replaces scheme, host and port; the path stays.
        String apiBase = System.getProperty("api.base");
        // Without the property, serviceUrl is used unchanged. Retrofit requires the base URL to
        // end in a slash and throws otherwise.
        if (apiBase != null) {
            okhttp3.HttpUrl base = okhttp3.HttpUrl.get(apiBase);
            // Only scheme, host and port come from api.base; the path and query of serviceUrl are
            // kept. HttpUrl.get throws IllegalArgumentException on a malformed URL, so a bad value
            // fails before the proxy is replaced.
            serviceUrl = okhttp3.HttpUrl.get(serviceUrl).newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build().toString();
        }

        // 2、创建retrofit对象,添加gson解析，添加Rxjava支持
        Retrofit retrofit = new Retrofit.Builder()
                //增加返回值为Gson的支持
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                //增加返回值为Oservable<T>的支持
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .baseUrl(serviceUrl)
                .build();
        // 3、创建访问的代理对象
        request = retrofit.create(RequestInterface.class);
    }

    /**
     * 初始化网络请求
     * 保证只有一个实例存活  避免资源的浪费。
     *
     * @return
     */
    public static RetrofitFactory newInstant() {
        // The first call builds the instance under the class lock; later calls get the same
        // object, including any base URL set by initServiceUrl.
        if (instance == null) {
            synchronized (RetrofitFactory.class) {
                if (instance == null) {
                    instance = new RetrofitFactory();
                    return instance;
                }
            }
        }
        return instance;
    }

    /**
     * 构建一个retrofit特定的请求接口
     *
     * @param json     请求参数  json类型
     * @param observer 观察者的实例同时进行了相关处理
     */

    public void post(String path, String json, Observer observer) {
        //log打印请求参数
        Logger.json(json);
        // Only BasePresenter observers get loading UI; hideLoading runs before showLoading, so the
        // view is reset before each request.
        if (observer instanceof BasePresenter) {
            BasePresenter mPresenter = ((BasePresenter) observer);
            mPresenter.mView.hideLoading();
            mPresenter.mView.showLoading();
        }
        // Exceptions thrown while building the body or subscribing are only printed, and the
        // observer is then never called. Network and HTTP failures instead reach its onError.
        try {
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            // The endpoint path starts with a slash, so path is resolved from the host root and
            // any path in the base URL is dropped; for example, path login posts to /login.
            request.uniteRequest(path,body)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 构建一个retrofit特定的请求接口
     *
     * @param observer 观察者的实例同时进行了相关处理
     */

    public void postFormData(String path, Map<String, String> requestParams, Observer observer) {
        // Same loading-view handling as post.
        if (observer instanceof BasePresenter) {
            BasePresenter mPresenter = ((BasePresenter) observer);
            mPresenter.mView.hideLoading();
            mPresenter.mView.showLoading();
        }

        try {
            // The map becomes a URL-encoded form body, one field per entry, sent to the same
            // root-relative path as post.
            request.uniteRequestFormData(path, requestParams)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 构建一个retrofit特定的请求接口
     *
     * @param observer 观察者的实例同时进行了相关处理
     */

    public void get(Map<String, String> queryMap, Observer observer) {
        if (observer instanceof BasePresenter) {
            BasePresenter mPresenter = ((BasePresenter) observer);
            mPresenter.mView.hideLoading();
            mPresenter.mView.showLoading();
        }
        try {
            // The relative path rest is appended to the base URL's path, unlike the slash-rooted
            // POST endpoints, and each map entry becomes a query parameter.
            request.uniteRequest(queryMap)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
