/*
 * Shows the user's made template videos in a three-column grid and handles playing, deleting and
 * cloud-downloading them. Rows are read from the template database on a background executor and
 * applied on the fragment's handler thread through setAlbumData. albumVideoList is the shared
 * current list, and isInitTemplateDataFromDB blocks refreshAlbumData while a database load is
 * pending. Event-bus events either reload the list (a template was made) or start cloud downloads
 * (a server push); a finished download writes the entity back and reloads. User actions collect in
 * the operator set and are reported as one comma-joined string.
 */
package com.dordeno.dorritro.personal.page.album;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privatra.xiaoying.common.MSize;
import com.dordeno.dorritro.db.entity.TemplateEntity;
import com.dordeno.dorritro.db.greendao.gen.TemplateEntityDao;
import com.dordeno.dorritro.dialog.AlbumDeleteDialog;
import com.dordeno.dorritro.dialog.VidAlertDialog;
import com.dordeno.dorritro.eventbus.TemplateMakeEvent;
import com.dordeno.dorritro.model.TemplateAlbumVideoModel;
import com.dordeno.dorritro.personal.R;
import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.dordeno.dorritro.task.ThreadPoolTaskManagerKt;
import app.apk.UserBehaviorStats;
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService;
import com.selterel.library.widget.component.dialog.CloudExportStateDialogFragment;
import com.selterel.garvotia.module.service.setting.IModuleSettingService;
import com.selterel.garvotia.module.service.video.IModuleVideoService;

import appcontext.AppContextHolder;

import export.ExportUtils;

import app.album.AlbumAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import logging.Logger;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import app.cloud.template.download.CloudVideoDownloader;

import database.TemplateDbManager;

import runtime.AppRuntime;

import xiaoying.engine.base.QUtils;
import xiaoying.engine.base.QVideoInfo;

import event.CreateTemplateEvent;
import app.event.EventBusHelper;
import event.CloudTemplatePushEvent;

import org.greenrobot.eventbus.Subscribe;

import project.ProjectManager;

/**
 * 类描述:用户相册页面
 */
public class FragmentUserAlbum extends Fragment implements View.OnClickListener {

    /**
     * Built in initView; its positive button calls deleteVideo, so selectAlbumVideo must already
     * point at the item to remove.
     */
    private AlbumDeleteDialog albumDelDialog;
    /**
     * Shown for items whose make flag marks a failure; its reselect and quit callbacks both delete
     * selectAlbumVideo first.
     */
    private CloudExportStateDialogFragment cloudExportStateDialogFragment;
    private RecyclerView albumList;
    private AlbumAdapter albumAdapter;
    private TextView title;
    private TextView templateTitle;
    private LinearLayout emptyContainer;
    private Button createMoreTemplate;

    private TemplateDbManager templateDBManager;
    private IModuleVideoService moduleVideoService;
    private IModuleSettingService moduleSettingService;
    private IEditorService editorService;
    /**
     * The item that the open delete or failure dialog acts on; set in the item listener just
     * before either dialog is shown.
     */
    private TemplateAlbumVideoModel selectAlbumVideo;
    /**
     * Bound to the looper of the thread that creates the fragment; background runnables post their
     * results back through it.
     */
    private Handler handler = new Handler(Looper.myLooper());

    /**
     * Replaced by a copy in setAlbumData, pruned in place by refreshAlbumData, and filled directly
     * by refreshCloudTemplate when it is empty.
     */
    private List<TemplateAlbumVideoModel> albumVideoList = new ArrayList<>();
    /**
     * Set to "yes" or "no" by setAlbumData and sent with the page-enter report.
     */
    private String albumHasVideo = "";
    /**
     * Makes onEnterPage run only on the first setAlbumData call of this fragment instance.
     */
    private boolean isInitEnter = false;
    //是否初始化加载数据的状态
    private boolean isInitTemplateDataFromDB = true;
    /**
     * The count goes into %d, so four items give "My Video (4)" for both titles.
     */
    private String titleFormat = "My Video (%d)";

