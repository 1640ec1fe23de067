/*
 * Moshi-mapped policy configuration: a version string, lists of rating and admob policies, one
 * subscription policy, lists of blocked domain strings and mixpanel event names, and an external
 * link object. It has only getters and setters and no logic of its own; the lists stay null until
 * parsed or set.
 */
package com.obsavex.lite.app.data.models;

import com.squareup.moshi.Json;

import java.util.List;

public class Policy {

    @Json(name = "version")
    private String version;
    @Json(name = "rating_policy")
    private List<RatingPolicy> ratingPolicy = null;
    @Json(name = "admob_policy")
    private List<AdmobPolicy> admobPolicy = null;
    @Json(name = "subscription_policy")
    private SubscriptionPolicy subscriptionPolicy;
    @Json(name = "blocked_domains")
    private List<String> blockedDomains = null;
    @Json(name = "mixpanel_event")
    private List<String> mixpanelEvent = null;
    @Json(name = "external_link")
    private ExternalLink externalLink;

    /**
     * Returns the stored list itself, not a copy, so a caller's changes to it change this Policy.
     */
    public List<AdmobPolicy> getAdmobPolicy() {
        return admobPolicy;
    }

    public void setAdmobPolicy(List<AdmobPolicy> admobPolicy) {
        this.admobPolicy = admobPolicy;
    }

    public List<String> getBlockedDomains() {
        return blockedDomains;
    }

    public void setBlockedDomains(List<String> blockedDomains) {
        this.blockedDomains = blockedDomains;
    }

    public ExternalLink getExternalLink() {
        return externalLink;
    }

    public void setExternalLink(ExternalLink externalLink) {
        this.externalLink = externalLink;
    }

    public List<String> getMixpanelEvent() {
        return mixpanelEvent;
    }

    public void setMixpanelEvent(List<String> mixpanelEvent) {
        this.mixpanelEvent = mixpanelEvent;
    }

    public List<RatingPolicy> getRatingPolicy() {
        return ratingPolicy;
    }

    public void setRatingPolicy(List<RatingPolicy> ratingPolicy) {
        this.ratingPolicy = ratingPolicy;
    }

    public SubscriptionPolicy getSubscriptionPolicy() {
        return subscriptionPolicy;
    }

    public void setSubscriptionPolicy(SubscriptionPolicy subscriptionPolicy) {
        this.subscriptionPolicy = subscriptionPolicy;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
