/*
 * Gives access to a project's source models and to the cloud rules of their templates. It applies
 * add, delete or update edits, either to a list of sources at once or to a single source, and it
 * also takes a list of replacements.
 */
package com.dordeno.engine.component.vvc.vvcsdk.api;

import com.dordeno.engine.component.vvc.vvcsdk.model.VVCSourceModel;
import com.dordeno.engine.component.vvc.vvcsdk.model.VVCTemplateInfo;
import com.dordeno.engine.component.vvc.vvcsdk.model.type.VVCSdkType;

import java.util.List;

/**
 * Reads and edits the replaceable sources of a loaded VVC project.
 */
public interface IVVCSourceOperate {

    List<VVCSourceModel> getAllListData();

    List<VVCTemplateInfo> getSourceRuleList();

    /**
     * One operation type applies to every source in the list, whereas editSourceByType takes a
     * single source.
     */
    void editSource(VVCSdkType.VVCOperateType type, List<VVCSourceModel> sourceModelList);

    void editSourceByType(VVCSdkType.VVCOperateType type, VVCSourceModel sourceModel);

    void replaceList(List<VVCSourceModel> replaceList);
}
