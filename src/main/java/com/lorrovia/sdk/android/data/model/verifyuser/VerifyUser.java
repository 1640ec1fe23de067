/*
 * Holds the "status" int of a user-verification response, parsed by Moshi.
 */
package com.lorrovia.sdk.android.data.model.verifyuser;

import com.squareup.moshi.Json;

public class VerifyUser {

    @Json(name = "status")
    private int status;

    public int getStatus() {
        return status;
    }
}
