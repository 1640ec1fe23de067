/*
 * Holds a policy API reply as a header and a PolicyBody, mapped by Moshi from the "header" and
 * "body" keys. Unlike the other response classes here, it has no @Expose marks and is not
 * Parcelable.
 */
package com.obsavex.lite.app.data.retrofitResponses;

import com.obsavex.lite.app.data.models.Header;
import com.obsavex.lite.app.data.models.PolicyBody;
import com.squareup.moshi.Json;

public class PolicyResponse {

    @Json(name = "header")
    private Header header;
    @Json(name = "body")
    private PolicyBody body;

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public PolicyBody getBody() {
        return body;
    }

    public void setBody(PolicyBody body) {
        this.body = body;
    }

}
