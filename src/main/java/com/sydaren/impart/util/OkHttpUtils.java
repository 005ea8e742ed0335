/*
 * Sends GET and JSON POST requests through one lazily built OkHttpClient and hands each string
 * body, or the failure, to a ResultCallback on the main thread, since OkHttp calls back on its own
 * threads. The class also builds endpoint, page and file addresses by joining the base addresses
 * in Constans with paths or file ids.
 */
package com.sydaren.impart.util;

import android.os.Handler;
import android.os.Looper;

import com.ralnelio.sdklib.httputil.Constans;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * A's HTTP calls (GET, JSON POST) and the addresses of its HTTP endpoints and image files. The
 * hosts are the ones the app's other version uses (Constans), so one setting moves both.
 * Results are handed to the callback on the main thread.
 */
public class OkHttpUtils {

    private static final String WEB_URL = "http://files.host.example:9050/uxWeb/html/";

    /**
     * These two end with an open query parameter, so callers append the value, for example
     * getPhoneState plus the phone number.
     */
    public static final String getPhoneState = Constans.BaseUrl + Constans.getPhoneStatus + "?phone=";
    public static final String getWxState = Constans.BaseUrl + Constans.getWxUnionIdStatus + "?unionId=";
    public static final String getRtcToken = Constans.BaseUrl + Constans.getRtcToken;
    public static final String getRtmToken = Constans.BaseUrl + "/pgapp/rtm/getRtmToken";
    public static final String getWelcomePhoto = Constans.BaseUrl + "/pgapp/getWelcomePhoto";
    public static final String getUserPortocol = WEB_URL + "release/userProtocol.html";
    public static final String getUserPrivacy = WEB_URL + "release/userPrivacy.html";

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Created on first use inside the synchronized client(), so concurrent first calls still share
     * one client and its connection pool.
     */
    private static OkHttpClient sClient;
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public interface ResultCallback<T> {
        void onSuccess(T response);

        void onFailure(Exception e);
    }

    private static synchronized OkHttpClient client() {
        if (sClient == null) {
            // The connect and read timeouts both take Constans.DEFAULT_TIME as a number of
            // seconds.
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(Constans.DEFAULT_TIME, TimeUnit.SECONDS)
                    .readTimeout(Constans.DEFAULT_TIME, TimeUnit.SECONDS)
                    .build();
        }
        return sClient;
    }

    public static void get(String url, ResultCallback<String> callback) {
        enqueue(new Request.Builder().url(url).get().build(), callback);
    }

    public static void post(String url, ResultCallback<String> callback, String json) {
        // A null json is sent as an empty body rather than being passed to RequestBody.create.
        enqueue(new Request.Builder().url(url).post(RequestBody.create(JSON, json == null ? "" : json)).build(), callback);
    }

    private static void enqueue(Request request, final ResultCallback<String> callback) {
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Any non-2xx status is turned into an IOException so it reaches
                    // callback.onFailure the same way a network error does; for example, a 404
                    // arrives as IOException "HTTP 404".
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // The body is read here on OkHttp's thread, before posting, because reading
                    // may block and the response is closed in finally right after.
                    final String body = response.body().string();
                    sHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(body);
                        }
                    });
                } catch (final IOException e) {
                    // Reuses the failure path, so this error is also delivered on the main thread.
                    onFailure(call, e);
                } finally {
                    // Closing on every path releases the connection; on success the body string
                    // has already been read by this point.
                    response.close();
                }
            }
        });
    }

    /** An image kept by the app's own file server. */
    public static String getPhotoForImpart(String fileId) {
        return Constans.impartIP + fileId;
    }

    public static String getPhotoZoomForImpart(String fileId) {
        return Constans.impartIP + fileId;
    }

    /** An image kept on Qiniu. */
    public static String getPhotoForQiNiu(String fileId) {
        return Constans.impartQiNiuIP + fileId;
    }

    /** A Qiniu image scaled down to 400 px wide. */
    public static String getPhotoZoomForQiNiu(String fileId) {
        return Constans.impartQiNiuIP + fileId + "?imageView2/2/w/400";
    }

    /** Any file (audio, video) kept on Qiniu. */
    public static String getFileForQiNiu(String fileId) {
        return Constans.impartQiNiuIP + fileId;
    }

    public static String getOrderUrl() {
        return Constans.getOrderUrl;
    }

    public static String getFAQUrl() {
        return WEB_URL + "question/faq/faq.html";
    }
}
