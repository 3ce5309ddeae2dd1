/*
 * Registers a SERVICE leaf in the router tree that binds ICropModuleService to CropModuleService,
 * with an empty string and a branch naming CropMetaInfo by class name.
 */
package com.lorlavia.component.apt;

import com.dordeno.mast.crop.CropModuleService;
import com.lorlavia.lib.annotation.LeafType;
import com.selterel.garvotia.module.service.ICropModuleService;

import app.router.tree.TreeNode;
import app.router.tree.TreeBranch;
import app.router.tree.TreeLeaf;

public class Leaf_com_selterel_garvotia_module_service_ICropModuleService implements TreeNode {
    @Override
    public TreeLeaf getLeaf() {
        return new TreeLeaf(LeafType.SERVICE, ICropModuleService.class, CropModuleService.class, "", new TreeBranch("com.dordeno.mast.crop.CropMetaInfo"));
    }
}
