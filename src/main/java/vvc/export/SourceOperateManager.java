/*
 * Builds and keeps the list of editable sources of a storyboard project (clips, picture-in-picture
 * items, texts, background music, sound effects and recordings), and writes edits and media
 * replacements back to that storyboard. The constructor loads each source type from the
 * storyboard, drops those the edit spec marks unavailable, and sorts the result. It then attaches
 * template rules, taken from the local rule cache or fetched from the server for codes the cache
 * lacks. After rules are attached, buildSourceMap groups clips and PIPs that refer to the same
 * clip under a shared originKey, fills allSources with one entry per group and sets initialized;
 * on the server path this happens inside the response callback, so callers check isInitialized
 * before reading. editSource and editSourceByType apply text and music changes and refresh the
 * player; replaceList expands each replaced key to every member of its group, runs optional
 * compositing, then writes the new media and rebuilds the player.
 */
package vvc.export;

import android.text.TextUtils;
import android.util.ArrayMap;

import app.vvc.event.EventManager;
import app.player.model.flags.BitFlags;
import app.video.editor.core.vvc.sdk.sort.SourceOrderComparator;
import logging.Logger;
import app.video.editor.core.vvc.sdk.utils.StoryboardClipOps;
import app.video.editor.core.vvc.sdk.utils.ClipSourceLoader;
import app.video.editor.core.vvc.sdk.utils.TemplateCodeUtils;
import app.video.editor.core.vvc.sdk.utils.SourceBuilder;
import app.video.editor.core.vvc.sdk.utils.SourceModelConverter;
import app.template.api.TemplateApi2;

import com.dordeno.engine.component.vvc.vvcsdk.XySDKClient;
import com.dordeno.engine.component.vvc.vvcsdk.db.TemplateRuleCache;
import com.dordeno.engine.component.vvc.vvcsdk.api.IVVCComposite;
import com.dordeno.engine.component.vvc.vvcsdk.api.IVVCSourceOperate;
import com.dordeno.engine.component.vvc.vvcsdk.model.VVCSourceModel;
import com.dordeno.engine.component.vvc.vvcsdk.model.VVCTemplateInfo;
import com.dordeno.engine.component.vvc.vvcsdk.model.editor.ScaleRotateViewState;
import com.dordeno.engine.component.vvc.vvcsdk.model.type.VVCSdkType;
import com.dordeno.engine.component.vvc.vvcsdk.player.VVCPlayerManager;
import com.dordeno.engine.component.vvc.vvcsdk.project.VVCProjectService;
import com.dordeno.mobile.component.smarttrim.QESmartClient;
import com.dordeno.mobile.platform.template.api.model.TemplatesRuleResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import vvc.engine.component.core.sdk.internal.util.EffectUtils;
import xiaoying.engine.clip.QClip;
import xiaoying.engine.clip.QEffect;
import xiaoying.engine.storyboard.QStoryboard;

public class SourceOperateManager implements IVVCSourceOperate {
    private static final String logTag = "VVCSourceOperateOperateManager";
    // 所有资源
    private List<VVCSourceModel> allSources;
    // 资源列表
    private List<VVCSourceModel> sourceList;
    // 资源映射集
    private LinkedHashMap<String, VVCSourceModel> sourceMap;
    /**
     * Used to refresh effects, rebuild playback and suspend the player during replacement.
     */
    private VVCPlayerManager playerManager;
    /**
     * Holds the server rule request so release can dispose it; onSubscribe checks for null because
     * release sets it to null.
     */
    private CompositeDisposable disposables;
    /**
     * Full set of rules from the last applyTemplateRules call, returned as the live list by
     * getSourceRuleList.
     */
    private List<VVCTemplateInfo> ruleList;
    // 初始化完成
    private boolean initialized;

    /**
     * Supplies the storyboard, stream size and edit spec map read throughout this class.
     */
    private VVCProjectService projectService;

    public SourceOperateManager(VVCProjectService projectService) {
        if (projectService == null) {
            // With a null service every field stays null and nothing is loaded.
            return;
        }
        playerManager = (VVCPlayerManager) projectService.getVVCPlayerAPI();
        this.projectService = projectService;
        disposables = new CompositeDisposable();
        ruleList = new ArrayList<>();
        // Loading may finish before the constructor returns or later in the rule request callback.
        loadAllSources();
    }

