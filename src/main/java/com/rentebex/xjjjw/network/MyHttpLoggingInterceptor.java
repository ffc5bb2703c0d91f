/*
 * Logs one line before the request goes out and one after it. The second line is either the
 * failure or the status, URL, elapsed milliseconds and body. A failure is logged and then
 * rethrown, so the caller still sees it.
 */
package com.rentebex.xjjjw.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request and its answer through the given logger.
 */
public class MyHttpLoggingInterceptor implements Interceptor {

    public interface Logger {
        void log(String message);
    }

    private final Logger mLogger;

    public MyHttpLoggingInterceptor(Logger logger) {
        mLogger = logger;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        mLogger.log("--> " + request.method() + " " + request.url());
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            mLogger.log("<-- HTTP FAILED: " + e);
            throw e;
        }
        // Nanosecond difference divided by 1,000,000, e.g. 250,000,000 ns becomes 250 ms.
        long tookMs = (System.nanoTime() - start) / 1000000;
        // peekBody copies up to 1 MiB without consuming the stream, so the returned response can
        // still be read in full.
        mLogger.log("<-- " + response.code() + " " + request.url() + " (" + tookMs + "ms) " + response.peekBody(1024 * 1024).string());
        return response;
    }
}
