package com.lorlavia.component.apt;

import com.dordeno.mast.crop.CropModuleService;
import com.lorlavia.lib.annotation.LeafType;
import com.selterel.garvotia.module.service.ICropModuleService;

import leaf.Leaf;
import leaf.LeafDependency;
import leaf.LeafInfo;

public class Leaf_com_selterel_garvotia_module_service_ICropModuleService implements Leaf {
    @Override
    public LeafInfo getLeaf() {
        // Binds ICropModuleService to CropModuleService as a service. The dependency is named by a
        // string, so renaming CropMetaInfo means updating this text too.
        return new LeafInfo(LeafType.SERVICE, ICropModuleService.class, CropModuleService.class, "", new LeafDependency("com.dordeno.mast.crop.CropMetaInfo"));
    }
}
