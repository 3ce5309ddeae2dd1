package com.dordeno.dorritro.entity;

import java.io.Serializable;

/**
 * Answer of /api/rest/tc/getShareWord: the share text for each channel, and "other" for the rest.
 */
public class TemplateShareWordEntity implements Serializable {

    private String facebookShareText;
    private String heloShareText;
    private String insNewShareText;
    private String insShareText;
    private String messengerText;
    private String other;
    private String sharechatText;
    private String snapchatText;
    private String telegramText;
    private String tiktokShareText;
    private String whatsappShareText;
    private String youtubeText;

    public String getFacebookShareText() {
        return facebookShareText;
    }

    public String getHeloShareText() {
        return heloShareText;
    }

    public String getInsNewShareText() {
        return insNewShareText;
    }

    public String getInsShareText() {
        return insShareText;
    }

    public String getMessengerText() {
        return messengerText;
    }

    public String getOther() {
        return other;
    }

    public String getSharechatText() {
        return sharechatText;
    }

    public String getSnapchatText() {
        return snapchatText;
    }

    public String getTelegramText() {
        return telegramText;
    }

    public String getTiktokShareText() {
        return tiktokShareText;
    }

    public String getWhatsappShareText() {
        return whatsappShareText;
    }

    public String getYoutubeText() {
        return youtubeText;
    }

    @Override
    public String toString() {
        return "TemplateShareWordEntity{" +
                "facebookShareText=" + facebookShareText +
                ", heloShareText=" + heloShareText +
                ", insNewShareText=" + insNewShareText +
                ", insShareText=" + insShareText +
                ", messengerText=" + messengerText +
                ", other=" + other +
                ", sharechatText=" + sharechatText +
                ", snapchatText=" + snapchatText +
                ", telegramText=" + telegramText +
                ", tiktokShareText=" + tiktokShareText +
                ", whatsappShareText=" + whatsappShareText +
                ", youtubeText=" + youtubeText +
                '}';
    }
}
