/*
 * Sends url-encoded form requests on a new thread per call and delivers each outcome on the main
 * looper through handler. Each call registers a fresh token in pending with its tag, and cancel
 * removes tokens by tag. At delivery a missing token turns the outcome into onCancel; otherwise an
 * exception becomes onFailure and a parsed object becomes onSuccess, with onFinish last in every
 * case. onStart runs synchronously on the calling thread before the worker starts.
 */
package com.caldetec.android.sportshappy.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class HttpRequester {
    public interface RequestCallback<T> {
        void onStart();

        void onSuccess(T obj);

        void onFailure(String error);

        void onFinish();

        void onCancel();
    }

    public interface StringRequestCallback {
        void onStart();

        void onSuccess(String response);

        void onFailure(String error);

        void onFinish();
    }

    static final Handler handler = new Handler(Looper.getMainLooper());
    // requests whose outcome is not delivered yet, with their tags
    static final Map<Object, Object> pending = new HashMap<>();

    /**
     * String variant: a null class makes fetch return the raw body, and method 1 means POST. A
     * cancelled call reports only onFinish, since this interface has no onCancel.
     */
    public static void request(Context context, String url, Object tag, String[] keys, String[] values, final StringRequestCallback callback) {
        request(context, 1, url, tag, null, keys, values, new RequestCallback<String>() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onSuccess(String response) {
                callback.onSuccess(response);
            }

            @Override
            public void onFailure(String error) {
                callback.onFailure(error);
            }

            @Override
            public void onFinish() {
                callback.onFinish();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    public static <T> void request(Context context, final int method, final String url, Object tag, final Class<T> clazz, final String[] keys, final String[] values, final RequestCallback<T> callback) {
        // A new Object per call, so two requests with the same tag stay separate entries and
        // cancel removes both.
        final Object request = new Object();
        pending.put(request, tag);
        callback.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Object result;
                try {
                    // IO and JSON errors become the outcome value instead of escaping the thread;
                    // Gson's syntax errors extend JsonParseException, so they are caught too.
                    result = fetch(method, url, clazz, keys, values);
                } catch (IOException | JsonParseException e) {
                    result = e;
                }
                final Object outcome = result;
                handler.post(new Runnable() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void run() {
                        // Checked at delivery on the main thread, so a cancel made any time before
                        // then wins, even if the server already handled the request.
                        if (!pending.containsKey(request))
                            callback.onCancel();
                        else if (outcome instanceof Exception)
                            callback.onFailure(outcome.toString());
                        else
                            callback.onSuccess((T) outcome);
                        pending.remove(request);
                        callback.onFinish();
                    }
                });
            }
        }).start();
    }

    static Object fetch(int method, String url, Class<?> clazz, String[] keys, String[] values) throws IOException {
        StringBuilder form = new StringBuilder();
        // For keys uid and kechengid with values 1001 and c1, this builds uid=1001&kechengid=c1.
        for (int i = 0; i < keys.length; i++)
            form.append(i == 0 ? "" : "&").append(URLEncoder.encode(keys[i], "UTF-8")).append('=').append(URLEncoder.encode(values[i], "UTF-8"));
        // Method 1 sends the form as a POST body; any other value appends it to the URL as a GET
        // query.
        HttpURLConnection connection = (HttpURLConnection) new URL(method == 1 ? url : url + "?" + form).openConnection();
        if (method == 1) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.getOutputStream().write(form.toString().getBytes("UTF-8"));
        }
        int code = connection.getResponseCode();
        // Integer division keeps only the status class: 404 gives 4 and throws, while 204 gives 2
        // and passes.
        if (code / 100 != 2)
            throw new IOException("HTTP " + code);
        String body = new String(connection.getInputStream().readAllBytes(), "UTF-8");
        Object result = clazz == null ? body : new Gson().fromJson(body, clazz);
        // Gson returns null for an empty body, so onSuccess never receives null.
        if (result == null)
            throw new JsonParseException("empty response");
        return result;
    }

    public static void cancel(final Object tag) {
        // Removing through the values view deletes the whole entry; tags match by equals, so equal
        // strings are cancelled together.
        pending.values().removeIf(tag::equals);
    }
}
