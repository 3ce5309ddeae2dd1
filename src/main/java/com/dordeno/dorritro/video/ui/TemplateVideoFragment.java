/*
 * Shows saved template videos as a vertical, one-page-at-a-time list, plays the settled page in
 * one shared ExoPlayer, and lets the user share, delete or "create the same" from the current
 * video. onCreate gets the view model, editor service, share helper and starting index.
 * onViewCreated then builds the views and the observers, and fills the list either from the
 * "videoList" argument or by asking the view model to load. Both a page settle and a list update
 * set curAlbumVideo, start a share-word fetch into shareInfoMap, and point the adapter's player at
 * that page. The share callbacks read those two fields. Action names gather in the operator set
 * and go out as one stats event on each slide and in onDestroy.
 */
package com.dordeno.dorritro.video.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.privatra.dorritro.library.commonutils.ToastUtils;
import com.dordeno.dorritro.dialog.VidAlertDialog;
import com.dordeno.dorritro.dialog.AlbumDeleteDialog;
import com.dordeno.dorritro.entity.TemplateShareWordEntity;
import com.dordeno.dorritro.model.TemplateAlbumVideoModel;
import com.dordeno.dorritro.router.ModuleServiceMgr;
import app.apk.UserBehaviorStats;
import com.dordeno.dorritro.video.R;
import com.dordeno.dorritro.video.share.TemplateShareHelper;
import app.template.share.SharePopupWindow2;
import com.dordeno.dorritro.video.viewmodel.TemplateVideoViewModel;
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService;
import com.selterel.garvotia.retrofit.entity.base.MiddleBaseDataWrapper;

import appcontext.AppContextHolder;

import export.ExportUtils;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import io.reactivex.Observer;

import loading.LoadingUtils;

import logging.Logger;

import adapter.TemplateVideoAdapter;

import player.PlayerManager;

import snap.PageChangeCallback;
import snap.SnapPageListener;

import database.TemplateDbManager;

import project.ProjectManager;

public class TemplateVideoFragment extends Fragment implements SharePopupWindow2.ShareActionListener {
    private static final String TAG = "TemplateVideoFragment";
    private TemplateVideoViewModel templateVideoViewModel;
    /**
     * Only read when an export completes, where just the value "shareTicTok" leads to a TikTok
     * share. No shown code assigns it again.
     */
    private String shareOperator = "shareTicTok";
    private RecyclerView templateVideoList;
    private LinearLayout emptyContainer;
    private TemplateVideoAdapter templateVideoAdapter;
    private SharePopupWindow2 sharePopupWindow;
    private AlbumDeleteDialog albumDelDialog;
    /**
     * Video that share, delete, create-same and the stats report act on. It is replaced on each
     * page settle, each list update and each share, delete or create-same tap.
     */
    private TemplateAlbumVideoModel curAlbumVideo;
    private TemplateShareHelper shareManager;
    private IEditorService editorService;
    private ProgressDialog progressBar;
    private TemplateDbManager templateDBManager = new TemplateDbManager();
    /**
     * Keyed by template id and filled asynchronously by getShareInfo. A share that runs before the
     * fetch returns gets a null entry.
     */
    private HashMap<String, TemplateShareWordEntity> shareInfoMap = new HashMap<>();
    /**
     * Index of the playing page. It starts from the "videoIndex" argument, is clamped to the list
     * size on each update, and is read later by the player listener and onResume.
     */
    private int videoPos = 0;
    private LinearLayoutManager layoutManager;

    /**
     * Single player handed to the adapter and shared by every page. It is paused and resumed with
     * the fragment and released in onDestroy.
     */
    private SimpleExoPlayer player;

