/*
 * Holds the export switch and export type. Unlike most AdKeyConfig types here, isOpen checks only
 * the switch, which defaults to open.
 */
package com.dordeno.dorritro.config;

import com.google.gson.annotations.SerializedName;
import com.dordeno.dorritro.utils.SimCardUtil;

import appcontext.AppContextHolder;

public class HdExportAdConfig extends AdKeyConfig {
    @SerializedName("adSwitch")
    public String adSwitch = "open";
    /**
     * 导出视频HD类型
     */
    @SerializedName("exportHdType")
    public int exportHdType;

    public static HdExportAdConfig create () {
        return new HdExportAdConfig();
    }

    public int getExportHdType() {
        // exportHdType is 0 when the JSON lacks it. Any value of 0 or less falls back to 3 when
        // SimCardUtil reports exactly "IN" (case-sensitive, and null fails the check), and to 1
        // otherwise.
        if (exportHdType <= 0) {
            if ("IN".equals(SimCardUtil.getCountryCode(AppContextHolder.getContext()))) {
                return 3;
            } else {
                return 1;
            }
        }

        return exportHdType;
    }

    /**
     * Only a configured value of 4 makes this true, because the fallback returns 3 or 1.
     */
    public boolean isHdType() {
        return getExportHdType() == 4;
    }

    public boolean isOpen() {
        return "open".equalsIgnoreCase(adSwitch);
    }

    @Override
    public String toString() {
        return "HdExportAdConfig{" +
                "adSwitch =" + adSwitch +
                "exportHdType='" + exportHdType+
                '}';
    }
}
