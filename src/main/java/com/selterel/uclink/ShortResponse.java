/*
 * Models the result of shortening one link. The outer serializable class holds nothing but a
 * nested item type. That item's private fields carry the short code, short and long URLs, a
 * success flag, an error code and message, and a name. An item is filled either by its setters one
 * at a time or, for a successful result, by the static factory.
 */
package com.selterel.uclink;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 短链Response实体
 */
@Keep
public class ShortResponse implements Serializable {

    @Keep
    public static class ShortResponseItem {
        private String short_code;
        private String url_short;
        private String url_long;
        /**
         * An item created with new and left alone has success false; only the factory or
         * setSuccess(true) makes it true.
         */
        private boolean success;
        private String error_code;
        private String error_mes;
        private String name;

        /**
         * Puts origin into url_long and Shortlink into url_short and marks success, leaving
         * short_code, both error fields and name null.
         */
        public static ShortResponseItem newSuccessInstance(String origin, String Shortlink) {
            ShortResponseItem shortResponseItem = new ShortResponseItem();
            shortResponseItem.setUrl_long(origin);
            shortResponseItem.setUrl_short(Shortlink);
            shortResponseItem.setSuccess(true);

            return shortResponseItem;
        }

        public String getError_code() {
            return this.error_code;
        }

        public String getError_mes() {
            return this.error_mes;
        }

        public String getName() {
            return this.name;
        }

        public String getShort_code() {
            return this.short_code;
        }

        /**
         * Named getSuccess rather than isSuccess, and returns the primitive flag.
         */
        public boolean getSuccess() {
            return this.success;
        }

        public String getUrl_long() {
            return this.url_long;
        }

        public String getUrl_short() {
            return this.url_short;
        }

        public void setError_code(String error_code) {
            this.error_code = error_code;
        }

        public void setError_mes(String error_mes) {
            this.error_mes = error_mes;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setShort_code(String short_code) {
            this.short_code = short_code;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public void setUrl_long(String url_long) {
            this.url_long = url_long;
        }

        public void setUrl_short(String url_short) {
            this.url_short = url_short;
        }

        @Override
        public String toString() {
            // String fields are wrapped in single quotes, so an unset one prints as 'null', while
            // success prints unquoted.
            return "ShortResponseItem{short_code='" + this.short_code + "', url_short='" + this.url_short + "', url_long='" + this.url_long + "', success=" + this.success + ", error_code='" + this.error_code + "', error_mes='" + this.error_mes + "', name='" + this.name + "'}";
        }

    }
}