    /**
     * 资源在编辑规格中未标记标志位1时可用
     */
    private boolean isKeyAvailable(String key) {
        ArrayMap<String, Integer> editSpecMap = projectService.getEditSpecMap();
        // A source is treated as available when it has no key, when no spec map exists, or when
        // the map has no entry for its key.
        if (TextUtils.isEmpty(key) || editSpecMap == null || editSpecMap.get(key) == null) {
            return true;
        }

        int flag = editSpecMap.get(key);
        // The source is unavailable only when the stored value has flag 1 set according to
        // BitFlags.
        return !BitFlags.hasFlags(flag, 1);
    }


    /**
     * refresh source work if add or delete or update
     */
    private void applyEdit(VVCSdkType.VVCOperateType type, VVCSourceModel sourceModel, boolean needFresh) {
        // Only text updates and music, sound or record edits change the storyboard here; clip and
        // PIP edits fall through to the refresh step alone.
        switch (sourceModel.getSourceType()) {
            case TEXT:
                if (type == VVCSdkType.VVCOperateType.ADD) {

                } else if (type == VVCSdkType.VVCOperateType.DELETE) {

                } else if (type == VVCSdkType.VVCOperateType.UPDATE) {
                    StoryboardClipOps.updateText(projectService.getStoryboard(), sourceModel);
                }
                break;
            case CLIP:
            case PIP:
                if (type == VVCSdkType.VVCOperateType.ADD) {

                } else if (type == VVCSdkType.VVCOperateType.DELETE) {

                } else if (type == VVCSdkType.VVCOperateType.UPDATE) {

                }
                break;
            case BGMMUSIC:
            case SOUNDMUSIC:
            case RECORD:
                if (type == VVCSdkType.VVCOperateType.ADD) {
                    // allSources gains the model only if the storyboard reports that the music was
                    // added, so a failed add leaves the list unchanged.
                    if (StoryboardClipOps.addMusic(projectService.getStoryboard(), sourceModel)) {
                        allSources.add(sourceModel);
                    }
                } else if (type == VVCSdkType.VVCOperateType.DELETE) {
                    if (StoryboardClipOps.deleteMusic(projectService.getStoryboard(), sourceModel)) {
                        allSources.remove(sourceModel);
                    }
                } else if (type == VVCSdkType.VVCOperateType.UPDATE) {
                    StoryboardClipOps.updateMusic(projectService.getStoryboard(), sourceModel);
                }
                break;
            default:
                break;
        }
        // Lets batch callers ask for one refresh after the last item instead of one per item.
        if (needFresh) {
            refreshStoryboard(sourceModel, type);
        }
    }