    /**
     * A set, so repeated taps of one action are counted once per report. It is cleared after each
     * report.
     */
    private HashSet<String> operator = new HashSet<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.module_video_template_video_fragment, container, false);
        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because the observers registered in initViewModel use the
        // adapter, the list and the empty view that it creates.
        initView(view);

        initViewModel();

        if (getArguments() != null && getArguments().getParcelableArrayList("videoList") != null) {
            // postValue delivers the argument list to the observer on the main thread later,
            // through the same path as a loaded list.
            templateVideoViewModel.getVideoList().postValue(getArguments().getParcelableArrayList("videoList"));
        } else {
            templateVideoViewModel.loadVideoList();
        }


    }

    private void initView(View view) {
        templateVideoList = view.findViewById(R.id.rv_template_video_list);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        templateVideoList.setLayoutManager(layoutManager);

        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(templateVideoList);
        SnapPageListener snapPageListener = new SnapPageListener(snapHelper, new PageChangeCallback() {
            @Override
            public void onPageChanged(int oldPosition, int position) {
                // An oldPosition of -1 marks the first settle, so no "slide" is recorded for the
                // page the list opens on.
                if (oldPosition != -1) {
                    operator.add("slide");
                    // The report runs before curAlbumVideo is replaced, so a swipe from video A to
                    // video B reports "slide" under A's template id and name.
                    reportAlbumPlayPageOperation();
                }
                curAlbumVideo = templateVideoAdapter.getItem(position);
                getShareInfo();
                shareManager.setTemplateId(curAlbumVideo.getTemplateId());
                shareManager.fetchShortShareLink(curAlbumVideo.getTemplateId());

                // Covers the new page until the player listener hides the cover, once playback is
                // ready.
                getCurPosViewHolder(position).coverView.setVisibility(View.VISIBLE);
                templateVideoAdapter.setPlayPosition(position);
                templateVideoAdapter.resizeVideoView(getCurPosViewHolder(position).videoView, curAlbumVideo.getWidth(), curAlbumVideo.getHeight());
                // Resetting before the new page plays stops the shared player from carrying over
                // the previous page's media.
                templateVideoAdapter.resetPlayer();
                // Playback restarts after the reset when the settled page differs from the last
                // recorded position, and on the first settle.
                if (videoPos != position || oldPosition == -1) {
                    templateVideoAdapter.playVideo(getCurPosViewHolder(position));
                }
                // Updated only after the comparison above, so that check sees the position of the
                // previous settle.
                videoPos = position;
            }
        });
        templateVideoList.addOnScrollListener(snapPageListener);

        emptyContainer = view.findViewById(R.id.ll_empty_view);
        // 初始化播放模块
        player = PlayerManager.getInstance().getPlayerProvider().createPlayer();
        // Loops the current video instead of stopping at its end.
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        player.addListener(new Player.Listener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // Fires only when playback has actually started. The cover is hidden 100 ms later,
                // and the runnable looks videoPos up again when it runs, so it acts on whichever
                // page is current at that moment.
                if (playWhenReady && playbackState == Player.STATE_READY) {
                    if (getCurPosViewHolder(videoPos) != null) {
                        getCurPosViewHolder(videoPos).coverView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getCurPosViewHolder(videoPos).coverView.setVisibility(View.GONE);
                            }
                        }, 100);
                    }
                }
            }

        });
        // The adapter gets the same player instance that the listener above watches.
        templateVideoAdapter = new TemplateVideoAdapter(getContext(), player);
        templateVideoAdapter.setListener(new TemplateVideoAdapter.AdapterListener() {
            @Override
            public void onShareClick(TemplateAlbumVideoModel model, int pos) {
                curAlbumVideo = model;
                templateVideoViewModel.setSelectedIndex(pos);
                // The popup opens at the bottom of this fragment's root view. The dim follows 10
                // ms later and is undone by the dismiss listener set below.
                sharePopupWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);

                if (getView() != null) {
                    getView().postDelayed(() -> dimBackground(), 10);
                }
                operator.add("share");
            }

            private void dimBackground() {
                getView().setAlpha(0.7f);
            }

            @Override
            public void onDeleteClick(TemplateAlbumVideoModel model, int pos) {
                curAlbumVideo = model;
                // The delete dialog needs a fragment manager to show. Without one the tap only
                // updates curAlbumVideo.
                if (getFragmentManager() != null) {
                    albumDelDialog.show(getFragmentManager());
                }
            }

            @Override
            public void onBackClick() {
                if (getActivity() != null) {
                    onBack();
                }
            }

            @Override
            public void onCreateSameClick(TemplateAlbumVideoModel model, int pos) {
                curAlbumVideo = model;
                templateVideoViewModel.setSelectedIndex(pos);

                // Opens the editor for the tapped video's template with the source tag
                // "createthesame". The action is then recorded for the play-page report.
                editorService.openTemplateEditorFromBanner(getActivity(),
                        model.getTemplateId(),
                        model.getSubType(),
                        model.getTcid(),
                        "createthesame");
                operator.add("createthesame");
            }
        });
        templateVideoList.setAdapter(templateVideoAdapter);

        sharePopupWindow = new SharePopupWindow2(getContext());
        // A tap anywhere on the popup's content view closes it, which also restores the view's
        // alpha.
        sharePopupWindow.getContentView().setOnClickListener(v -> sharePopupWindow.dismiss());
        sharePopupWindow.setOutsideTouchable(true);
        sharePopupWindow.setFocusable(false);
        sharePopupWindow.setAnimationStyle(R.style.module_video_share_more_menu_popupwindow_anim_style);
        sharePopupWindow.setShareListener(this);
        sharePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (getView() != null) {
                    getView().setAlpha(1f);
                }
            }
        });

        // Only the positive button deletes: it runs deleteVideo and then dismisses. Cancel, back
        // and an outside touch just close the dialog.
        albumDelDialog = new VidAlertDialog.Builder().setCancelable(true)
                .setTitle("Delete video")
                .setMessage(getString(R.string.str_once_deleted))
                .setCanceledOnTouchOutside(true)
                .setNegativeButton(getString(R.string.str_cancel), AlbumDeleteDialog::dismiss)
                .setPositiveButton(getString(R.string.str_delete), (dialog) -> {
                    deleteVideo();
                    dialog.dismiss();
                }).build();

        // Horizontal, non-cancelable dialog that the upload-state and upload-progress observers
        // show, advance and dismiss.
        progressBar = new ProgressDialog(getContext());
        progressBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressBar.setCancelable(false);

    }

    public TemplateVideoAdapter.ViewHolder getCurPosViewHolder(int pos) {
        // Returns null when the position has no laid-out holder, for example right after
        // scrollToPosition before the next layout pass.
        return (TemplateVideoAdapter.ViewHolder) templateVideoList.findViewHolderForAdapterPosition(pos);
    }

    private void deleteVideo() {
        // Reported first, while curAlbumVideo still holds the title and id that the event needs.
        reportDeleteVideo(curAlbumVideo);
        if (!TextUtils.isEmpty(curAlbumVideo.getVideoPath())) {
            File videoFile = new File(curAlbumVideo.getVideoPath());
            if (videoFile.exists()) {
                videoFile.delete();
            }
        }
        if (!TextUtils.isEmpty(curAlbumVideo.getVideoNoWaterMarkPath())) {
            File videoFileNoWaterMark = new File(curAlbumVideo.getVideoNoWaterMarkPath());
            if (videoFileNoWaterMark.exists()) {
                videoFileNoWaterMark.delete();
            }
        }
        // The database row goes whether or not either file existed on disk.
        templateDBManager.deleteById(curAlbumVideo.getId());
        String projectUrl = curAlbumVideo.getProjectUrl();
        if (!TextUtils.isEmpty(projectUrl)) {
            if (ProjectManager.getInstance() != null && ProjectManager.getInstance().getProject(projectUrl) != null) {
                // The export URL comes from the project, so it is read before removeProject drops
                // that project from the manager.
                String exportPath = ProjectManager.getInstance().getProject(projectUrl).getExportUrl();
                ExportUtils.deleteMedia(AppContextHolder.getContext(), exportPath);
                ProjectManager.getInstance().removeProject(projectUrl);

                // The project file on disk is removed only when the manager knew the project. An
                // unknown projectUrl leaves the file in place.
                File file = new File(projectUrl);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
        // The activity closes after a delete instead of refreshing the list.
        getActivity().finish();
    }

    private void initViewModel() {
        templateVideoViewModel.getVideoList().observe(getViewLifecycleOwner(), templateVideos -> {
            // An empty list closes the activity. A non-empty one shows the list and hides the
            // empty view.
            if (templateVideos.size() > 0) {
                templateVideoList.setVisibility(View.VISIBLE);
                emptyContainer.setVisibility(View.GONE);
                templateVideoAdapter.setData(templateVideos);

                // Keeps the index in range: with 3 videos and a videoPos of 5, playback moves to
                // index 2.
                if (videoPos >= templateVideos.size()) {
                    videoPos = templateVideos.size() - 1;
                }
                templateVideoList.scrollToPosition(videoPos);

                curAlbumVideo = templateVideoAdapter.getItem(videoPos);
                if (getView() != null) {
                    // Posted so that it runs after the list has laid out the scrolled-to page. If
                    // the holder, its video view, the adapter or a live activity is missing by
                    // then, nothing plays.
                    getView().post(() -> {
                        if (getActivity() == null || getActivity().isFinishing() || getCurPosViewHolder(videoPos) == null || getCurPosViewHolder(videoPos).videoView == null || templateVideoAdapter == null) {
                            return;
                        }
                        templateVideoAdapter.resizeVideoView(getCurPosViewHolder(videoPos).videoView, curAlbumVideo.getWidth(), curAlbumVideo.getHeight());
                        templateVideoAdapter.setPlayPosition(videoPos);
                        templateVideoAdapter.resetPlayer();
                        templateVideoAdapter.playVideo(getCurPosViewHolder(videoPos));
                    });
                }

                // The share data and short link are fetched for the same video that the posted
                // block will play.
                getShareInfo();
                shareManager.setTemplateId(curAlbumVideo.getTemplateId());
                shareManager.fetchShortShareLink(curAlbumVideo.getTemplateId());
            } else {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });

        templateVideoViewModel.getExportState().observe(getViewLifecycleOwner(), state -> {
            if (state == TemplateVideoViewModel.ExportState.Start) {
                // Shows a loading indicator with the value 50000 passed along. Both Complete and
                // Fail dismiss it.
                LoadingUtils.show(getContext(), "exporting...", 50000);
            } else if (state == TemplateVideoViewModel.ExportState.Complete) {
                LoadingUtils.dismiss();
                if ("shareTicTok".equals(shareOperator)) {
                    // The same checks as onTiktokShare: a missing no-watermark path is skipped
                    // silently, and a non-.mp4 path only shows a toast.
                    if (TextUtils.isEmpty(curAlbumVideo.getVideoNoWaterMarkPath())) {
                        return;
                    }
                    if (!curAlbumVideo.getVideoNoWaterMarkPath().endsWith(".mp4")) {
                        ToastUtils.show(getContext(), "Tiktok: only support videos", Toast.LENGTH_SHORT);
                        return;
                    }
                    shareManager.shareToTiktok(curAlbumVideo.getVideoNoWaterMarkPath(), shareInfoMap.get(curAlbumVideo.getTemplateId()));
                }
            } else if (state == TemplateVideoViewModel.ExportState.Fail) {
                LoadingUtils.dismiss();
            }
        });

        templateVideoViewModel.getUploadState().observe(getViewLifecycleOwner(), state -> {
            if (state == TemplateVideoViewModel.UploadState.Start) {
                progressBar.show();
            } else if (state == TemplateVideoViewModel.UploadState.Success) {
                progressBar.dismiss();
            } else if (state == TemplateVideoViewModel.UploadState.Failed) {
                progressBar.dismiss();
            }
        });

        // Drives the bar that the upload-state observer above shows and dismisses.
        templateVideoViewModel.getUploadProgress().observe(getViewLifecycleOwner(), progress -> progressBar.setProgress(progress));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set up in onCreate, which runs before onViewCreated, so the view model, editor service
        // and share helper already exist when initView and initViewModel use them.
        templateVideoViewModel = ViewModelProviders.of(this).get(TemplateVideoViewModel.class);
        editorService = ModuleServiceMgr.getService(IEditorService.class);
        shareManager = new TemplateShareHelper(getActivity());
        if (getArguments() != null) {
            // Bundle.getInt returns 0 when "videoIndex" is absent, so the first video is the
            // default.
            videoPos = getArguments().getInt("videoIndex");
        }
    }

    public static TemplateVideoFragment newInstance(Bundle bundle) {
        TemplateVideoFragment fragment = new TemplateVideoFragment();
        // The bundle supplies "videoIndex" and, optionally, "videoList". Without the list,
        // onViewCreated asks the view model to load one.
        fragment.setArguments(bundle);
        return fragment;
    }

    private void getShareInfo() {
        final String templateId = curAlbumVideo.getTemplateId();
        // Skips the request only when a non-null result is already stored for this template.
        if (shareInfoMap.get(templateId) != null) {
            return;
        }
        // Stores a null entry first, so the map holds the template id before any result arrives.
        shareInfoMap.put(templateId, null);
        Logger.log(TAG, "template id:" + templateId);
        shareManager.fetchShareWords(curAlbumVideo.getTemplateId(), curAlbumVideo.getCategoryId(), new Observer<MiddleBaseDataWrapper<TemplateShareWordEntity>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(MiddleBaseDataWrapper<TemplateShareWordEntity> result) {
                // Replaces the null entry with the fetched words. onError does nothing, so after a
                // failed fetch the entry stays null.
                shareInfoMap.put(templateId, result.getData());
                Logger.log(TAG, "template id:" + templateId + " result:" + result.getData().toString());
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void onBack() {
        // Only recorded here. The report itself goes out from onDestroy once the activity
        // finishes.
        operator.add("back");
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            // Released before the final report, and not used again, because onDestroy ends the
            // fragment.
            player.release();
        }
        reportAlbumPlayPageOperation();
    }

    private void reportAlbumPlayPageOperation() {
        // Joins action names with a trailing comma: {"share", "back"} becomes "share,back," or
        // "back,share,", since HashSet order is not fixed.
        StringBuilder result = new StringBuilder();
        Iterator<String> it = operator.iterator();
        while (it.hasNext()) {
            result.append(it.next()).append(",");
        }
        HashMap<String, String> map = new HashMap<>();
        // The template fields are left out if no video was ever selected, and the event still goes
        // out with just "result".
        if (curAlbumVideo != null) {
            map.put("template_id", curAlbumVideo.getTemplateId());
            map.put("template_name", curAlbumVideo.getTemplateTitle());
        }
        map.put("result", result.toString());
        UserBehaviorStats.getInstance().onKVEvent(getContext(), "Profile_Playpage_Operation_Result", map);
        operator.clear();
    }

    private void reportDeleteVideo(TemplateAlbumVideoModel templateAlbumVideoModel) {
        HashMap<String, String> map = new HashMap<>();
        map.put("template_id", templateAlbumVideoModel.getTemplateId());
        map.put("template_name", templateAlbumVideoModel.getTemplateTitle());
        // Uses the application context instead of getContext(), so this report does not depend on
        // the fragment being attached.
        UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.getContext(), "Profile_Video_delete", map);
    }

    private String getShareVideoPath() {
        // Prefers getVideoPath and falls back to the no-watermark path only when the first is
        // empty. Every share except TikTok uses this.
        String shareVideoPath;
        if (!TextUtils.isEmpty(curAlbumVideo.getVideoPath())) {
            shareVideoPath = curAlbumVideo.getVideoPath();
        } else {
            shareVideoPath = curAlbumVideo.getVideoNoWaterMarkPath();
        }
        return shareVideoPath;
    }

    @Override
    public void onFaceBookShare() {
        // Each share callback calls setTemplate on the helper before sharing, and passes the
        // cached share words, which may be null.
        shareManager.setTemplate(curAlbumVideo);
        shareManager.shareToFacebook(getShareVideoPath(), shareInfoMap.get(curAlbumVideo.getTemplateId()));
    }

    @Override
    public void onYoutubeShare() {
        shareManager.setTemplate(curAlbumVideo);
        shareManager.shareToYoutube(getShareVideoPath(), shareInfoMap.get(curAlbumVideo.getTemplateId()));
    }

    @Override
    public void onInstagramShare() {
        shareManager.setTemplate(curAlbumVideo);
        shareManager.shareToInstagram(getShareVideoPath(), shareInfoMap.get(curAlbumVideo.getTemplateId()));
    }

    @Override
    public void onInsFeedShare() {
        shareManager.setTemplate(curAlbumVideo);
        shareManager.shareToInsFeed(getShareVideoPath(), shareInfoMap.get(curAlbumVideo.getTemplateId()));
    }

    @Override
    public void onWhatsAppShare() {
        shareManager.setTemplate(curAlbumVideo);
        // Same pattern as the other platforms: the path from getShareVideoPath, plus whatever
        // shareInfoMap holds for the template.
        shareManager.shareToWhatsapp(getShareVideoPath(), shareInfoMap.get(curAlbumVideo.getTemplateId()));
    }

    @Override
    public void onSnapchatShare() {
        shareManager.setTemplate(curAlbumVideo);
        shareManager.shareToSnapchat(getShareVideoPath(), shareInfoMap.get(curAlbumVideo.getTemplateId()));
    }

    @Override
    public void onTiktokShare() {
        shareManager.setTemplate(curAlbumVideo);
        // TikTok alone uses the no-watermark path. An empty path returns silently, and a path not
        // ending in ".mp4" shows a toast.
        String shareVideoPath = curAlbumVideo.getVideoNoWaterMarkPath();
        if (TextUtils.isEmpty(shareVideoPath)) {
            return;
        }
        if (!shareVideoPath.endsWith(".mp4")) {
            ToastUtils.show(getContext(), "Tiktok: only support videos", Toast.LENGTH_SHORT);
            return;
        }
        shareManager.shareToTiktok(curAlbumVideo.getVideoNoWaterMarkPath(), shareInfoMap.get(curAlbumVideo.getTemplateId()));
    }

    @Override
    public void onMessengerShare() {
        shareManager.setTemplate(curAlbumVideo);
        shareManager.shareToMessenger(getShareVideoPath(), shareInfoMap.get(curAlbumVideo.getTemplateId()));
    }

    @Override
    public void onHeloShare() {
        shareManager.setTemplate(curAlbumVideo);
        shareManager.shareToHelo(getShareVideoPath(), shareInfoMap.get(curAlbumVideo.getTemplateId()));
    }

    @Override
    public void onShareChatShare() {
        shareManager.setTemplate(curAlbumVideo);
        shareManager.shareToSharechat(getShareVideoPath(), shareInfoMap.get(curAlbumVideo.getTemplateId()));
    }

    @Override
    public void onTelegramShare() {
        shareManager.setTemplate(curAlbumVideo);
        shareManager.shareToTelegram(getShareVideoPath(), shareInfoMap.get(curAlbumVideo.getTemplateId()));
    }

    @Override
    public void onMoreShare() {
        shareManager.setTemplate(curAlbumVideo);
        // The generic share target, using the same path choice and share words as the named
        // platforms.
        shareManager.shareToOthers(getShareVideoPath(), shareInfoMap.get(curAlbumVideo.getTemplateId()));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (player != null) {
            // Starts the shared player again after onPause stopped it.
            player.setPlayWhenReady(true);
        }
        if (templateVideoAdapter != null) {
            templateVideoAdapter.setResumed(true);
            // findViewByPosition returns null when the current page is not laid out, so the play
            // button is hidden only on a visible page.
            View view = layoutManager.findViewByPosition(videoPos);
            if (view != null) {
                View playBtn = view.findViewById(R.id.iv_play_video);
                if (playBtn != null) {
                    playBtn.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            // Pauses without releasing, so the same player continues in onResume.
            player.setPlayWhenReady(false);
        }
    }
}
