/*
 * Holds VVCTemplateInfo records in an in-memory map keyed by template code, backed by a
 * TemplateStore. Inserts write to both layers, and deleteAll empties both. A single lookup tries
 * the map, then the store, and returns a record only if its timestamp is newer than seven days
 * before now. Batch lookup runs the single lookup for each id and drops misses and stale records.
 */
package app.vvc.dao;

import android.text.TextUtils;

import app.vvc.db.TemplateStore;
import logging.Logger;

import com.dordeno.engine.component.vvc.vvcsdk.model.VVCTemplateInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class TemplateDaoImpl implements TemplateDao {
    private static final String TAG = "VVCTemplateDaoImpl";

    private ConcurrentHashMap<String, VVCTemplateInfo> cache = new ConcurrentHashMap<>();
    private TemplateStore store = new TemplateStore();

    /**
     * 判断刷新时间是否在一周内, 如果在一周内则有效, 否则无效
     */
    private boolean isWithinWeek(long refreshTime) {
        // Subtracts seven calendar days from the current time and compares in epoch milliseconds.
        // The comparison is strict, so a timestamp exactly seven days old counts as expired: with
        // now minus seven days equal to T, a refreshTime of T+1 is valid and T is not.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.DAY_OF_MONTH, -7);
        return calendar.getTime().getTime() < refreshTime;
    }

    @Override
    public List<VVCTemplateInfo> queryAll(List<String> ids) {
        // A null or empty id list yields a new empty list, never null.
        if (ids == null || ids.size() == 0) {
            return new ArrayList<>();
        }
        List<VVCTemplateInfo> result = new ArrayList<>();
        for (String id : ids) {
            VVCTemplateInfo templateRelation = query(id);
            if (templateRelation != null) {
                result.add(templateRelation);
            }
        }
        return result;
    }

    @Override
    public void insertAll(List<VVCTemplateInfo> data) {
        // 检查数据
        if (data == null || data.size() == 0) {
            return;
        }

        long startTime = System.currentTimeMillis();
        List<VVCTemplateInfo> dataFromDB = new ArrayList<>();
        // 添加到缓存
        for (VVCTemplateInfo item : data) {
            // Items with the same template code overwrite earlier ones in the map, but every item,
            // duplicates included, is passed to the store.
            cache.put(item.getTemplateCode(), item);
            dataFromDB.add(item);
        }
        store.addItems(dataFromDB);
        Logger.info(TAG, "insertAll time = " + (System.currentTimeMillis() - startTime) + "ms" );
    }

    @Override
    public void deleteAll() {
        cache.clear();
        store.deleteAll();
    }

    @Override
    public VVCTemplateInfo query(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        VVCTemplateInfo result = null;
        // 从缓存中查询
        if(cache.containsKey(id)) {
            result = cache.get(id);
        }
        // 从本地数据库查询
        else {
            // A store hit is not put into the map, so later queries for the same code read the
            // store again.
            result = store.query(id);
        }

        // 1周内都有效
        if(result != null && isWithinWeek(result.getTimeStamp()))
        {
            return result;
        }

        // Stale records stay in both the map and the store and are only hidden from callers here.
        return null;
    }
}
