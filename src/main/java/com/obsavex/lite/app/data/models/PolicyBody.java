/*
 * Moshi-mapped top-level wrapper that pairs the app_type string with the nested Policy read from
 * the policy key; it holds no other logic.
 */
package com.obsavex.lite.app.data.models;

import com.squareup.moshi.Json;

public class PolicyBody {

    @Json(name = "app_type")
    private String appType;
    @Json(name = "policy")
    private Policy policy;

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public Policy getPolicy() {
        return policy;
    }

    public void setPolicy(Policy policy) {
        this.policy = policy;
    }

}
