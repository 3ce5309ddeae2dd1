/*
 * Serializable holder for a list of template groups. Each TemplateGroupListBean keeps banner,
 * title, icon, intro, language, event, counts, an order number and publish and expire times as
 * plain fields with getters and setters, and does no validation or conversion.
 */
package com.dordeno.dorritro.template;

import java.io.Serializable;
import java.util.List;

public class TemplatePackageList implements Serializable {
    /**
     * A fixed serialVersionUID keeps streams written earlier readable while the fields stay
     * compatible; changing it makes older streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 6855543380933250183L;
    /**
     * The field name differs from its accessors, so anything that maps by field name sees
     * templategrouplist; it stays null until set.
     */
    private List<TemplateGroupListBean> templategrouplist;

    public List<TemplateGroupListBean> getTemplateGroupListBeanList() {
        return templategrouplist;
    }

    public void setTemplateGroupListBeanList(List<TemplateGroupListBean> templategrouplist) {
        this.templategrouplist = templategrouplist;
    }

    /**
     * Static nested, so it can be serialized on its own without an outer instance.
     */
    public static class TemplateGroupListBean implements Serializable {
        private static final long serialVersionUID = 2478663643115972835L;
        private String banner;
        /**
         * 模版组的唯一码
         */
        private String groupcode;
        /**
         * 模版组title
         */
        private String title;
        /**
         * 模版组的标签图标
         */
        private String icon;
        /**
         * 模版组的简介
         */
        private String intro;
        /**
         * 模版支持的语言
         */
        private String lang;
        private String event;
        private int size;
        /**
         * The accessors are isNew and setNew(aNew), the boolean bean form that drops the "is"
         * prefix from the property name.
         */
        private boolean isNew;//是否是新的模板
        /**
         * 新模版个数
         */
        private int newcount;
        /**
         * 模版发布时间
         */
        private String publishtime;
        /**
         * 模版过期时间
         */
        private String expiretime;
        /**
         * 序号
         */
        private int orderno;

        /**
         * Public, unlike the other fields, yet it also has a getter and setter; as a non-transient
         * field it is serialized with the rest.
         */
        public String testExtraInfo;

        /**
         * Returns the static serialVersionUID; it reads no instance state.
         */
        public static long getSerialVersionUID() {
            return serialVersionUID;
        }

        public String getBanner() {
            return banner;
        }

        public String getEvent() {
            return event;
        }

        /**
         * Publish and expire times are kept as raw strings; nothing here parses or compares them.
         */
        public String getExpiretime() {
            return expiretime;
        }

        public String getGroupcode() {
            return groupcode;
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

        public int getNewcount() {
            return newcount;
        }

        /**
         * orderno, size and newcount are 0 when never set, and the strings are null.
         */
        public int getOrderno() {
            return orderno;
        }

        public String getPublishtime() {
            return publishtime;
        }

        public int getSize() {
            return size;
        }

        public String getTestExtraInfo() {
            return testExtraInfo;
        }

        public String getTitle() {
            return title;
        }

        public boolean isNew() {
            return isNew;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public void setEvent(String event) {
            this.event = event;
        }

        public void setExpiretime(String expiretime) {
            this.expiretime = expiretime;
        }

        public void setGroupcode(String groupcode) {
            this.groupcode = groupcode;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setLang(String lang) {
            this.lang = lang;
        }

        public void setNew(boolean aNew) {
            isNew = aNew;
        }

        public void setNewcount(int newcount) {
            this.newcount = newcount;
        }

        public void setOrderno(int orderno) {
            this.orderno = orderno;
        }

        public void setPublishtime(String publishtime) {
            this.publishtime = publishtime;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setTestExtraInfo(String testExtraInfo) {
            this.testExtraInfo = testExtraInfo;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
