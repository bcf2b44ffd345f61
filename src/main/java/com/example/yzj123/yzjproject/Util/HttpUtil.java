/*
 * Sets up the app's networking. It lazily creates one shared Retrofit RestAdapter that points at
 * Constant.BASE_URL over OkHttp, with 15-second timeouts and a cookie store set as the JVM
 * default. resetCookie clears that store. A context-bound singleton reports whether a network is
 * connected. resetCookie only has something to clear after getRestAdapter has run, since that
 * method creates the static cookie manager.
 */
package com.example.yzj123.yzjproject.Util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.example.yzj123.yzjproject.Constant;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.TimeUnit;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

public class HttpUtil {
    public static final MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("text/x-markdown; charset=utf-8");
    /**
     * Built once by getRestAdapter and returned on every later call.
     */
    private static RestAdapter restAdapter;
    private static HttpUtil httpUtil;
    private Context context;
    /**
     * Assigned only in getRestAdapter; until then it stays null and resetCookie does nothing.
     */
    private static CookieManager cookieManager;
    private  OkHttpClient httpClient = new OkHttpClient();
    private HttpUtil(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so two threads cannot both see null and build two instances; the context from
     * the first call is kept, and contexts passed later are ignored.
     */
    public static synchronized HttpUtil getInstance(Context context) {
        if (httpUtil == null) {
            httpUtil = new HttpUtil(context);//获取单例
            //接受所有cookie
            CookieManager cookieManager = new CookieManager();
            cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
            httpUtil.httpClient.setCookieHandler(cookieManager);
        }
        return httpUtil;
    }

    /**
     * 重置RestAdapter的cookie
     */
    public static void resetCookie() {
        if (cookieManager != null) {
            // Removes every stored cookie, so the next request carries none of the cookies set by
            // earlier responses.
            cookieManager.getCookieStore().removeAll();
        }
    }
    //把RestAdapter封装起来
    public static synchronized RestAdapter getRestAdapter() {
        if (restAdapter == null) {
            OkHttpClient httpClient = new OkHttpClient();
            httpClient.setReadTimeout(15, TimeUnit.SECONDS);
            httpClient.setConnectTimeout(15, TimeUnit.SECONDS);
            //接受所有cookie，并设为全局默认
            cookieManager = new CookieManager();
            cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
            // Making it the JVM-wide default lets any other HTTP code that consults the default
            // handler share this same cookie store.
            CookieHandler.setDefault(cookieManager);
            httpClient.setCookieHandler(CookieHandler.getDefault());
            // The log level is NONE, so requests and responses are not logged.
            restAdapter = new RestAdapter.Builder()
                    .setEndpoint(Constant.BASE_URL)
                    .setLogLevel(RestAdapter.LogLevel.NONE)
                    .setClient(new OkClient(httpClient))
                    .build();
        }
        return restAdapter;
    }
    public boolean isConnection() {
        // 进行网络连接性判断
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means there is no network at all; isConnected also rules out a
        // network that exists but is still connecting.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }
}
