/*
 * Builds and caches one Retrofit ApiService for the base URL that Utils.getBaseUrl returns. On
 * every call, getInstance compares the current URL with the cached one and builds a new client and
 * service when they differ, including a change to or from null. Each client uses a 15 second
 * connect timeout, a 30 second read timeout and its own in-memory cookie jar. A rebuild therefore
 * drops every stored cookie.
 */
package com.solmetix.intellectualizationpda.base.api;

import com.solmetix.intellectualizationpda.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the API service built on the server setting; it is built again when the setting changes.
 * Its client keeps the session cookie that the server sets at login.
 */
public class ApiInterceptor {
    private static ApiInterceptor instance;
    public final ApiService service;
    private final String baseUrl;

    private ApiInterceptor(String baseUrl) {
        this.baseUrl = baseUrl;
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .cookieJar(new SessionCookieJar())
                .build();
        // Without a server setting the calls go nowhere but this machine and fail as unreachable.
        service = new Retrofit.Builder()
                .baseUrl(baseUrl == null ? "http://localhost/" : baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public static synchronized ApiInterceptor getInstance() {
        String url = Utils.getBaseUrl();
        // This is a null-aware comparison: null matches only null, and a non-null URL must be
        // equal to the cached one to reuse the instance.
        if (instance == null || (url == null ? instance.baseUrl != null : !url.equals(instance.baseUrl))) {
            instance = new ApiInterceptor(url);
        }
        return instance;
    }

    private static class SessionCookieJar implements CookieJar {
        private final Map<String, List<Cookie>> cookies = new HashMap<>();

        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> received) {
            List<Cookie> kept = new ArrayList<>();
            // Starts from the host's stored cookies and drops any whose name appears in the new
            // response, so a cookie that is sent again replaces the old one instead of being
            // duplicated.
            for (Cookie cookie : loadForRequest(url)) {
                boolean replaced = false;
                for (Cookie newCookie : received) {
                    replaced |= newCookie.name().equals(cookie.name());
                }
                if (!replaced) {
                    kept.add(cookie);
                }
            }
            kept.addAll(received);
            // Cookies are keyed by host alone, so every path on that host receives the same list.
            cookies.put(url.host(), kept);
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> list = cookies.get(url.host());
            // An unknown host gets a fresh empty list, and saveFromResponse depends on that to
            // start its merge.
            return list == null ? new ArrayList<>() : list;
        }
    }
}
