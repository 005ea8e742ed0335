/*
 * An OkHttp interceptor that logs each request, the time taken to get its response, and the
 * response headers. When the response type is text, JSON or XML, it also logs the body. Reading a
 * body consumes it, so the interceptor rebuilds the response from the text it read. Non-text
 * responses are passed on unchanged.
 */
package com.ralnelio.sdklib.httputil;

import android.util.Log;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class LogInterceptor implements Interceptor {

    private String TAG = "LogInterceptor";

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        Request interceptRequest = chain.request();
        Log.d(TAG, "okhttp request:" + interceptRequest.toString());

        // nanoTime gives elapsed time. For example, 12,345,678 ns divided by 1e6 is logged as
        // 12.3ms.
        long startTime = System.nanoTime();
        Response interceptResponse = chain.proceed(chain.request());
        long endTime = System.nanoTime();

        Log.d(TAG, String.format(Locale.getDefault(), "Received response for %s in %.1fms%n%s",
                interceptResponse.request().url(), (endTime - startTime) / 1e6d, interceptResponse.headers()));

        // 仅对文本类型读取响应体用于打印，再用读出的内容重建响应
        MediaType mediaType = interceptResponse.body().contentType();
        // A missing or non-text content type returns the original response untouched, so binary
        // bodies are never read into memory here.
        if (mediaType == null || !isText(mediaType)) {
            return interceptResponse;
        }
        // string() reads the whole body and can only be called once. That is why a new body is
        // created from content for the caller.
        String content = interceptResponse.body().string();
        Log.d(TAG, "okhttp response:" + content);
        Response newResponse = interceptResponse.newBuilder()
                .body(ResponseBody.create(mediaType, content))
                .build();
        newResponse.close();

        return newResponse;
    }

    private static boolean isText(MediaType mediaType) {
        // A type of "text" matches, as does any subtype containing "json" or "xml", e.g.
        // "application/json" or "application/atom+xml". Subtypes are compared in lower case.
        String subtype = mediaType.subtype().toLowerCase(Locale.ROOT);
        return "text".equals(mediaType.type()) || subtype.contains("json") || subtype.contains("xml");
    }


}
