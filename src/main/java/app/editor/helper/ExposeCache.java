/*
 * Tracks, per category id, which template ttids have been exposed, using two static maps shared by
 * the single instance with no synchronization. A set per category remembers every ttid recorded so
 * far, so repeats are ignored. A parallel list holds ttids waiting to be taken out. putExpose
 * feeds both structures, addExposedList appends to the list alone, and takeExposedList drains the
 * list and returns a copy.
 */
package app.editor.helper;

import com.lorlavia.mobile.tools.service.template.VidTemplate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 按分类记录已曝光模板的 ttid
 */
public final class ExposeCache {
    public static final ExposeCache instance = new ExposeCache();
    private ExposeCache() {
    }
    /**
     * Dedup set per category; clearCategory empties only this set, so ttids already queued in the
     * pending list stay there.
     */
    private static final Map<String, Set<String>> exposedTtids = new HashMap<>();
    /**
     * Pending ttids per category in insertion order; it can hold duplicates when filled through
     * addExposedList.
     */
    private static final Map<String, List<String>> exposedTtidLists = new HashMap<>();

    public final void clearAll() {
        exposedTtids.clear();
        exposedTtidLists.clear();
    }

    public final void clearCategory(@Nullable String categoryId) {
        if (categoryId==null||categoryId.length() == 0) return;
        // Null or empty ids and categories without a set are ignored. A cleared set stays in the
        // map, so later putExpose calls reuse it and can queue the same ttids again.
        if (exposedTtids.get(categoryId)==null||exposedTtids.get(categoryId).isEmpty()) return;

        Set<String> set = exposedTtids.get(categoryId);
        if (set != null) {
            set.clear();
        }
    }

    //取出该分类已曝光的 ttid 列表，并清空缓存中的列表
    @NotNull
    public final List<String> takeExposedList(@Nullable String categoryId) {
        if (categoryId==null||categoryId.length() == 0 || exposedTtidLists.get(categoryId)==null || exposedTtidLists.get(categoryId).isEmpty()) return CollectionsKt.emptyList();

        // Copied before clearing, because clearing the stored list would otherwise empty the
        // returned list too; e.g. pending [a, b] returns [a, b], and the stored list becomes []
        // but stays in the map.
        List<String> list = new ArrayList<String>(exposedTtidLists.get(categoryId));
        List<String> ttidList = exposedTtidLists.get(categoryId);
        if (ttidList != null) {
            ttidList.clear();
        }

        return list;
    }

    /**
     * Appends without checking or updating the dedup set, so a ttid passed here can be queued
     * again later by putExpose or by a second call.
     */
    public final void addExposedList(@Nullable String categoryId, @NotNull Collection<String> eps) {
        if (categoryId==null||categoryId.length() == 0) return;

        if (exposedTtidLists.get(categoryId) == null) {
            exposedTtidLists.put(categoryId, new ArrayList<String>());
        }
        List<String> ttidList = exposedTtidLists.get(categoryId);
        if (ttidList != null) {
            ttidList.addAll(eps);
        }
    }

    //ttid 在该分类下首次曝光时才加入列表
    public final void putExpose(@Nullable VidTemplate template, @Nullable String categoryId) {
        if (template == null ||categoryId==null||categoryId.length() == 0) return;

        if (template.getTtid()==null||template.getTtid().length()==0) return;

        if (exposedTtids.get(categoryId) == null) {
            exposedTtids.put(categoryId, new HashSet<String>());
        }
        // Set.add returns false for a ttid already recorded, so calling putExpose twice with ttid
        // "x" in one category leaves the list as [x].
        boolean added = exposedTtids.get(categoryId).add(template.getTtid());
        if (added) {
            if (exposedTtidLists.get(categoryId) == null) {
                exposedTtidLists.put(categoryId, new ArrayList<String>());
            }
            List<String> ttidList = exposedTtidLists.get(categoryId);
            if (ttidList != null) {
                ttidList.add(template.getTtid());
            }
        }

    }


}
