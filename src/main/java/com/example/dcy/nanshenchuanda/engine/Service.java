/*
 * Declares a Retrofit GET of the server root that returns the response as a String.
 */
package com.example.dcy.nanshenchuanda.engine;

import retrofit2.Call;
import retrofit2.http.GET;

public interface Service {
    @GET("/")
    Call<String> getBaidu();
}