    /**
     * 初始化资源转换表 把视频和前景整合成originKey
     */
    private void buildSourceMap(List<VVCSourceModel> sourceModelList) {
        // Set only on the first call, so later calls keep the first snapshot for replaceList.
        if (sourceList == null) {
            sourceList = new ArrayList<>();
            sourceList.addAll(sourceModelList);
        }
        if (sourceMap == null) {
            sourceMap = new LinkedHashMap<String, VVCSourceModel>();
        }
        // Keyed by group: a non-clip source uses its own key, a clip or PIP uses its originKey;
        // the first model stored under a key is the representative and insertion order is kept.
        LinkedHashMap<String, VVCSourceModel> sourceBubbleMap = new LinkedHashMap<String, VVCSourceModel>();
        int size = sourceModelList.size();
        for (int i = 0; i < size; i++) {
            VVCSourceModel itemI = sourceModelList.get(i);
            String key = itemI.getKey();

            // Sources that are neither clip nor PIP form a group of one under their own key.
            if (!itemI.isClipOrPip()) {
                sourceBubbleMap.put(key, itemI);
                sourceMap.put(key, itemI);

                continue;
            }
            String originKeyI = itemI.getOriginKey();
            // A clip or PIP without an originKey takes its position in the list, so the model at
            // index 2 gets "2".
            if (TextUtils.isEmpty(originKeyI)) {
                originKeyI = String.valueOf(i);
                itemI.setOriginKey(originKeyI);
            }
            // Every later item that is the same clip receives itemI's originKey. Example: items 0
            // and 3 are the same clip and item 0 has no originKey; both get "0", "0" maps to item
            // 0, and when the loop reaches i=3 the key already exists, so item 3 adds no entry.
            for (int j = i + 1; j < size; j++) {
                VVCSourceModel sourceModelJ = sourceModelList.get(j);
                boolean isSameClip = EffectUtils.isSameClip(itemI, sourceModelJ);
                if (isSameClip) {
                    sourceModelList.get(j).setOriginKey(originKeyI);
                    if (!sourceBubbleMap.containsKey(originKeyI)) {
                        sourceBubbleMap.put(originKeyI, itemI);
                        sourceMap.put(key, itemI);
                    }
                }
            }
            if (!sourceBubbleMap.containsKey(originKeyI)) {
                sourceBubbleMap.put(originKeyI, itemI);
                sourceMap.put(key, itemI);
            }
        }

        // allSources receives a clone() of each representative, one entry per group key, in
        // insertion order.
        if (allSources == null) {
            allSources = new ArrayList<VVCSourceModel>();
        }
        for (Map.Entry<String, VVCSourceModel> entry : sourceBubbleMap.entrySet()) {
            allSources.add(entry.getValue().clone());
        }

        // Set only after a list reaches this method; when loadTemplateRules receives no sources it
        // returns early and this stays false.
        initialized = true;
    }

    /**
     * 过滤掉编辑规格中标记为不可用的资源
     */
    private List<VVCSourceModel> filterEnabled(List<VVCSourceModel> sourceModelList) {
        // Null or empty input yields a new empty list.
        if (sourceModelList == null || sourceModelList.size() == 0) {
            return new ArrayList<>();
        }
        List<VVCSourceModel> result = new ArrayList<>();
        for (VVCSourceModel model : sourceModelList) {
            if (isKeyAvailable(model.getKey())) {
                result.add(model);
            }
        }
        return result;
    }

    /**
     * 根据资源类型加载
     */
    private List<VVCSourceModel> loadSourcesByType(VVCSdkType.VVCSourceType sourceType) {
        // Each type combines single items from ClipSourceLoader with grouped items from
        // SourceBuilder, except CLIP, which loads only clips.
        List<VVCSourceModel> result = new ArrayList<>();
        switch (sourceType) {
            case TEXT:
                result.addAll(ClipSourceLoader.loadTexts(projectService.getStoryboard(), projectService.getStreamSize()));
                result.addAll(SourceBuilder.loadGroupSources(projectService.getStoryboard(), projectService.getStreamSize(), VVCSdkType.VVCSourceType.TEXT));
                break;
            case CLIP:
                result.addAll(ClipSourceLoader.loadClips(projectService.getStoryboard()));
                break;
            case PIP:
                result.addAll(ClipSourceLoader.loadPips(projectService.getStoryboard(), projectService.getStreamSize()));
                result.addAll(SourceBuilder.loadGroupSources(projectService.getStoryboard(), projectService.getStreamSize(), VVCSdkType.VVCSourceType.PIP));
                break;
            case BGMMUSIC:
                result.addAll(ClipSourceLoader.loadBgmMusic(projectService.getStoryboard(), projectService.getStreamSize()));
                result.addAll(SourceBuilder.loadGroupSources(projectService.getStoryboard(), projectService.getStreamSize(), VVCSdkType.VVCSourceType.BGMMUSIC));
                break;
            case SOUNDMUSIC:
                result.addAll(ClipSourceLoader.loadSoundMusic(projectService.getStoryboard(), projectService.getStreamSize()));
                result.addAll(SourceBuilder.loadGroupSources(projectService.getStoryboard(), projectService.getStreamSize(), VVCSdkType.VVCSourceType.SOUNDMUSIC));
                break;
            case RECORD:
                result.addAll(ClipSourceLoader.loadRecords(projectService.getStoryboard(), projectService.getStreamSize()));
                result.addAll(SourceBuilder.loadGroupSources(projectService.getStoryboard(), projectService.getStreamSize(), VVCSdkType.VVCSourceType.RECORD));
                break;
            default:
                break;
        }
        // Filtering runs on the combined list, so grouped sources also obey the edit spec.
        return filterEnabled(result);
    }

