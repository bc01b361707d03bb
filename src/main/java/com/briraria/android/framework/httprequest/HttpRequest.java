/*
 * Sends HTTP requests with HttpURLConnection on a shared thread pool and reports results to a
 * RequestListener. Each public get, put, post or delete overload shapes its arguments into a
 * method, a final URL, an optional content type and an optional body, then calls request. request
 * calls onStart at once on the caller's thread, does the blocking I/O on a pool thread, and posts
 * onResponse or onFailure to the main looper through deliver. Query-style methods put params in
 * the URL, JSON methods send the object's string form, and form POST sends URL-encoded params.
 */
package com.briraria.android.framework.httprequest;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.briraria.android.framework.httprequest.responsecallbacks.RequestListener;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * <h2>网络请求</h2>
 * <p>在线程池里用HttpURLConnection请求；onStart在调用线程执行，其余回调在主线程执行
 */
public class HttpRequest implements IHttpRequest {

    /**
     * Static, so every HttpRequest instance shares one cached pool; idle threads are reused and
     * new ones are created when all are busy.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final String CONTENT_JSON = "application/json; charset=utf-8";
    private static final String CONTENT_FORM = "application/x-www-form-urlencoded; charset=utf-8";

    private final Context mContext;
    /**
     * Bound to the main looper, so results reach the listener on the UI thread whichever thread
     * built this object.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public HttpRequest(Context context) {
        mContext = context;
    }

    @Override
    public void get(String url, UrlParams urlParams, RequestListener cb) {
        get(url, urlParams, null, cb);
    }

    @Override
    public void get(String url, UrlParams urlParams, Map<String, String> headParamMap, RequestListener cb) {
        // GET and DELETE pass a null body, which makes request skip writing output and setting
        // Content-Type.
        request("GET", UrlParams.getUrlWithQueryString(url, urlParams), null, null, headParamMap, cb);
    }

    @Override
    public void put(String url, JSONObject jsonObject, RequestListener cb) {
        put(url, jsonObject, null, cb);
    }

    @Override
    public void put(String url, JSONObject jsonObject, Map<String, String> headParamMap, RequestListener cb) {
        // String.valueOf turns a null JSONObject into the text "null", which is then sent as the
        // body.
        request("PUT", url, CONTENT_JSON, String.valueOf(jsonObject), headParamMap, cb);
    }

    @Override
    public void post(String url, UrlParams urlParams, RequestListener cb) {
        post(url, urlParams, null, cb);
    }

    @Override
    public void post(String url, UrlParams urlParams, Map<String, String> headParamMap, RequestListener cb) {
        // A null UrlParams still sends a form POST, with an empty body and the form Content-Type.
        String body = urlParams == null ? "" : urlParams.toEncodedString();
        request("POST", url, CONTENT_FORM, body, headParamMap, cb);
    }

    @Override
    public void post(String url, JSONObject jsonObject, RequestListener cb) {
        post(url, jsonObject, null, cb);
    }

    @Override
    public void post(String url, JSONObject jsonObject, Map<String, String> headParamMap, RequestListener cb) {
        request("POST", url, CONTENT_JSON, String.valueOf(jsonObject), headParamMap, cb);
    }

    @Override
    public void delete(String url, UrlParams urlParams, RequestListener cb) {
        delete(url, urlParams, null, cb);
    }

    @Override
    public void delete(String url, UrlParams urlParams, Map<String, String> headParamMap, RequestListener cb) {
        request("DELETE", UrlParams.getUrlWithQueryString(url, urlParams), null, null, headParamMap, cb);
    }

    private void request(final String method, final String url, final String contentType, final String body,
                         final Map<String, String> headParamMap, final RequestListener cb) {
        if (cb != null) {
            // Runs synchronously on the calling thread before the work is queued, unlike the later
            // callbacks.
            cb.onStart(mContext, url);
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod(method);
                    // 15 seconds each for connecting and for waiting on reads.
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    // Custom headers are set before Content-Type, so a Content-Type in the map is
                    // replaced whenever there is a body.
                    if (headParamMap != null) {
                        for (Map.Entry<String, String> entry : headParamMap.entrySet()) {
                            conn.setRequestProperty(entry.getKey(), entry.getValue());
                        }
                    }
                    // Only a non-null body turns on output; the body is always encoded as UTF-8
                    // regardless of contentType.
                    if (body != null) {
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", contentType);
                        OutputStream out = conn.getOutputStream();
                        out.write(body.getBytes("UTF-8"));
                        out.close();
                    }
                    // Blocks until the server answers; the status decides which stream holds the
                    // body.
                    final int status = conn.getResponseCode();
                    // From 400 up the body is on the error stream; read turns a null stream into
                    // an empty string. For example a 404 reaches onResponse(404, errorBody), not
                    // onFailure.
                    InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
                    final String response = read(in);
                    conn.disconnect();
                    deliver(cb, new Runnable() {
                        @Override
                        public void run() {
                            cb.onResponse(status, response);
                        }
                    });
                } catch (final IOException e) {
                    // Connection, write and read failures all arrive here and are reported with
                    // errorNo -1 and no HTTP status.
                    deliver(cb, new Runnable() {
                        @Override
                        public void run() {
                            cb.onFailure(e, -1, "网络连接失败");
                        }
                    });
                }
            }
        });
    }

    /**
     * With no listener nothing is posted, which is also why the runnables can call cb without
     * their own null check.
     */
    private void deliver(RequestListener cb, Runnable runnable) {
        if (cb != null) {
            mHandler.post(runnable);
        }
    }

    /**
     * Reads the whole stream into memory in 4 KB chunks and decodes it as UTF-8, then closes the
     * stream.
     */
    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
