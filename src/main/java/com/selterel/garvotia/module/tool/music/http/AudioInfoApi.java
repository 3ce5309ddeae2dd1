package com.selterel.garvotia.module.tool.music.http;

import com.lorlavia.mobile.tools.service.music.AudioInfo;
import com.dordeno.dorritro.entity.base.BaseDataWrapper;

import java.util.Map;

import lo.j_2;

import ts.d_2;
import ts.e_2;
import ts.o_2;

/**
 * Both methods post the same map to the same path and differ only in name.
 */
public interface AudioInfoApi {

    @e_2
    @o_2("/api/rest/support/v2/audioinfo")
    j_2<BaseDataWrapper<AudioInfo>> queryAudioInfo(@d_2 Map<String, String> map);

    @e_2
    @o_2("/api/rest/support/v2/audioinfo")
    j_2<BaseDataWrapper<AudioInfo>> queryAudioInfoAgain(@d_2 Map<String, String> map);
}