    /**
     * 加载资源对应的模版规则
     *
     * @param sourceList 资源列表
     */
    private void loadTemplateRules(final List<VVCSourceModel> sourceList) {
        // With nothing loaded, no maps are built.
        if (sourceList == null || sourceList.size() == 0) {
            return;
        }
        final List<VVCSourceModel> tempList = new ArrayList<>();

        List<String> templateCodeList = TemplateCodeUtils.getTemplateCodes(sourceList);
        // Without any template code the sources go straight to grouping without rules.
        if (templateCodeList == null || templateCodeList.size() == 0) {
            tempList.addAll(sourceList);
            buildSourceMap(tempList);
            return;
        }
        List<VVCTemplateInfo> allTemplates = TemplateRuleCache.getInstance().getTemplateDao().queryAll(templateCodeList);
        if (allTemplates == null) {
            allTemplates = new ArrayList<>();
        }
        // Starts as a copy of the cached rules so server rules can be appended and the whole set
        // saved together.
        final List<VVCTemplateInfo> templates = new ArrayList<>(allTemplates);
        // 本地有模版数据，使用本地数据
        for (VVCTemplateInfo template : allTemplates) {
            // Leaves only codes the cache lacks; for codes [A, B, C] with A and C cached, only [B]
            // is requested.
            templateCodeList.remove(template.getTemplateCode());
        }

        // From here the rest of initialization happens when the request reports back.
        if (templateCodeList.size() > 0) {
            // 本地数据库没有模版数据 或者有一部分数据
            TemplateApi2.getTemplatesRule(templateCodeList)
                    .subscribe(new Observer<TemplatesRuleResponse>() {

                                   @Override
                                   public void onSubscribe(@NotNull Disposable d) {
                                       // After release the subscription is not tracked.
                                       if (disposables != null) {
                                           disposables.add(d);
                                       }
                                   }

                                   @Override
                                   public void onNext(@NotNull TemplatesRuleResponse templatesRuleBaseResponse) {
                                       Logger.log(logTag, "onNext----->");
                                       List<TemplatesRuleResponse.Data> dataList = templatesRuleBaseResponse.data;
                                       // With null data this callback stops here and builds no
                                       // maps.
                                       if (dataList != null) {
                                           for (TemplatesRuleResponse.Data data : dataList) {
                                               // Each fetched rule is stamped with the current time
                                               // in milliseconds.
                                               VVCTemplateInfo info = new VVCTemplateInfo(data.templateCode, data.rule,
                                                       Long.valueOf(new Date().getTime()));
                                               templates.add(info);
                                           }
                                           /**
                                            * 保存远程调用结果
                                            */
                                           TemplateRuleCache.getInstance().getTemplateDao().insertAll(templates);
                                           // Cached and fetched rules are matched together in one
                                           // pass.
                                           applyTemplateRules(tempList, templates, sourceList);
                                       }
                                   }

                                   @Override
                                   public void onError(@NotNull Throwable e) {
                                       Logger.log(logTag, "onError----->" + e.getMessage());
                                       // On a failed request the sources are grouped without
                                       // rules, so initialization still completes.
                                       tempList.addAll(sourceList);
                                       buildSourceMap(tempList);
                                   }

                                   @Override
                                   public void onComplete() {

                                   }
                               }
                    );
        } else {
            // Every code was cached, so rules are applied without waiting on the network.
            applyTemplateRules(tempList, allTemplates, sourceList);
        }
    }

