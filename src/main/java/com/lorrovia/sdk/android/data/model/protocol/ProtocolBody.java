/*
 * Holds the protocol list parsed from a response body under the key "protocol".
 */
package com.lorrovia.sdk.android.data.model.protocol;

import com.google.gson.annotations.Expose;
import com.squareup.moshi.Json;

import java.util.List;

public class ProtocolBody {

    @Expose
    @Json(name = "protocol")
    List<Protocol> protocol;

    public List<Protocol> getProtocols() {
        return protocol;
    }
}
