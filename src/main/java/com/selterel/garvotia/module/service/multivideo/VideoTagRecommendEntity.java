package com.selterel.garvotia.module.service.multivideo;

import java.util.List;

/**
 * The recommended tags that the tag API returns for a page (the search page's trending tags).
 */
public class VideoTagRecommendEntity {

    private List<VideoTagResponse.TagBean> tags;

    public List<VideoTagResponse.TagBean> getTags() {
        return tags;
    }
}
