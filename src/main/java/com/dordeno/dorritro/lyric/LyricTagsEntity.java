/*
 * Serializable model of a list of tag classes, each with an id, order number, cover, name, icon
 * flag, language tag and a free-form extend string. The recommended state is not a field of its
 * own; it is read out of extend.
 */
package com.dordeno.dorritro.lyric;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @brief 歌词标签
 */
public class LyricTagsEntity implements Serializable {

    private List<ClasslistBean> classlist;

    public List<ClasslistBean> getClasslist() {
        return classlist;
    }

    public void setClasslist(List<ClasslistBean> classlist) {
        this.classlist = classlist;
    }

    @Override
    public String toString() {
        return "LyricTagsEntity{" +
                "classlist=" + classlist +
                '}';
    }

    public static class ClasslistBean implements Serializable {

        private int classid;
        private int orderno;
        private String cover;
        private String classname;
        private boolean showIcon;   // 是否显示角标
        /**
         * Raw JSON text; isRecommend parses it again on every call rather than caching the result.
         */
        private String extend;
        private String langTag;

        public int getClassid() {
            return classid;
        }

        public void setClassid(int classid) {
            this.classid = classid;
        }

        public String getClassname() {
            return classname;
        }

        public String getLangTag() {
            return langTag;
        }

        public void setLangTag(String lang) {
            this.langTag = lang;
        }

        public int getOrderno() {
            return orderno;
        }

        public void setOrderno(int orderno) {
            this.orderno = orderno;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getExtend() {
            return extend;
        }

        /**
         * Reads the isRecommend key with optInt, so a missing key or one that cannot become a
         * number yields 0, and only 1 counts as recommended. For example, extend {"isRecommend":1}
         * gives true and {"isRecommend":2} gives false. A null or empty extend returns false
         * without parsing, and text that is not a JSON object is logged and also gives false.
         */
        public boolean isRecommend() {
            if (TextUtils.isEmpty(extend)) {
                return false;
            }
            try {
                JSONObject jsonObject = new JSONObject(extend);
                int isRecommend = jsonObject.optInt("isRecommend");
                return isRecommend == 1;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return false;
        }

        public void setExtend(String extend) {
            this.extend = extend;
        }

        public boolean isShowIcon() {
            return showIcon;
        }

        public void setShowIcon(boolean showIcon) {
            this.showIcon = showIcon;
        }

        public void setClassname(String classname) {
            this.classname = classname;
        }

        /**
         * Leaves out showIcon, extend and langTag, so two logged entries can look the same while
         * differing in those fields.
         */
        @Override
        public String toString() {
            return "ClasslistBean{" +
                    "cover='" + cover + '\'' +
                    ", classid=" + classid +
                    ", orderno=" + orderno +
                    ", classname='" + classname + '\'' +
                    '}';
        }
    }
}