    /**
     * merge local rules and server rules，if no rule，use template trim
     */
    private void applyTemplateRules(List<VVCSourceModel> resultList, List<VVCTemplateInfo> templates, List<VVCSourceModel> sourceList) {
        // ruleList takes the full set before matching removes entries from templates.
        ruleList.clear();
        ruleList.addAll(templates);
        boolean isFilter;
        for (VVCSourceModel source : sourceList) {
            isFilter = false;

            for (int i = 0; i < templates.size(); i++) {
                final VVCTemplateInfo item = templates.get(i);
                if (!(source.getTemplateCode()).equals(item.getTemplateCode())) {
                    continue;
                }
                isFilter = true;
                source.setTemplateInfo(item);
                resultList.add(source);
                // A matched rule is removed, so each rule attaches to one source only; if S1 and
                // S2 both use code A and one rule A exists, S1 gets it and S2 is added without a
                // rule.
                templates.remove(i);
                break;
            }
            // Unmatched sources are still kept, and resultList keeps the order of sourceList.
            if (!isFilter) {
                resultList.add(source);
            }
        }
        buildSourceMap(resultList);
    }

    /**
     * 加载所有的资源
     */
    private void loadAllSources() {
        List<VVCSourceModel> allResources = new ArrayList<>();
        allResources.addAll(loadSourcesByType(VVCSdkType.VVCSourceType.CLIP));
        allResources.addAll(loadSourcesByType(VVCSdkType.VVCSourceType.PIP));
        allResources.addAll(loadSourcesByType(VVCSdkType.VVCSourceType.TEXT));
        allResources.addAll(loadSourcesByType(VVCSdkType.VVCSourceType.BGMMUSIC));
        allResources.addAll(loadSourcesByType(VVCSdkType.VVCSourceType.SOUNDMUSIC));
        allResources.addAll(loadSourcesByType(VVCSdkType.VVCSourceType.RECORD));

        // Sorting comes before grouping because a missing originKey is filled from the position in
        // this sorted list.
        Collections.sort(allResources, new SourceOrderComparator());
        loadTemplateRules(allResources);
    }

    /**
     * 刷新
     */
    private void refreshStoryboard(VVCSourceModel model, VVCSdkType.VVCOperateType type) {
        // Without a storyboard nothing is refreshed.
        QStoryboard storyboard = projectService.getStoryboard();
        if (storyboard == null) {
            return;
        }
        QEffect effect = null;
        // Refresh code 6 is used for DELETE; ADD sets 1 and UPDATE sets 2.
        int refreshType = 6;
        if (model.getSourceType() == VVCSdkType.VVCSourceType.CLIP) {
            // A clip refresh targets the clip at the model's index with code 5 and no effect.
            QClip clip = storyboard.getClip(model.getIndex());
            playerManager.refreshStoryboardEffect(clip, null, 5);
        } else {
            switch (type) {
                case ADD:
                    refreshType = 1;
                    // An added effect is found in the data clip by group id and index; an updated
                    // one is looked up from the model.
                    effect = EffectUtils.getEffectByIndex(storyboard.getDataClip(), model.getGroupId(), model.getIndex());
                    break;
                case DELETE:
                    break;
                case UPDATE:
                    refreshType = 2;
                    effect = EffectUtils.getEffectByModel(storyboard, model);
                    break;
            }
            playerManager.refreshStoryboardEffect(storyboard.getDataClip(), effect, refreshType);
        }
    }

    /**
     * 修改图片，不同类型资源替换的逻辑不同
     */
    private void replaceSources(List<VVCSourceModel> sourceModelList) {
        // Works on the converted models, not the list passed in.
        sourceModelList = prepareSources(sourceModelList);
        // result ends as the last non-zero code returned, and one event covers the whole batch.
        int code = 0;
        int result = 0;
        for (VVCSourceModel sourceModel : sourceModelList) {
            if (sourceModel.getSourceType() == VVCSdkType.VVCSourceType.CLIP) {
                code = StoryboardClipOps.replaceClip(projectService.getStoryboard(), sourceModel);
            } else if (sourceModel.getSourceType() == VVCSdkType.VVCSourceType.PIP) {
                code = StoryboardClipOps.replacePip(projectService.getStoryboard(), sourceModel);
            }
            if (code != 0) {
                result = code;
            }
        }
        if (result != 0) {
            EventManager.getInstance().reportKeyNode("vvc_replace", "2", System.currentTimeMillis(), result, "replace error");
        }
        // The player is rebuilt after every batch, whether or not a replacement failed.
        playerManager.rebuild();
    }

