/*
 * Declares lookups, bulk writes and deletes over installed template records, which are addressed
 * either by file path or by numeric template id.
 */
package com.dordeno.engine.component.template.db;

import com.dordeno.engine.component.template.model.XytInfo;

import java.util.HashMap;
import java.util.List;

/**
 * Template (xyt) record store.
 */
public interface IXytInfoDao {
    void deleteXytInfo(XytInfo xytInfo);

    void deleteXytInfoList(List<XytInfo> xytInfoList);

    void insertOrReplaceInTx(List<XytInfo> xytInfoList);

    /**
     * The map queries key each record by its path or by its ttid.
     */
    HashMap<String, XytInfo> queryAllPathOnly();

    HashMap<Long, XytInfo> queryAllTtidOnly();

    HashMap<Long, XytInfo> queryAllWithOutDft();

    XytInfo queryByPath(String filePath);

    XytInfo queryByTtid(long ttid);

    void updateXytInfoList(List<XytInfo> xytInfoList);
}
