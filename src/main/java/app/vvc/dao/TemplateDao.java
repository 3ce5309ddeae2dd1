/*
 * Contract for batch and single lookup, batch saving and clearing of VVCTemplateInfo records keyed
 * by template code.
 */
package app.vvc.dao;

import com.dordeno.engine.component.vvc.vvcsdk.model.VVCTemplateInfo;

import java.util.List;

public interface TemplateDao {

    /**
     * 根据模板code列表, 批量查询模板信息
     */
    List<VVCTemplateInfo> queryAll(List<String> ids);

    /**
     * 批量保存模板信息到缓存和本地存储
     */
    void insertAll(List<VVCTemplateInfo> templateRelations);

    /**
     * 清空所有缓存
     */
    void deleteAll();

    /**
     * 根据模板code, 查询模板信息
     */
    VVCTemplateInfo query(String id);
}