    /**
     * 重新计算图片资源，以及信息填充
     */
    private List<VVCSourceModel> prepareSources(List<VVCSourceModel> sourceModelList) {
        // Null or empty input yields a new empty list.
        if (sourceModelList == null || sourceModelList.size() == 0) {
            return new ArrayList<>();
        }
        List<VVCSourceModel> result = new ArrayList<>();
        for (VVCSourceModel sourceModel : sourceModelList) {
            // Null entries are skipped, so the result may be shorter than the input.
            if (sourceModel == null) {
                continue;
            }
            if (sourceModel.getSourceType() == VVCSdkType.VVCSourceType.CLIP) {
                // Clips are converted first, then their region is applied to the converted model.
                sourceModel = SourceModelConverter.convertModel(sourceModel);
                try {
                    // The last argument is true when the class description of QESmartClient is
                    // non-empty; any Throwable, including a class missing at runtime, falls back
                    // to false.
                    if (!TextUtils.isEmpty(QESmartClient.class.toString())) {
                        //do smart
                        SourceModelConverter.applyClipRegion(projectService.getStoryboard(), sourceModel,
                                XySDKClient.getInstance().getVEEngine(), true);
                    } else {
                        SourceModelConverter.applyClipRegion(projectService.getStoryboard(), sourceModel,
                                XySDKClient.getInstance().getVEEngine(), false);
                    }
                } catch (Throwable throwable) {
                    SourceModelConverter.applyClipRegion(projectService.getStoryboard(), sourceModel,
                            XySDKClient.getInstance().getVEEngine(), false);
                }
            } else {
                // Non-clip sources get a view state built from their media and the stream size,
                // computed outside the try so the fallback reuses it.
                ScaleRotateViewState srcRegion = SourceModelConverter
                        .createViewState(sourceModel.getMediaMissionModel(),
                                XySDKClient.getInstance().getVEEngine(),
                                projectService.getStreamSize());

                try {
                    if (!TextUtils.isEmpty(QESmartClient.class.toString())) {
                        //do smart
                        sourceModel = SourceModelConverter.applyViewState(sourceModel, srcRegion, true);
                    } else {
                        sourceModel = SourceModelConverter.applyViewState(sourceModel, srcRegion, false);
                    }
                } catch (Throwable throwable) {
                    sourceModel = SourceModelConverter.applyViewState(sourceModel, srcRegion, false);
                }

            }
            // Stores the model returned by the converter, which replaces the one passed in.
            result.add(sourceModel);
        }
        return result;
    }

    @Override
    public void editSource(VVCSdkType.VVCOperateType type, List<VVCSourceModel> sourceModelList) {
        // Null or empty input is ignored.
        if (sourceModelList == null || sourceModelList.size() == 0) {
            return;
        }

        VVCSourceModel sourceModel;
        for (int i = 0; i < sourceModelList.size(); i++) {
            sourceModel = sourceModelList.get(i);
            if (sourceModel == null) {
                continue;
            }
            // Only the last index passes true, so a batch triggers one refresh; if that last entry
            // is null it is skipped and no refresh runs.
            applyEdit(type, sourceModel, i == sourceModelList.size() - 1);
        }
    }

    @Override
    public void editSourceByType(VVCSdkType.VVCOperateType type, VVCSourceModel sourceModel) {
        if (sourceModel == null) {
            return;
        }
        // A single edit always refreshes.
        applyEdit(type, sourceModel, true);
    }

    @Override
    public List<VVCSourceModel> getAllListData() {
        // Returns the live list, null until grouping runs and after release.
        return allSources;
    }

    @Override
    public List<VVCTemplateInfo> getSourceRuleList() {
        return ruleList;
    }

    /**
     * 获取初始化是否完成
     */
    public boolean isInitialized() {
        // True once buildSourceMap has run; release sets it back to false.
        return initialized;
    }

