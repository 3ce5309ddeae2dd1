package com.dordeno.dorritro.materialstatistics;

/**
 * Material statistics: where a material was used from, as the editors report it.
 */
public class MaterialStatisticsManager {

    /** The screen a material was used from. */
    public enum From {
        gallery_edit, capture_edit, unknow
    }
}
