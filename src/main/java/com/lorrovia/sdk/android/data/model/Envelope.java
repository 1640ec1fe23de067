/*
 * Generic response wrapper holding a typed body and a Header, mapped from the JSON keys body and
 * header.
 */
package com.lorrovia.sdk.android.data.model;

import com.google.gson.annotations.Expose;
import com.squareup.moshi.Json;

public class Envelope<T> {

    @Expose
    @Json(name ="body")
    private T body;

    @Expose
    @Json(name = "header")
    private Header header;

    public T getBody() {
        return body;
    }

    public Header getHeader() {
        return header;
    }
}
