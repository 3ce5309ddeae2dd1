/*
 * Wraps a loaded ExportProject as an IVVCProject, handing out a player, a source-operation manager
 * and a lazily created exporter that all work on the same storyboard. The loading side polls
 * isParseDataFinish until the source manager is initialized. onDestroy releases each part and the
 * project itself, and also resets the shared TemplateRuleCache and EventManager state. A null
 * project leaves every field null, so the getters return null or 0.
 */
package com.dordeno.engine.component.vvc.vvcsdk.project;

import android.graphics.Bitmap;
import android.util.ArrayMap;

import com.dordeno.engine.component.vvc.vvcsdk.db.TemplateRuleCache;
import com.dordeno.engine.component.vvc.vvcsdk.tools.prj.loader.ExportProject;
import com.dordeno.engine.component.vvc.vvcsdk.tools.thumb.ProjectThumbnails;

import app.vvc.event.EventManager;

import com.dordeno.engine.component.vvc.vvcsdk.api.IVVCExport;
import com.dordeno.engine.component.vvc.vvcsdk.api.IVVCProject;
import com.dordeno.engine.component.vvc.vvcsdk.api.IVVCSourceOperate;
import com.dordeno.engine.component.enginebasic.keep.Keep;
import com.dordeno.engine.component.vvc.vvcsdk.model.VVCSourceModel;
import com.dordeno.engine.component.vvc.vvcsdk.model.VideoSpec;
import com.dordeno.engine.component.vvc.vvcsdk.model.type.VVCSdkType;
import com.dordeno.engine.component.vvc.vvcsdk.player.IVVCPlayer;
import com.dordeno.engine.component.vvc.vvcsdk.player.VVCPlayerManager;
import com.dordeno.engine.component.vvc.vvcsdk.util.VeMSize;

import vvc.export.SourceOperateManager;
import vvc.export.StoryboardExporter;

import java.util.ArrayList;
import java.util.List;

import vvc.engine.component.core.sdk.internal.util.EffectUtils;
import xiaoying.engine.storyboard.QStoryboard;

@Keep
public class VVCProjectService implements IVVCProject {
    private IVVCPlayer iPlayer;
    private IVVCSourceOperate iSourceOperate;
    private IVVCExport iExport;
    private ExportProject qStoryBoardResult;
    private List<VideoSpec> videoSpecList;

    /**
     * Player and source manager are built from the same project; the source manager is handed this
     * service rather than the storyboard.
     */
    public VVCProjectService(final ExportProject qStoryBoardResult){

        if(qStoryBoardResult == null){
            return;
        }

        this.qStoryBoardResult = qStoryBoardResult;
        iPlayer = new VVCPlayerManager(qStoryBoardResult.storyboard);
        iSourceOperate = new SourceOperateManager(this);

    }

    /**
     * Builds videoSpecList once and caches it: CLIP sources contribute their trim range length,
     * PIP sources their destination range length, and other types are left out. For example, two
     * clips and one PIP give three entries. If the source list is null, nothing is cached and the
     * next call tries again.
     */
    private void getVideoSpecList(){

        if(videoSpecList != null){
            return;
        }

        List<VVCSourceModel> videoList = iSourceOperate.getAllListData();

        if(videoList == null){
            return;
        }

        videoSpecList = new ArrayList<>();
        for (int i = 0; i< videoList.size(); i++){
            if(videoList.get(i).getSourceType() == VVCSdkType.VVCSourceType.CLIP){
                videoSpecList.add(new VideoSpec(-1, -1, -1, -1, videoList.get(i).getTrimRange().getmTimeLength()));
            }else if(videoList.get(i).getSourceType() == VVCSdkType.VVCSourceType.PIP){
                videoSpecList.add(new VideoSpec(-1,-1,-1,-1,videoList.get(i).getDestRange().getmTimeLength()));
            }
        }

    }

    /**
     * 获取IVVCPlayer接口
     *
     * @return IVVCPlayer
     */
    @Override
    public IVVCPlayer getVVCPlayerAPI() {
        return iPlayer;
    }

    /**
     * 获取IVVCSourceOperate接口
     *
     * @return IVVCSourceOperate
     */
    @Override
    public IVVCSourceOperate getVVCSourceOperateAPI() {
        return iSourceOperate;
    }

    /**
     * 创建IVVCExport接口，会在获取接口时创建产生export
     *
     * @return IVVCExport
     */
    @Override
    public IVVCExport createExportAPI() {
        // Built on the first call with the stream size at that moment, then reused on later calls.
        if(iExport == null) {
            iExport = new StoryboardExporter(qStoryBoardResult, getStreamSize());
        }

        return iExport;
    }

    /**
     * 获取工程的分辨率
     *
     * @return VeMSize
     */
    @Override
    public VeMSize getStreamSize() {
        return qStoryBoardResult == null ? null : EffectUtils.getStoryboardSize(qStoryBoardResult.storyboard, false);
    }

    /**
     * 获取当前工程的条数
     *
     * @return int
     */
    @Override
    public int getCanOperateCount() {
        // Counts only CLIP and PIP sources; 0 when the source list is unavailable.
        getVideoSpecList();

        if(videoSpecList != null) {
            return videoSpecList.size();
        }

        return 0;
    }

    /**
     * 获取当前工程的时长
     *
     * @return int
     */
    @Override
    public int getDuration() {
        if(qStoryBoardResult != null && qStoryBoardResult.storyboard != null) {
            return qStoryBoardResult.storyboard.getDuration();
        }
        return 0;
    }

    public ArrayMap<String, Integer> getEditSpecMap() {
        return qStoryBoardResult == null ? null : qStoryBoardResult.editorSpecs;
    }

    /**
     * 释放所有
     */
    @Override
    public void onDestroy() {
        // Parts are released before the ExportProject they were built from; the casts assume the
        // concrete types created in the constructor and in createExportAPI.
        if(iPlayer != null){
            iPlayer.onDestroy();
            iPlayer = null;
        }

        if(iSourceOperate != null){
            ((SourceOperateManager) iSourceOperate).release();
            iSourceOperate = null;
        }

        if(iExport != null){
            ((StoryboardExporter) iExport).releaseExportJob();
            iExport = null;
        }

        if(qStoryBoardResult != null){
            qStoryBoardResult.release();
            qStoryBoardResult = null;
        }

        // Also clears the shared TemplateRuleCache and EventManager singletons, not just this
        // project's own parts.
        TemplateRuleCache.getInstance().release();
        EventManager.getInstance().reset();
    }

    public boolean isParseDataFinish() {
        // True only after the constructor ran with a non-null project and the source manager
        // reports initialized; false for a null project or after onDestroy.
        return iSourceOperate != null &&
            ((SourceOperateManager) iSourceOperate).isInitialized();
    }

    @Override
    public Bitmap getPrjThumb(int timeStamp, boolean bLazyMode, boolean bUseCache) {
        return qStoryBoardResult == null ? null : ProjectThumbnails.createThumbnail(qStoryBoardResult.storyboard,
            getStreamSize(), timeStamp, bLazyMode, bUseCache);
    }

    @Override
    public String getProjectPath() {
        return qStoryBoardResult == null ? null : qStoryBoardResult.prjPath;
    }

    public QStoryboard getStoryboard() {
        return qStoryBoardResult == null ? null : qStoryBoardResult.storyboard;
    }
}
