package app.api;

import com.lorlavia.mobile.tools.service.upload.HashTagBean;
import com.selterel.garvotia.module.service.multivideo.VideoTagRecommendEntity;
import com.dordeno.dorritro.entity.base.BaseDataWrapper;

import g.c.j_2;

import java.util.Map;

import p.z.d_2;
import p.z.e_2;
import p.z.o_2;

public interface HashTagApi {

    /**
     * Params here take Object values, while fetchRecommendTags accepts only String values.
     */
    @e_2
    @o_2("/api/rest/support/template/hashtag")
    j_2<BaseDataWrapper<HashTagBean>> fetchHashTags(@d_2 Map<String, Object> params);

    /**
     * 获取推荐tag
     */
    @e_2
    @o_2("/api/rest/support/recommendtags")
    j_2<BaseDataWrapper<VideoTagRecommendEntity>> fetchRecommendTags(@d_2 Map<String, String> params);

}
