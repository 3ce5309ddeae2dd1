/*
 * Maps the JSON key adLayoutType to an int layout type, which defaults to 0.
 */
package app.ad.config2;

import com.google.gson.annotations.SerializedName;

public class LayoutTypeConfig {
    @SerializedName("adLayoutType")
    private int layoutType = 0;

    public int getLayoutType() {
        return layoutType;
    }
}
