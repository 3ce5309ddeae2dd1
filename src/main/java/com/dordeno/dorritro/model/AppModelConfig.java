package com.dordeno.dorritro.model;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of /api/rest/support/configuration for one modelCode: its entries.
 */
public class AppModelConfig implements Serializable {

    private List<ModelConfig> toolsConfig;

    public List<ModelConfig> getToolsConfig() {
        return toolsConfig;
    }
}
