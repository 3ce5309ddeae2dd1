/*
 * Read-only shape for a page of templates: the outer class holds the list, and each
 * TemplatelistBean holds one entry. Neither class has setters or a constructor that takes values,
 * so the fields can only be filled by something that writes private fields directly, such as a
 * reflection-based JSON reader. Application code only reads them. To be stored, an entry has to be
 * copied field by field into a TemplateRecord subclass, and several names differ between the two.
 */
package com.dordeno.wecycle.module.db.entity;

import java.util.List;

/**
 * One page of a template list as the server sends it; the field names are those of the JSON.
 */
public class TemplatePackage {

    /**
     * Has no initializer, so it stays null until the reader fills it.
     */
    private List<TemplatelistBean> templatelist;

    /**
     * Returns the held list itself. It is null when nothing was filled in, so callers must check
     * for null before they iterate.
     */
    public List<TemplatelistBean> getTemplatelist() {
        return templatelist;
    }

    /**
     * Static so that a reader can create entries without an outer instance. It has no setters, so
     * entries cannot be changed in code.
     */
    public static class TemplatelistBean {
        /**
         * TemplateRecord stores these two as appmaxcode and appmincode, so the FromTemplate suffix
         * has to be dropped by hand when copying. Nothing here checks that the minimum is at most
         * the maximum.
         */
        private int appmaxcodeFromTemplate;
        private int appmincodeFromTemplate;
        private int audioFlag;
        private String author;
        private String creatorAddress;
        private String creatorAvatarUrl;
        private String creatorBirthday;
        private String creatorCountry;
        private String creatorExtendInfo;
        private String creatorGender;
        private String creatorId;
        private String creatorLanguage;
        private String creatorName;
        /**
         * Numeric fields read 0 when the reader leaves them unset, so 0 cannot be told apart from
         * a missing value.
         */
        private int duration;
        private String event;
        private String eventFromTemplateInfo;
        private String extendFromTemplateInfoCountry;
        private int height;
        /**
         * hotFlag, newFlag and recommendFlag are camel-cased here but all lower case in
         * TemplateRecord, so a case-sensitive copy by name misses them.
         */
        private int hotFlag;
        private String icon;
        private String intro;
        private String lang;
        private int likecount;
        private int newFlag;
        private int orderno;
        private int points;
        private int previewtype;
        private String previewurl;
        /**
         * The only long in the entry; TemplateRecord also keeps it as a long, so no narrowing
         * happens on copy.
         */
        private long publishtime;
        private int recommendFlag;
        private String scenecode;
        /**
         * Named showImage here but showImg in TemplateRecord.
         */
        private String showImage;
        private String subTcid;
        /**
         * tcid and subTcid are both strings. TemplateRecord has tcid but no subTcid, so subTcid is
         * lost on a name-based copy.
         */
        private String tcid;
        private String templateCode;
        private String templateExtend;
        private int templateImgLength;
        private String templateRule;
        private int templateTextLength;
        /**
         * There is no templateurl in TemplateRecord, which has downurl and previewurl instead;
         * previewurl is the only one of these with the same name in both.
         */
        private String templateurl;
        private String title;
        private String traceId;
        /**
         * Only the string form of the id is sent; the ttidLong kept by stored records has to be
         * set separately.
         */
        private String ttid;
        private String ver;
        private int width;

        /**
         * Every getter returns its field unchanged; string getters may return null.
         */
        public int getAppmaxcodeFromTemplate() {
            return appmaxcodeFromTemplate;
        }

        public int getAppmincodeFromTemplate() {
            return appmincodeFromTemplate;
        }

        public int getAudioFlag() {
            return audioFlag;
        }

        public String getAuthor() {
            return author;
        }

        public String getCreatorAddress() {
            return creatorAddress;
        }

        public String getCreatorAvatarUrl() {
            return creatorAvatarUrl;
        }

        public String getCreatorBirthday() {
            return creatorBirthday;
        }

        public String getCreatorCountry() {
            return creatorCountry;
        }

        public String getCreatorExtendInfo() {
            return creatorExtendInfo;
        }

        public String getCreatorGender() {
            return creatorGender;
        }

        public String getCreatorId() {
            return creatorId;
        }

        public String getCreatorLanguage() {
            return creatorLanguage;
        }

        public String getCreatorName() {
            return creatorName;
        }

        public int getDuration() {
            return duration;
        }

        public String getEvent() {
            return event;
        }

        public String getEventFromTemplateInfo() {
            return eventFromTemplateInfo;
        }

        public String getExtendFromTemplateInfoCountry() {
            return extendFromTemplateInfoCountry;
        }

        public int getHeight() {
            return height;
        }

        public int getHotFlag() {
            return hotFlag;
        }

        public String getIcon() {
            return icon;
        }

        public String getIntro() {
            return intro;
        }

        public String getLang() {
            return lang;
        }

        public int getLikecount() {
            return likecount;
        }

        public int getNewFlag() {
            return newFlag;
        }

        public int getOrderno() {
            return orderno;
        }

        public int getPoints() {
            return points;
        }

        public int getPreviewtype() {
            return previewtype;
        }

        public String getPreviewurl() {
            return previewurl;
        }

        public long getPublishtime() {
            return publishtime;
        }

        public int getRecommendFlag() {
            return recommendFlag;
        }

        public String getScenecode() {
            return scenecode;
        }

        public String getShowImage() {
            return showImage;
        }

        public String getSubTcid() {
            return subTcid;
        }

        public String getTcid() {
            return tcid;
        }

        public String getTemplateCode() {
            return templateCode;
        }

        public String getTemplateExtend() {
            return templateExtend;
        }

        public int getTemplateImgLength() {
            return templateImgLength;
        }

        public String getTemplateRule() {
            return templateRule;
        }

        public int getTemplateTextLength() {
            return templateTextLength;
        }

        public String getTemplateurl() {
            return templateurl;
        }

        public String getTitle() {
            return title;
        }

        public String getTraceId() {
            return traceId;
        }

        public String getTtid() {
            return ttid;
        }

        public String getVer() {
            return ver;
        }

        public int getWidth() {
            return width;
        }
    }
}
