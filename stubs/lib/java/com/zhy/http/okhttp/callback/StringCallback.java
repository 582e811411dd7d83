/*
 * Stand-in for the okhttputils library (not served): the callback handed to execute(), called on the
 * main thread with the reply body as a String, or with the failure.
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

public abstract class StringCallback {

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
