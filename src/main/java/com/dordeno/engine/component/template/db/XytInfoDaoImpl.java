/*
 * Keeps an in-memory mirror of the stored template records, indexed both by file path and by the
 * numeric ttid, in front of the persistent XytInfoDao. The constructor loads every row once. It
 * drops rows whose non-local file is missing or whose path repeats an earlier row, and removes
 * those rows from storage. Each write updates the two maps and then the DAO. Reads are answered
 * from the maps alone, and the bulk queries return copies.
 */
package com.dordeno.engine.component.template.db;

import com.dordeno.engine.component.template.database.XytInfoDao;
import com.dordeno.engine.component.template.model.FromType;
import com.dordeno.engine.component.template.model.XytInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class XytInfoDaoImpl implements IXytInfoDao {

    public static final String SUB_TAG = "--->XytDB-->";

    /**
     * Keyed by filePath. The first record seen for a path stays, and insertOrReplaceInTx uses this
     * map to decide which records reach storage.
     */
    private ConcurrentHashMap<String, XytInfo> mXytCacheMap = new ConcurrentHashMap<>();
    /**
     * Keyed by ttidLong. A later record with the same ttid replaces the earlier one.
     */
    private ConcurrentHashMap<Long, XytInfo> mQueryMap = new ConcurrentHashMap<>();

    private XytInfoDao mXytInfoDao;

    public XytInfoDaoImpl() {
        long start = System.currentTimeMillis();
        mXytInfoDao = new XytInfoDao();
        List<XytInfo> xytInfoList = mXytInfoDao.getAllItem();
        List<XytInfo> deleteList = new ArrayList<>();
        for (XytInfo xytInfo : xytInfoList) {
            // Records from the Local source are kept even when their file is absent; records from
            // any other source need their file on disk.
            if (xytInfo.fromType != FromType.Local.value() && !new File(xytInfo.getFilePath()).exists()) {
                deleteList.add(xytInfo);
            } else {
                // The ttid entry is added before the duplicate-path check. With two rows for path
                // A, ttid 1 then ttid 2, both ttids stay in mQueryMap, only ttid 1 is in
                // mXytCacheMap, and row 2 is removed from storage.
                mQueryMap.put(xytInfo.ttidLong, xytInfo);
                if (!mXytCacheMap.containsKey(xytInfo.filePath)) {
                    mXytCacheMap.put(xytInfo.filePath, xytInfo);
                } else {
                    deleteList.add(xytInfo);
                }
            }
        }

        // All rows collected above are removed in one batch call.
        mXytInfoDao.removeItems(deleteList);
        String info = "CacheMap=" + mXytCacheMap.size() + ",QueryMap=" + mQueryMap.size() + ",deleteList=" + deleteList.size() + ",cost=" + (System.currentTimeMillis() - start) + "ms";

    }

    @Override
    public void deleteXytInfo(XytInfo xytInfo) {
        if (xytInfo == null) {
            return;
        }

        // Storage is cleared by the ttid column, so every stored row with that ttid goes, not only
        // the one matching this object.
        mQueryMap.remove(xytInfo.ttidLong);
        mXytCacheMap.remove(xytInfo.filePath);
        mXytInfoDao.removeItemsByField(XytInfoDao.TtidLong.columnName,
                String.valueOf(xytInfo.ttidLong));
    }

    @Override
    public void deleteXytInfoList(List<XytInfo> xytInfoList) {
        if (xytInfoList == null
                || xytInfoList.size() == 0) {
            return;
        }

        // Both maps are cleared before the batch removal below.
        for (XytInfo xytInfo : xytInfoList) {
            mQueryMap.remove(xytInfo.ttidLong);
            mXytCacheMap.remove(xytInfo.filePath);
        }

        mXytInfoDao.removeItems(xytInfoList);
    }

    @Override
    public void insertOrReplaceInTx(List<XytInfo> xytInfoList) {
        if (xytInfoList == null
                || xytInfoList.size() == 0) {
            return;
        }
        long start = System.currentTimeMillis();
        List<XytInfo> insertList = new ArrayList<>();
        for (XytInfo xytInfo : xytInfoList) {

            // The ttid entry is always replaced. A record whose path is already cached is not
            // written to storage, and the path map keeps the older object.
            mQueryMap.put(xytInfo.ttidLong, xytInfo);
            if (!mXytCacheMap.containsKey(xytInfo.filePath)) {
                mXytCacheMap.put(xytInfo.filePath, xytInfo);
                insertList.add(xytInfo);
            }
        }

        mXytInfoDao.addItems(insertList);

        String info = "insert xytList.size=" + xytInfoList.size() + ",insert.size=" + insertList.size()
                + ",cost=" + (System.currentTimeMillis() - start) + "ms";

    }

    @Override
    public HashMap<String, XytInfo> queryAllPathOnly() {
        // The copy lets callers change the returned map without touching the cache.
        return new HashMap<String, XytInfo>(mXytCacheMap);
    }

    @Override
    public HashMap<Long, XytInfo> queryAllTtidOnly() {
        return new HashMap<>(mQueryMap);
    }

    @Override
    public HashMap<Long, XytInfo> queryAllWithOutDft() {
        HashMap<Long, XytInfo> map = new HashMap<>();
        // The key set is a live view of the concurrent map, so iterating it while other threads
        // write does not throw.
        Set<Long> longs = mQueryMap.keySet();

        try {
            for (Long aLong : longs) {
                // entries without a value are skipped as well
                boolean inDefault = true;
                if (mQueryMap.get(aLong) != null) {
                    // Only records whose isTemplateDefault() is false end up in the result.
                    inDefault = mQueryMap.get(aLong).isTemplateDefault();
                }

                if (!inDefault) {
                    map.put(aLong, mQueryMap.get(aLong));
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return map;
    }


    @Override
    public XytInfo queryByPath(String filePath) {
        return mXytCacheMap.get(filePath);
    }

    @Override
    public XytInfo queryByTtid(long ttid) {
        return mQueryMap.get(ttid);
    }

    @Override
    public void updateXytInfoList(List<XytInfo> xytInfoList) {
        if (xytInfoList == null
                || xytInfoList.size() == 0) {
            return;
        }
        long start = System.currentTimeMillis();
        List<XytInfo> updateList = new ArrayList<>();
        for (XytInfo xytInfo : xytInfoList) {

            // Existing map entries are left as they are, so the maps can keep an earlier object
            // while storage receives the new one.
            if (!mQueryMap.containsKey(xytInfo.ttidLong)) {
                mQueryMap.put(xytInfo.ttidLong, xytInfo);
            }
            if (!mXytCacheMap.containsKey(xytInfo.filePath)) {
                mXytCacheMap.put(xytInfo.filePath, xytInfo);
            }

            updateList.add(xytInfo);
        }

        // Every record in the input goes to storage, whether or not it was already in the maps.
        mXytInfoDao.updateMultipleItems(updateList);

        String info = "update xytList.size=" + xytInfoList.size() + ",insert.size=" + updateList.size()
                + ",cost=" + (System.currentTimeMillis() - start) + "ms";
    }

}
