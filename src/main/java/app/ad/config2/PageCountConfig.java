/*
 * Loads the home page count setting from ConfigManager. Debug and test builds read a different key
 * from release builds. Whenever nothing is stored, the result falls back to a default instance,
 * and the getter falls back to "10".
 */
package app.ad.config2;

import androidx.annotation.NonNull;
import commonutils.file.BuildFlags;
import remoteconfig.ConfigManager;

public class PageCountConfig {

    private String pageCount;

    public static PageCountConfig createDefault() {
        return new PageCountConfig();
    }

    /**
     * A null value, whether from the default instance or from missing data, reads as "10".
     */
    public String getPageCount() {
        if (pageCount == null) {
            return "10";
        }
        return pageCount;
    }

    public void setPageCount(String pageCount) {
        this.pageCount = pageCount;
    }

    @NonNull
    public static PageCountConfig loadConfig() {
        // Either build flag selects the debug key; otherwise the release key is used.
        PageCountConfig config = ConfigManager.getInstance().getConfig(
                BuildFlags.isDebug || BuildFlags.isTest ? "debug_home_page_count_v_1_2_2" :"RELEASE_HOME_PAGE_COUNT_V_1_2_2",
                PageCountConfig.class);
        if (config == null) {
            config = createDefault();
        }
        return config;
    }

}
