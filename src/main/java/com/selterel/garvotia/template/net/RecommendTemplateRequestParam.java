/*
 * Each setter stores one field and returns this, so a request is built by chaining calls; a field
 * never set keeps its Java default of false, 0 or null.
 */
package com.selterel.garvotia.template.net;

import java.util.List;

/**
 * The user's side of a recommended-templates request (install, visits, attribution); TemplateProxy
 * sends each field under its name.
 */
public class RecommendTemplateRequestParam {

    /**
     * The booleans and numbers go into the request as JSON booleans and numbers, not as strings.
     */
    public boolean applyTopRule;
    /**
     * Times are sent as the long values given, with no unit conversion.
     */
    public long registerTime;
    public boolean reinstall;
    public int viewCount;
    public long appFirstOpenTime;
    /**
     * A null list goes out as an empty JSON array, and the list's order is the order sent.
     */
    public List<String> latestVisits;
    public boolean exposeClean;
    /**
     * A null mediaSource, campaign or adset goes out as an empty string, so the key is still
     * present.
     */
    public String mediaSource;
    public String campaign;
    public String adset;
    public boolean closeRecommend;

    public RecommendTemplateRequestParam setApplyTopRule(boolean applyTopRule) {
        this.applyTopRule = applyTopRule;
        return this;
    }

    public RecommendTemplateRequestParam setRegisterTime(long registerTime) {
        this.registerTime = registerTime;
        return this;
    }

    public RecommendTemplateRequestParam setReinstall(boolean reinstall) {
        this.reinstall = reinstall;
        return this;
    }

    public RecommendTemplateRequestParam setViewCount(int viewCount) {
        this.viewCount = viewCount;
        return this;
    }

    public RecommendTemplateRequestParam setAppFirstOpenTime(long appFirstOpenTime) {
        this.appFirstOpenTime = appFirstOpenTime;
        return this;
    }

    public RecommendTemplateRequestParam setLatestVisits(List<String> latestVisits) {
        this.latestVisits = latestVisits;
        return this;
    }

    public RecommendTemplateRequestParam setExposeClean(boolean exposeClean) {
        this.exposeClean = exposeClean;
        return this;
    }

    public RecommendTemplateRequestParam setMediaSource(String mediaSource) {
        this.mediaSource = mediaSource;
        return this;
    }

    public RecommendTemplateRequestParam setCampaign(String campaign) {
        this.campaign = campaign;
        return this;
    }

    public RecommendTemplateRequestParam setAdset(String adset) {
        this.adset = adset;
        return this;
    }

    public RecommendTemplateRequestParam setCloseRecommend(boolean closeRecommend) {
        this.closeRecommend = closeRecommend;
        return this;
    }
}
