/*
 * Builds and caches two Retrofit services on one base URL: the general ApiInterface and the
 * MarketPlaceApiService. Each is created on its first request and reused after that. Both stacks
 * have the same shape. A first interceptor stamps app version and OS headers on every request; the
 * marketplace one also adds the stored auth token. A body-level logger runs next. Any reply with
 * status 427 triggers a local force-upgrade broadcast through handleForceUpgrade, and the response
 * is then handed back unchanged. Gson does the conversion in lenient mode.
 */
package com.nortaza.network;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nortaza.app.NortaZaApp;
import com.nortaza.utils.LogHelper;
import com.nortaza.utils.SharedPreferenceHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    // A client is built against -Dbackend.url when it is set, e.g. the backend stand-in of stubs/backend.
    private static final String BASE_URL = "https://api.guitarlessons.example/v5/";
    /**
     * Holds the built general service; it stays null until the first getApiInterface call and is
     * returned from then on.
     */
    private static ApiInterface apiInterface;
    /**
     * Holds the built marketplace service, filled on the first getMarketPlaceApiServce call.
     */
    private static MarketPlaceApiService marketPlaceApiService;


    public static ApiInterface getApiInterface() {

        if (apiInterface == null) {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            // BODY level logs request and response lines, headers and full bodies.
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            // Redaction hides the Authorization value in the log output only; the header is still
            // sent.
            interceptor.redactHeader("Authorization");

            // Lenient parsing lets Gson accept JSON that strict mode rejects, such as unquoted
            // names or single-quoted strings.
            Gson gson = new GsonBuilder()
                    .setLenient()
                    .create();

            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            httpClient.addInterceptor(new Interceptor() {
                @Override
                public okhttp3.Response intercept(Chain chain) throws IOException {
                    // appName stays null when the package lookup fails, and that null is then
                    // passed to addHeader.
                    String appName = null;
                    try {
                        PackageInfo pInfo = NortaZaApp.getAppContext().getPackageManager().getPackageInfo(NortaZaApp.getAppContext().getPackageName(), 0);
                        appName = pInfo.versionName;
                    } catch (PackageManager.NameNotFoundException e) {
                        LogHelper.logError(NortaZaApp.getAppContext(), "APP_NAME_NOT_FOUND",e.getMessage());
                    }
                    // addHeader appends rather than replaces, so a caller-supplied header of the
                    // same name would be sent twice.
                    Request request = chain.request().newBuilder()
                            .addHeader("appversion", appName).addHeader("ostype", "android").build();

                    Response response = chain.proceed(request);
                    // 427 signals that the app must be upgraded
                    if (response.code() == 427) {
                        handleForceUpgrade(response.header("app-latest-stable-version"));
                    }
                    // The 427 response still reaches the caller's callback after the broadcast, so
                    // screens see a normal error response as well.
                    return response;
                }
            });
            // The logger is added after the header interceptor, so the logged request already
            // shows appversion and ostype.
            httpClient.addInterceptor(interceptor);
            httpClient.readTimeout(20, TimeUnit.SECONDS);
            httpClient.connectTimeout(60, TimeUnit.SECONDS);

            // A backend.url system property overrides the base URL. Like BASE_URL, it must end in
            // "/", or Retrofit's baseUrl throws.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("backend.url", BASE_URL))
                    // Answers on the main thread, as Retrofit does by itself on a phone (not under a JVM host).
                    .callbackExecutor(runnable -> new Handler(Looper.getMainLooper()).post(runnable))
                    .client(httpClient.build())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();

            apiInterface = retrofit.create(ApiInterface.class);
        }

        return apiInterface;
    }

    /**
     * Sends action "action_force_upgrade" with extra "latest_version" through
     * LocalBroadcastManager, so only receivers registered in this process for that action get it.
     * When the server omits the version header, the extra is null.
     */
    private static void handleForceUpgrade(String s) {

        Intent intent = new Intent();
        intent.setAction("action_force_upgrade");
        intent.putExtra("latest_version",s);
        LocalBroadcastManager.getInstance(NortaZaApp.getAppContext()).sendBroadcast(intent);
    }


    /**
     * Built like getApiInterface, except that every request also carries the stored auth token.
     */
    public static MarketPlaceApiService getMarketPlaceApiServce() {

        if (marketPlaceApiService == null) {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            interceptor.redactHeader("Authorization");

            Gson gson = new GsonBuilder()
                    .setLenient()
                    .create();

            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            httpClient.addInterceptor(chain -> {
                String appName = null;
                try {
                    PackageInfo pInfo = NortaZaApp.getAppContext().getPackageManager().getPackageInfo(NortaZaApp.getAppContext().getPackageName(), 0);
                    appName = pInfo.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    LogHelper.logError(NortaZaApp.getAppContext(), "APP_NAME_NOT_FOUND",e.getMessage());
                }
                // The token is read from shared preferences on each request, not when the client
                // is built, so a token saved after login applies without rebuilding the service.
                Request request = chain.request().newBuilder()
                        .addHeader("appversion", appName).addHeader("ostype", "android")
                        .addHeader("Authorization", SharedPreferenceHelper.getAuthToken(NortaZaApp.getAppContext())).build();

                okhttp3.Response response = chain.proceed(request);
                // 427 signals that the app must be upgraded
                if (response.code() == 427) {
                    handleForceUpgrade(response.header("app-latest-stable-version"));
                }
                return response;
            });
            // Because this logger runs after the token is added, the Authorization header reaches
            // it and is redacted there.
            httpClient.addInterceptor(interceptor);
            httpClient.readTimeout(20, TimeUnit.SECONDS);
            httpClient.connectTimeout(60, TimeUnit.SECONDS);

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("backend.url", BASE_URL))
                    // Answers on the main thread, as Retrofit does by itself on a phone (not under a JVM host).
                    .callbackExecutor(runnable -> new Handler(Looper.getMainLooper()).post(runnable))
                    .client(httpClient.build())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();

            marketPlaceApiService = retrofit.create(MarketPlaceApiService.class);
        }

        return marketPlaceApiService;
    }
}
