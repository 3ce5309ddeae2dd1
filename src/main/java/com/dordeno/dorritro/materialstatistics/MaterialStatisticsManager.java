package com.dordeno.dorritro.materialstatistics;

import com.lorlavia.mobile.common.service.userbehavior.XYUserBehaviorService;
import com.lorlavia.mobile.tools.service.MaterialStep;

import java.util.HashMap;

import app.apk.UserBehaviorStats;

/**
 * Material statistics: where a material was used from, as the editors report it, and the
 * materials shown to the user (the camera's filters).
 */
public class MaterialStatisticsManager {
    private static final MaterialStatisticsManager INSTANCE = new MaterialStatisticsManager();

    /** The screen a material was used from. */
    public enum From {
        gallery_edit, capture_edit, unknow, camera
    }

    /** The kind of material. */
    public enum Type {
        camera_filter
    }

    /** The music kind of a material that has one. */
    public enum MusicSubtype {
        none
    }

    public static MaterialStatisticsManager getInstance() {
        return INSTANCE;
    }

    public void reportShow(long ttid, Type type, MusicSubtype subtype, From from, long videoPid, String materialId,
                           MaterialStep step) {
        XYUserBehaviorService service = UserBehaviorStats.getUserBehaviorService();
        if (service == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("ttid", String.valueOf(ttid));
        map.put("type", type.name());
        map.put("subtype", subtype.name());
        map.put("from", from.name());
        map.put("video_pid", String.valueOf(videoPid));
        map.put("material_id", String.valueOf(materialId));
        map.put("step", String.valueOf(step));
        service.onKVEvent("Material_Show", map);
    }
}
