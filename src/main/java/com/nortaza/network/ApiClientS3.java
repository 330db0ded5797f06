/*
 * Lazily builds a separate ApiInterface instance on an S3-hosted base URL. It uses a 20-second
 * connect timeout and Gson's default converter. Unlike ApiClient, it adds no headers, runs no 427
 * check and posts no callbacks to the main looper.
 */
package com.nortaza.network;

import android.os.StrictMode;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClientS3 {
    private static final String BASE_URL = "https://s3.amazonaws.com/example-files/.";

    private static ApiInterface apiInterface;


    public static ApiInterface getApiInterface() {
        if (apiInterface == null) {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            // permitAll replaces the StrictMode policy of whichever thread first calls
            // getApiInterface, so that thread may do network or disk work without StrictMode
            // penalties; other threads keep their policy.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .build();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            apiInterface = retrofit.create(ApiInterface.class);
        }

        return apiInterface;
    }

}
