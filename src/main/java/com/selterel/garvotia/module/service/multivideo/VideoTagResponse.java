package com.selterel.garvotia.module.service.multivideo;

/**
 * Trending video tags, as the tag API returns them.
 */
public class VideoTagResponse {

    /** One tag: its text and an optional background image. */
    public static class TagBean {
        private String name;
        private String showImg;

        public String getName() {
            return name;
        }

        public String getShowImg() {
            return showImg;
        }
    }
}
