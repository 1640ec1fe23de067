/*
 * Hands the chain's current request straight to chain.proceed and returns that response, leaving
 * URL, headers and body as they were.
 */
package com.lorrovia.sdk.android.common.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * An interceptor which passes every request on unchanged.
 */

public class ServiceInterceptor implements Interceptor {


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        return chain.proceed(request);
    }
}