    /**
     * Deletes the selected item's watermarked and no-watermark files when their paths are
     * non-empty and the files exist, then its database row, its project and exported media, and
     * finally removes it from the list and reports it.
     */
    private void deleteVideo() {
        if (!TextUtils.isEmpty(selectAlbumVideo.getVideoPath())){
            File mp4File = new File(selectAlbumVideo.getVideoPath());
            if (mp4File.exists()){
                mp4File.delete();
            }
        }
        if (!TextUtils.isEmpty(selectAlbumVideo.getVideoNoWaterMarkPath())){
            File mp4File = new File(selectAlbumVideo.getVideoNoWaterMarkPath());
            if (mp4File.exists()){
                mp4File.delete();
            }
        }
        // The row is removed by id whatever the file deletions returned, because the results of
        // delete() are not checked.
        templateDBManager.deleteById(selectAlbumVideo.getId());
        String projectUrl = selectAlbumVideo.getProjectUrl();
        // Project cleanup runs only when the URL is non-empty and ProjectManager still holds a
        // project for it.
        if (!TextUtils.isEmpty(projectUrl) && ProjectManager.getInstance() != null
                && ProjectManager.getInstance().getProject(projectUrl) != null) {
            // The export path is read while the project is still registered, before removeProject
            // is called.
            String exportPath = ProjectManager.getInstance().getProject(projectUrl).getExportUrl();
            ExportUtils.deleteMedia(AppContextHolder.getContext(),exportPath );
            ProjectManager.getInstance().removeProject(projectUrl);
            File prjFile = new File(projectUrl);
            if (prjFile.exists()){
                prjFile.delete();
            }
        }
        // Removal matches by equals; refreshAlbumData then re-applies the list, but it returns
        // early if a database load is pending.
        albumVideoList.remove(selectAlbumVideo);
        refreshAlbumData();
        // selectAlbumVideo still references the removed model here, so its id and title remain
        // available for the report.
        reportDeleteVideo(selectAlbumVideo);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy, so events reach this fragment for its
        // whole created lifetime.
        EventBusHelper.getInstance().register(this);
        // The database manager opened here is closed in onDestroy.
        templateDBManager = new TemplateDbManager();
        moduleVideoService = ModuleServiceMgr.getService(IModuleVideoService.class);
        moduleSettingService = ModuleServiceMgr.getService(IModuleSettingService.class);
        editorService = ModuleServiceMgr.getService(IEditorService.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.module_personal_album_fragment, container, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTemplateRefresh(TemplateMakeEvent event) {
        // A finished template causes a full reload from the database rather than a patch of the
        // current list.
        initTemplateData();
    }

    /**
     * 接收服务器的推送
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloudTemplatePush(CloudTemplatePushEvent event) {
        // The pushed JSON carries fileId and taskId, which refreshCloudTemplate uses to match
        // items.
        refreshCloudTemplate(event.getJson());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because the delayed apply in initTemplateData uses the views
        // and the adapter it creates.
        initView(view);
        initTemplateData();
    }

    /**
     * Queries every row off the main thread, then applies the result on the handler thread after
     * 200 ms; while the flag is set, refreshAlbumData calls from onResume or deleteVideo are
     * ignored.
     */
    private void initTemplateData() {
        ThreadPoolTaskManagerKt.getTaskExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Written on the worker thread and read on the handler thread by refreshAlbumData.
                isInitTemplateDataFromDB = true;
                final List<TemplateAlbumVideoModel> videoList = loadTemplateData();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setAlbumData(videoList);
                        // Cleared only after setAlbumData has replaced albumVideoList, so later
                        // refreshes prune the new list.
                        isInitTemplateDataFromDB = false;
                    }
                }, 200); //延迟以改变状态，更新界面
            }
        });
    }

    private void initView(View view) {
        view.findViewById(R.id.iv_back).setOnClickListener(this);
        createMoreTemplate = view.findViewById(R.id.btn_create_template);
        createMoreTemplate.setOnClickListener(this);
        view.findViewById(R.id.btn_create_a_template).setOnClickListener(this);
        title = view.findViewById(R.id.tv_title);
        templateTitle = view.findViewById(R.id.tv_template_title);
        albumList = view.findViewById(R.id.rv_album_list);
        albumAdapter = new AlbumAdapter(getContext());
        albumAdapter.setListener(new AlbumAdapter.OnItemActionListener() {
            @Override
            public void onItemClicked(int position, TemplateAlbumVideoModel videoModel) {

                // The play-page report is sent on every click, whether the item failed, is
                // playable or neither.
                HashMap<String, String> map = new HashMap<>();
                map.put("template_id", videoModel.getTemplateId());
                map.put("template_name", videoModel.getTemplateTitle());
                reportEnterAlbumPlayPage(map);

                // Failed items open the failure dialog; nothing is shown when no fragment manager
                // is available.
                if (TemplateAlbumVideoModel.isVideoMakeFail(videoModel.getMakeFlag())) {
                    selectAlbumVideo = videoModel;
                    if (getFragmentManager() != null) {
                        cloudExportStateDialogFragment.setDialogMessage(videoModel.getFailType(),
                                videoModel.getFailMsg());
                        cloudExportStateDialogFragment.show(getFragmentManager(), "CloudStateDialog");
                    }

                } else if (TemplateAlbumVideoModel.isVideoCanPlay(videoModel.getMakeFlag())) {
                    Intent videoIntent = new Intent();
                    int videoIndex = 0;

                    boolean isFound = false;
                    ArrayList<TemplateAlbumVideoModel> tempAlbumList = new ArrayList<>();
                    // The clicked item is found by makeTime. With playable items A, B, C and B
                    // clicked, A raises the index to 1, B sets isFound, and C leaves it at 1. If
                    // no item matches, the index equals the playable count, and if makeTimes
                    // repeat, the first match wins.
                    for (int j = 0; j < albumVideoList.size(); j++) { //去掉非正常视频，避免点击时索引对不上
                        if (TemplateAlbumVideoModel.isVideoCanPlay(albumVideoList.get(j).getMakeFlag())) {
                            tempAlbumList.add(albumVideoList.get(j));
                            if (albumVideoList.get(j).getMakeTime() == videoModel.getMakeTime()) {
                                isFound = true;
                            }
                            if (!isFound) {
                                videoIndex++;
                            }
                        }
                    }
                    videoIntent.putExtra("videoIndex", videoIndex);
                    videoIntent.putParcelableArrayListExtra("videoList", tempAlbumList);
                    moduleVideoService.startTemplateVideo(getActivity(), videoIntent);
                    // Marks the clicked item as exported in the database and then reloads the
                    // list.
                    refreshClickState(videoModel);
                    // operator is a HashSet, so a repeated action appears once and the joined
                    // order is not fixed; each name is followed by a comma, for example
                    // "click_video,".
                    operator.add("click_video");
                    StringBuilder sb = new StringBuilder();
                    Iterator<String> iterator = operator.iterator();
                    while (iterator.hasNext()) {
                        String op = iterator.next();
                        sb.append(op);
                        sb.append(",");
                    }
                    reportOperator(sb.toString());
                }
            }

            @Override
            public void onItemDeleted(int position, TemplateAlbumVideoModel videoModel) {
                // Without a fragment manager the dialog cannot be shown, so the selection is left
                // unchanged.
                if (null == getFragmentManager()) {
                    return;
                }
                selectAlbumVideo = videoModel;
                albumDelDialog.show(getFragmentManager());
            }
        });
        albumList.setAdapter(albumAdapter);
        // Items of type 0 span all three columns as a full-width row; every other item takes one
        // cell, including the type 1 rows built by loadTemplateData.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // When the adapter has no item list, every position gets one cell.
                if (albumAdapter.getItems() != null && albumAdapter.getItems().get(position).getType() == 0) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });
        albumList.setLayoutManager(gridLayoutManager);
        emptyContainer = view.findViewById(R.id.ll_empty_view);

        // The positive button deletes before dismissing; the negative button only dismisses.
        albumDelDialog = new VidAlertDialog.Builder()
                .setCancelable(true)
                .setTitle("Delete video")
                .setMessage(getString(R.string.str_once_deleted))
                .setCanceledOnTouchOutside(true)
                .setNegativeButton(getString(R.string.str_cancel), AlbumDeleteDialog::dismiss)
                .setPositiveButton(getString(R.string.str_delete),
                        contentDialog -> {
                            deleteVideo();
                            contentDialog.dismiss();
                        })
                .build();
        cloudExportStateDialogFragment = new CloudExportStateDialogFragment();
        cloudExportStateDialogFragment.setCloudOperatorListener(new CloudExportStateDialogFragment.CloudOperatorListener() {
            @Override
            public void onRetry() {

            }

            @Override
            public void onReselect() {
                // The failed item is deleted first, and the editor is then opened with its
                // template id, tcid and subtype, which are still readable from selectAlbumVideo.
                deleteVideo();
                editorService.openTemplateEditorFromAlbum(getActivity(),
                        selectAlbumVideo.getTemplateId(),
                        selectAlbumVideo.getTcid(),
                        selectAlbumVideo.getSubType(),
                        "draft_cloud_reselect");
            }

            @Override
            public void onQuit() {
                // Deletes the failed item and then closes the host activity, if one is attached.
                deleteVideo();
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }

            @Override
            public void onStillMake() {

            }
        });
    }


    /**
     * Runs on the worker thread and copies each TemplateEntity field by field into a model; an
     * empty table gives an empty list. fileId is not copied, because it comes only from a cloud
     * push.
     */
    private List<TemplateAlbumVideoModel> loadTemplateData() {
        List<TemplateEntity> templateDBList = templateDBManager.queryAll();
        List<TemplateAlbumVideoModel> videoModelList = new ArrayList<>();
        for (TemplateEntity templateModel : templateDBList) {
            TemplateAlbumVideoModel videoModel = new TemplateAlbumVideoModel();
            videoModel.setId(templateModel.getId());
            // Type 1 marks video rows; refreshAlbumData checks only these, and the grid gives them
            // one cell.
            videoModel.setType(1);
            videoModel.setTemplateLongId(templateModel.getTemplateLongId());
            videoModel.setTemplateId(templateModel.getTemplateId());
            videoModel.setTemplateIcon(templateModel.getTemplateIcon());
            videoModel.setTemplateTitle(templateModel.getTemplateTitle());
            videoModel.setProjectUrl(templateModel.getProjectUrl());
            videoModel.setSubType(templateModel.getSubtype());
            videoModel.setTcid(templateModel.getTcid());
            videoModel.setWidth(templateModel.getWidth());
            videoModel.setHeight(templateModel.getHeight());
            videoModel.setVideoType(templateModel.getVideoType());
            videoModel.setVideoPath(templateModel.getVideoPath());
            videoModel.setVideoNoWaterMarkPath(templateModel.getVideoNoWaterMarkPath());
            videoModel.setThumbPath(templateModel.getThumbPath());
            videoModel.setMakeTime(templateModel.getMakeTime());
            videoModel.setDuration(templateModel.getDuration());
            videoModel.setMusicId(templateModel.getMusicId());
            videoModel.setCategoryId(templateModel.getCategoryId());
            videoModel.setMakeFlag(templateModel.getMakeFlag());
            videoModel.setTaskId(templateModel.getTaskId());
            videoModel.setBusinessId(templateModel.getBusinessId());
            videoModel.setFailMsg(templateModel.getFailMsg());
            videoModel.setFailType(templateModel.getFailType());
            videoModelList.add(videoModel);
        }
        return videoModelList;
    }

    /**
     * Sets the entity's make flag to exported on the executor, then posts a full reload; the
     * reload also happens when no row is found.
     */
    private void refreshClickState(TemplateAlbumVideoModel selected) {
        ThreadPoolTaskManagerKt.getTaskExecutor().execute(new Runnable() {
            @Override
            public void run() {
                TemplateEntity entity = templateDBManager.queryById(selected.getId());
                if (entity != null) {
                    entity.setMakeFlag(TemplateAlbumVideoModel.MAKE_FLAG_EXPORTED);
                    templateDBManager.update(entity);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        initTemplateData();
                    }
                });
            }
        });
    }


    /**
     * Fills the list if it is empty, then parses the push on the handler thread and starts a
     * download for every item whose taskId matches. An empty fileId, including after a JSON error,
     * does nothing.
     */
    private void refreshCloudTemplate(final String json) {
        ThreadPoolTaskManagerKt.getTaskExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Covers a push that arrives before the first load has been applied; the result is
                // written into the field directly, without setAlbumData.
                if (albumVideoList == null || albumVideoList.size() < 1) {
                    albumVideoList = loadTemplateData();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        String fileId = "";
                        String taskId = "";
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            fileId = jsonObject.optString("fileId");
                            taskId = jsonObject.optString("taskId");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (!TextUtils.isEmpty(fileId)) {
                            for (int j = 0; j < albumVideoList.size(); j++) {
                                // Each matching item gets the fileId, is marked downloading in the
                                // adapter and is downloaded separately, so two items with the same
                                // taskId both download.
                                if (taskId.equals(albumVideoList.get(j).getTaskId())) {
                                    Logger.debug("makeFlag", "taskId:" + taskId + " fileId:" + fileId);
                                    albumVideoList.get(j).setFileId(fileId);
                                    albumAdapter.markItemDownloading(albumVideoList.get(j));
                                    downloadVideo(albumVideoList.get(j));
                                }
                            }

                        }
                    }
                });
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume re-checks the list against the files on disk.
        refreshAlbumData();
    }

    /**
     * Drops type 1 items that cannot be shown this session, then re-applies the list. Cloud items
     * stay when their make flag is 1 or failed, or when their no-watermark file exists; other
     * items stay only when their video file exists.
     */
    public void refreshAlbumData() {
        if (isInitTemplateDataFromDB) {
            return;
        }
        if (albumVideoList != null) {
            Iterator<TemplateAlbumVideoModel> iterator = albumVideoList.iterator();
            while (iterator.hasNext()) {
                TemplateAlbumVideoModel model = iterator.next();
                if (model.getType() == 1) {
                    boolean isVideoExist = false;
                    if (model.isCloud() || model.isCloudText()) {
                        // && binds tighter than ||, so the file check applies only to the third
                        // condition; for example, a failed cloud item with no file stays and can
                        // still open the failure dialog.
                        if (model.getMakeFlag() == 1
                                || model.getMakeFlag() == TemplateAlbumVideoModel.MAKE_FLAG_FAILED
                                || !TextUtils.isEmpty(model.getVideoNoWaterMarkPath())
                                && new File(model.getVideoNoWaterMarkPath()).exists()) {
                            isVideoExist = true;
                        }
                    } else {
                        if (!TextUtils.isEmpty(model.getVideoPath())
                                && new File(model.getVideoPath()).exists()) {
                            isVideoExist = true;
                        }
                    }
                    if (!isVideoExist) { //清除此次session中不可播放的视频
                        // Removing through the iterator avoids a ConcurrentModificationException
                        // during the loop.
                        iterator.remove();
                    }
                }

            }
            // setAlbumData copies the list, so albumVideoList becomes a new ArrayList after this
            // call.
            setAlbumData(albumVideoList);
        }
    }

    /**
     * A non-empty list shows the grid and create button with counted titles; null or an empty list
     * shows the empty view and the "My Album" title.
     */
    public void setAlbumData(List<TemplateAlbumVideoModel> data) {
        if (data != null && data.size() > 0) {
            albumList.setVisibility(View.VISIBLE);
            createMoreTemplate.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
            // albumVideoList becomes a new copy, while the adapter receives data itself.
            albumVideoList = new ArrayList<>(data);
            albumAdapter.setItems(data);
            albumHasVideo = "yes";
            title.setVisibility(View.VISIBLE);
            String titleText = String.format(titleFormat, data.size());
            title.setText(titleText);
            templateTitle.setText(titleText);
        } else {
            title.setText("My Album");
            albumList.setVisibility(View.INVISIBLE);
            createMoreTemplate.setVisibility(View.INVISIBLE);
            emptyContainer.setVisibility(View.VISIBLE);
            albumHasVideo = "no";
        }
        // The first call sends the page-enter report using the albumHasVideo value set just above.
        if (!isInitEnter) {
            onEnterPage();
            isInitEnter = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the database manager that onCreate opened.
        templateDBManager.close();
        EventBusHelper.getInstance().unregister(this);
    }

    /**
     * Downloads by the fileId set in refreshCloudTemplate. On completion it looks the entity up by
     * id, records either a failure or the local paths and size, saves the entity and reloads. If
     * the row was deleted in the meantime, nothing is saved but the reload still runs.
     */
    public void downloadVideo(final TemplateAlbumVideoModel videoModel) {
        CloudVideoDownloader.downloadByFileId(videoModel.getFileId(), new CloudVideoDownloader.DownloadCompleteListener() {
            @Override
            public void onDownloadComplete(Map<String, String> downloadResult) {
                TemplateEntity videoEntity = templateDBManager.queryBuilder().where(TemplateEntityDao.Properties.Id.eq(videoModel.getId())).unique();
                if (videoEntity != null) {
                    // Only the exact value "fail" counts as a failure; any other result, including
                    // a missing one, is treated as success.
                    if ("fail".equals(downloadResult.get("result"))) {
                        videoEntity.setMakeFlag(TemplateAlbumVideoModel.MAKE_FLAG_FAILED);
                    } else {

                        videoEntity.setMakeFlag(TemplateAlbumVideoModel.MAKE_FLAG_MADE);
                        videoEntity.setVideoPath(downloadResult.get("video_local_path"));
                        // Both paths point at the same file, so the cloud check in
                        // refreshAlbumData and the deletes in deleteVideo both find the downloaded
                        // video.
                        videoEntity.setVideoNoWaterMarkPath(downloadResult.get("video_local_path"));
                        videoEntity.setThumbPath(downloadResult.get("cover_local_path"));
                        MSize videoSize;
                        // The size is read from the downloaded file and stored on the entity.
                        videoSize = getVideoResolutionByEngine(downloadResult.get("video_local_path"));
                        videoEntity.setWidth(videoSize.width);
                        videoEntity.setHeight(videoSize.height);
                    }
                    templateDBManager.insertOrReplace(videoEntity);
                }
                initTemplateData();
            }
        });
    }

    /**
     * Reads the width and height from the engine's video info, falling back to 720 by 1080 when
     * the engine returns null.
     */
    public MSize getVideoResolutionByEngine(String videoPath) {
        QVideoInfo qVideoInfo = QUtils.getVideoInfo(AppRuntime.getInstance().getEngineContext().getEngine(), videoPath);
        int width = 720;
        int height = 1080;
        if (qVideoInfo != null) {
            width = qVideoInfo.get(3);
            height = qVideoInfo.get(4);
        }
        return new MSize(width, height);
    }

    /**
     * Back reports "back" and closes the activity; both create buttons post CreateTemplateEvent,
     * report "create" and close the activity.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            operator.add("back");
            StringBuilder sb = new StringBuilder();
            Iterator<String> iterator = operator.iterator();
            while (iterator.hasNext()) {
                String op = iterator.next();
                sb.append(op);
                sb.append(",");
            }
            reportOperator(sb.toString());
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else if (v.getId() == R.id.btn_create_template) {
            // The event is posted before the activity is finished, so subscribers receive it
            // before this screen closes.
            EventBusHelper.getInstance().post(new CreateTemplateEvent());
            operator.add("create");
            StringBuilder sb = new StringBuilder();
            Iterator<String> iterator = operator.iterator();
            while (iterator.hasNext()) {
                String op = iterator.next();
                sb.append(op);
                sb.append(",");
            }
            reportOperator(sb.toString());
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else if (v.getId() == R.id.btn_create_a_template) {
            EventBusHelper.getInstance().post(new CreateTemplateEvent());
            operator.add("create");
            StringBuilder sb = new StringBuilder();
            Iterator<String> iterator = operator.iterator();
            while (iterator.hasNext()) {
                String op = iterator.next();
                sb.append(op);
                sb.append(",");
            }
            reportOperator(sb.toString());
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    /**
     * Action names gathered since the last report; duplicates collapse and the iteration order is
     * not defined.
     */
    private HashSet<String> operator = new HashSet<>();

    /**
     * Sends all gathered actions as one value, then clears the set, so each report holds only the
     * actions since the previous one.
     */
    private void reportOperator(String operation) {
        HashMap<String, String> map = new HashMap<>();
        map.put("operation", operation);
        UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Profile_Page_Operation_Result", map);
        operator.clear();
    }

    /**
     * Reports whether the album had videos when it was first shown.
     */
    public void onEnterPage() {
        HashMap<String, String> map = new HashMap<>();
        map.put("album", albumHasVideo);
        reportEnterAlbumList(map);
    }

    /**
     * Reports and finishes in the same way as the back button.
     */
    public void onBack() {
        operator.add("back");
        StringBuilder sb = new StringBuilder();
        Iterator<String> iterator = operator.iterator();
        while (iterator.hasNext()) {
            String op = iterator.next();
            sb.append(op);
            sb.append(",");
        }
        reportOperator(sb.toString());
        if (getActivity() != null) {
            getActivity().finish();
        }
    }


    /**
     * The deletion report carries the template id and title of the removed item.
     */
    private void reportDeleteVideo(TemplateAlbumVideoModel videoModel) {
        HashMap<String, String> map = new HashMap<>();
        map.put("template_id", videoModel.getTemplateId());
        map.put("template_name", videoModel.getTemplateTitle());
        UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Profile_Video_delete", map);
    }

    /**
     * Uses getContext(), which is null once the fragment is detached, unlike the reports that use
     * the application context.
     */
    private void reportEnterAlbumList(HashMap<String, String> map) {
        UserBehaviorStats.getInstance().onKVEvent(getContext(), "Profile_Page_Enter", map);
    }

    /**
     * Sent once for each item click, before the item is played or the failure dialog is shown.
     */
    private void reportEnterAlbumPlayPage(HashMap<String, String> map) {
        UserBehaviorStats.getInstance().onKVEvent(getContext(), "Profile_Playpage_Enter", map);
    }
}
