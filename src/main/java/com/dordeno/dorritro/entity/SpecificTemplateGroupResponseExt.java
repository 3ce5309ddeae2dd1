package com.dordeno.dorritro.entity;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import java.util.List;

/**
 * Answer of /api/rest/tc/getRelationTemplate: the templates related to one template, each copied
 * into a VidTemplate by the recommend repository.
 */
public class SpecificTemplateGroupResponseExt extends BaseResponse {

    public List<Data> data;

    public static class Data {
        public int appmaxcode;
        public int appmincode;
        public int audioFlag;
        public String author;
        public String channel;
        public int downcount;
        public String downUrl;
        public int duration;
        public String event;
        public String extraInfo;
        public String fileformat;
        public String filename;
        public long filesize;
        public int height;
        public int hotFlag;
        public String iconFromTemplate;
        public String intro;
        public String lang;
        public int likecount;
        public int newFlag;
        public int orderNo;
        public int points;
        public int previewtype;
        public String previewurl;
        public long publishTime;
        public int recommendFlag;
        public String sceneCode;
        public String showImg;
        public String subTcid;
        public String tcid;
        public String templateExtend;
        public int templateImgLength;
        public int templateTextLength;
        public String templateCode;
        public String templateRule;
        public String titleFromTemplate;
        public String type;
        public String version;
        public int width;
        public String traceId;
        public String extendFromTemplateInfoCountry;
        public String creatorAddress;
        public String creatorAvatarUrl;
        public String creatorBirthday;
        public String creatorCountry;
        public String creatorExtendInfo;
        public String creatorGender;
        public String creatorId;
        public String creatorLanguage;
        public String creatorName;
        public String eventFromTemplateInfo;
    }
}
