/*
 * Carries a response's "code" and "message" keys; @Expose serves Gson and @Json serves Moshi. Only
 * getters exist, so parsed values are read-only.
 */
package com.lorrovia.sdk.android.data.model;

import com.google.gson.annotations.Expose;
import com.squareup.moshi.Json;

/**
 * Response header: code 1 means the request succeeded.
 */
public class Header {

    @Expose
    @Json(name = "code")
    private int code;

    @Expose
    @Json(name = "message")
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
