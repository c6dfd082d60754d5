/*
 * Builds one shared Retrofit instance on the first call to getRetrofit and returns that same
 * instance afterwards. Its OkHttp client logs full request and response bodies through LogUtils,
 * retries failed connections, and stamps each request with an XP-API-SESSION header. Retrofit then
 * parses JSON with Gson and delivers callbacks on the Android main thread.
 */
package com.belvalor.sports.club.network;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.belvalor.sports.club.MyApplication;
import com.belvalor.sports.club.common.utils.LogUtils;
import com.belvalor.sports.club.common.utils.SharedPrefsUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class RetrofitClient {
    private static Retrofit retrofit;
    private static OkHttpClient okHttpClient;

    public static Retrofit getRetrofit() {
        // Created lazily; the client and its interceptors are built only in this first pass.
        if (retrofit == null) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String s) {
                    LogUtils.logInfo("com.belvalor.sports.club", s);
                }
            });

            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            okHttpClient = new OkHttpClient.Builder()
                    .retryOnConnectionFailure(true)
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(loggingInterceptor)
                    .addNetworkInterceptor(new Interceptor(){
                        @Override public Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            String token = MyApplication.deviceToken;
                            // The in-memory device token wins. When it is null or empty, the saved
                            // sessionId preference is used, and if that is missing too the header
                            // is sent with an empty value.
                            if (TextUtils.isEmpty(token)){
                                token = SharedPrefsUtils.getString(MyApplication.getInstance(), "sessionId", "");
                            }
                            request = request.newBuilder()
                                    .addHeader("XP-API-SESSION", token)
                                    .build();

                            return chain.proceed(request);
                        }
                    })
                    .build();

            // The base URL can be overridden with the api.base.url system property. The callback
            // executor posts each Retrofit callback to the main looper, so response handlers may
            // touch views directly.
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("api.base.url", "https://api.fieldbooking.example"))
                    .client(okHttpClient)
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