    public void release() {
        if (disposables != null) {
            // Disposes a pending rule request so its callbacks stop feeding cleared state.
            disposables.dispose();
            disposables = null;
        }
        if (sourceMap != null) {
            sourceMap.clear();
            sourceMap = null;
        }
        if (sourceList != null) {
            sourceList.clear();
            sourceList = null;
        }
        if (allSources != null) {
            allSources.clear();
            allSources = null;
        }
        if (ruleList != null) {
            ruleList.clear();
            ruleList = null;
        }

        initialized = false;
    }

    @Override
    public void replaceList(List<VVCSourceModel> replaceList) {
        // An empty request returns before the player is suspended.
        if (replaceList == null || replaceList.size() == 0) {
            return;
        }
        // Keeps the player suspended while the batch is prepared and replaced.
        playerManager.setSuspended(true);
        final List<VVCSourceModel> allReplaceList = new ArrayList<>();

        for (int i = 0; i < replaceList.size(); i++) {
            VVCSourceModel model = replaceList.get(i);
            String key = model.getKey();
            // Only keys held in sourceMap, that is group representatives, are replaced.
            if (!sourceMap.containsKey(key)) {
                continue;
            }
            VVCSourceModel temp = sourceMap.get(key);
            if (temp == null) {
                return;
            }
            String originKey = temp.getOriginKey();
            // Each clip or PIP in the snapshot whose originKey matches joins the batch. Example:
            // representative originKey "0" with snapshot items 0 and 3 sharing "0" gives two
            // entries for one request.
            for (int j = 0; j < sourceList.size(); j++) {
                if (!(sourceList.get(j).isClipOrPip())) {
                    continue;
                }
                // Works on a clone so the snapshot keeps the old path and media.
                VVCSourceModel item = sourceList.get(j).clone();
                // Gives the clone the representative's originKey when it is the same clip.
                if (EffectUtils.isSameClip(temp, item)) {
                    item.setOriginKey(temp.getOriginKey());
                }
                String originKeyItem = item.getOriginKey();
                // An empty originKey on the representative matches nothing.
                if (TextUtils.isEmpty(originKey) || !originKey.equals(originKeyItem)) {
                    continue;
                }
                item.setPath(replaceList.get(i).getPath());
                // Each requested model must carry a media mission model, since it is cloned here.
                item.setMediaMissionModel(replaceList.get(i).getMediaMissionModel().clone());
                allReplaceList.add(item);

            }
        }

        // Records how many replacements were requested and how many group members they expanded
        // to.
        EventManager.getInstance().recordReplace(replaceList.size(), allReplaceList.size());
        IVVCComposite compositeApi = XySDKClient.getInstance().getCompositeListener();
        if (compositeApi != null && !allReplaceList.isEmpty()) {
            // A one-element array serves as a mutable counter shared with the callbacks.
            final int[] compositeSucCount = {0};
            for (VVCSourceModel item : allReplaceList) {
                // Items without a template code skip compositing and count at once. With three
                // items where one lacks a code, the count reaches 1 in the loop, the two callbacks
                // raise it to 3, and only then does replaceSources run.
                if (TextUtils.isEmpty(item.getTemplateCode())) {
                    compositeSucCount[0]++;
                    // 所有前后处理完成之后再执行
                    if (compositeSucCount[0] == allReplaceList.size()) {
                        replaceSources(allReplaceList);
                    }
                    continue;
                }
                compositeApi.composite(item, new IVVCComposite.CompositeCallback() {

                    @Override
                    public void onSuccess(VVCSourceModel sourceModel) {
                        compositeSucCount[0]++;
                        // 所有前后处理完成之后再执行
                        if (compositeSucCount[0] == allReplaceList.size()) {
                            replaceSources(allReplaceList);
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        // A failed composite still counts, so one failure does not stall the
                        // batch.
                        compositeSucCount[0]++;
                        // 所有前后处理完成之后再执行
                        if (compositeSucCount[0] == allReplaceList.size()) {
                            replaceSources(allReplaceList);
                        }
                    }
                });
            }
        } else {
            // This path calls replaceSources even when allReplaceList is empty. An empty list
            // always takes this path.
            replaceSources(allReplaceList);
        }
    }

}
