/*
 * Holds the remote settings for the ad tied to HD export. When the JSON gives no positive export
 * type, the type falls back to one chosen by the SIM country. The ad switch defaults to "open",
 * and isOpen() does not check pro status.
 */
package app.ad.config2;

import com.google.gson.annotations.SerializedName;
import com.dordeno.dorritro.utils.SimCardUtil;
import appcontext.AppContextHolder;

public class HdExportAdConfig extends AdChannelConfig {
    @SerializedName("adSwitch")
    private String adSwitch = "open";

    @SerializedName("exportHdType")
    private int exportHdType;

    public static HdExportAdConfig createDefault() {
        return new HdExportAdConfig();
    }

    /**
     * A value of 0, which is also the default when the key is missing, or any negative value is
     * replaced: "IN" from the SIM gives 3 and every other country gives 1. A positive configured
     * value is returned as it is.
     */
    public int resolveExportHdType() {
        int finalHdType = exportHdType;
        if (finalHdType <= 0) {
            if ("IN".equals(SimCardUtil.getCountryCode(AppContextHolder.getContext()))
            ) {
                finalHdType = 3;
            } else {
                finalHdType = 1;
            }
        }
        return finalHdType;
    }

    /**
     * True only for type 4. Neither fallback value (3 or 1) is 4, so this holds only when the JSON
     * sets exportHdType to 4.
     */
    public boolean isExportHd() {
        int type = resolveExportHdType();
        return type == 4;
    }

    public boolean isOpen() {
        return "open".equalsIgnoreCase(adSwitch);
    }

    @Override
    public String toString() {
        return "HdExportAdConfig{" +
                "adSwitch =" + adSwitch +
                "exportHdType='" + exportHdType + '}';
    }
}
