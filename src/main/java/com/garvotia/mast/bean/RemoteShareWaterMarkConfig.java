/*
 * Serializable bean holding one string switch per share destination. Four switches default to
 * "open" and five default to "close". Only five of the nine fields have setters: insFeed,
 * telegram, youtube and instagram are read-only here. An instance built by the constructor starts
 * from these defaults.
 */
package com.garvotia.mast.bean;

import java.io.Serializable;

public class RemoteShareWaterMarkConfig implements Serializable {
    /**
     * The values are strings rather than booleans, and the only ones assigned in this class are
     * "open" and "close".
     */
    private String whatsapp = "open";
    private String facebook = "open";
    private String helo = "open";
    private String tiktok = "close";
    private String instagram = "close";
    private String insFeed = "close";
    private String telegram = "close";
    private String youtube = "close";
    private String other = "open";

    public String getInsFeed() {
        return insFeed;
    }

    public String getTelegram() {
        return telegram;
    }

    public String getYoutube() {
        return youtube;
    }

    public String getInstagram() {
        return instagram;
    }

    public String getWhatsapp() {
        return whatsapp;
    }

    public void setWhatsapp(String whatsapp) {
        this.whatsapp = whatsapp;
    }

    public String getFacebook() {
        return facebook;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public String getHelo() {
        return helo;
    }

    public void setHelo(String helo) {
        this.helo = helo;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getTiktok() {
        return tiktok;
    }

    public void setTiktok(String tiktok) {
        this.tiktok = tiktok;
    }
}
