package com.dordeno.dorritro.config;

import java.util.HashMap;
import java.util.Map;

/**
 * Remote config "RELEASE_TEMPLATE_TOPN_V_4_2_0": the hot-template switch, the N1/N2 counts and
 * the top-N place of each hot group code.
 */
public class TemplateOrderConfig {

    private boolean open;
    private boolean openNewUserPlanC;
    private int n1;
    private int n2;
    private Map<String, PlaceConfig> hotTemplates = new HashMap<>();

    /**
     * The values used in test mode when the remote config has none: switched off, no hot group.
     */
    public static TemplateOrderConfig testValue() {
        return new TemplateOrderConfig();
    }

    public boolean isOpen() {
        return open;
    }

    public boolean isOpenNewUserPlanC() {
        return openNewUserPlanC;
    }

    public int getN1() {
        return n1;
    }

    public int getN2() {
        return n2;
    }

    public Map<String, PlaceConfig> getHotTemplates() {
        return hotTemplates == null ? new HashMap<String, PlaceConfig>() : hotTemplates;
    }

    public static class PlaceConfig {

        private int topN;

        /**
         * A group without its own place: top N of 0.
         */
        public static PlaceConfig defaultValue() {
            return new PlaceConfig();
        }

        public int getTopN() {
            return topN;
        }
    }
}
