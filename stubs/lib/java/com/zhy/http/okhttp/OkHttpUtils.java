/*
 * Stand-in for the okhttputils library (com.zhy:okhttputils, not served): the request chains the app
 * writes, OkHttpUtils.post()/get().url(..).addParams(..).build().execute(StringCallback), carried out
 * over okhttp3 with one shared client and answered on the main thread.
 */
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.RequestBuilder;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class OkHttpUtils {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** Starts a form-encoded POST. */
    public static RequestBuilder post() {
        return new RequestBuilder(true);
    }

    /** Starts a GET. */
    public static RequestBuilder get() {
        return new RequestBuilder(false);
    }

    public static OkHttpClient getClient() {
        return CLIENT;
    }

    /**
     * When the system property "art.api" is set (e.g. http://127.0.0.1:8089), returns the URL with its
     * scheme, host and port replaced by that base, keeping the encoded path and query. Otherwise, or for
     * a URL that is not http(s), returns the URL unchanged. Shared with the X5 WebView stand-in.
     */
    public static String apiUrl(String url) {
        String base = System.getProperty("art.api");
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (base == null || base.isEmpty() || parsed == null) {
            return url;
        }
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        String query = parsed.encodedQuery();
        return base + parsed.encodedPath() + (query == null ? "" : "?" + query);
    }
}
