package com.dordeno.dorritro.entity;

import java.io.Serializable;

/**
 * The device's performance level as stored under "SP_KEY_DEVICE_LEVEL_INFO"; the beauty level
 * picks the camera's beauty preset.
 */
public class DeviceLevelEntity implements Serializable {

    private String beautyLevel;

    public String getBeautyLevel() {
        return beautyLevel;
    }

    /**
     * Used while nothing is stored: level "3", the camera's own default preset.
     */
    public static DeviceLevelEntity getDefault() {
        DeviceLevelEntity entity = new DeviceLevelEntity();
        entity.beautyLevel = "3";
        return entity;
    }
}
