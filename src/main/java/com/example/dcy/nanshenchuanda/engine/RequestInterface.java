package com.example.dcy.nanshenchuanda.engine;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * Retrofit2 网络请求接口
 */

public interface RequestInterface {

    /**
     * @Headers 注释补充
     * Headers属性可以用来给请求添加一个或多个请求头。
     * <p>
     * 此注释是一个静态的请求头。
     */
    //JSON 请求体的 POST 请求
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/{path}")
    Observable<ResponseBody> uniteRequest(@Path("path") String path, @Body RequestBody json);

    //表单 POST 请求
    @FormUrlEncoded
    @POST("/{path}")
    Observable<ResponseBody> uniteRequestFormData(@Path("path") String path, @FieldMap Map<String, String> map);

    //add get 请求
    @GET("rest")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Observable<ResponseBody> uniteRequest(@QueryMap Map<String, String> map);


}
