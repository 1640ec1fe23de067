package com.obsavex.lite.app.data.models;

import com.squareup.moshi.Json;

/**
 * Response header: code 0 is success, any other code comes with the server's message.
 */
public class Header {

    @Json(name = "code")
    private int code;
    @Json(name = "message")
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

}
