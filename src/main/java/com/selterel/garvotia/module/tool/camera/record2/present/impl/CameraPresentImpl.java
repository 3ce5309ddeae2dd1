/*
 * Central presenter for the camera recording screen. init reads the fragment arguments, logs the
 * screen entry, initialises the camera and builds seven helper presenters. Each helper gets an
 * anonymous provider that reads this object's fields at call time. Because of that, a presenter
 * built early can reach ones built later, and the preview view is null in every provider until
 * bindView runs. The expected order is init, then bindView, then the pause, resume and destroy
 * callbacks. PreviewCallbackImpl and TouchListenerImpl route UI input back to the helpers through
 * these public fields.
 */
package com.selterel.garvotia.module.tool.camera.record2.present.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.MaterialInfo;
import com.lorlavia.mobile.tools.service.editor.MediaItem;
import com.lorlavia.mobile.tools.service.music.IMusicSelectService2;
import com.lorlavia.mobile.tools.service.tool.launcher.ToolActivitiesParams;
import com.lorlavia.mobile.tools.service.tool.music.MusicOutParams;
import com.selterel.moblle.camera.api.CameraProImpl;
import com.selterel.moblle.camera.api.ICameraMgr;
import com.selterel.moblle.camera.api.ICameraPro;
import com.selterel.garvotia.module.tool.camera.record2.present.AudioInfoApi;
import com.selterel.garvotia.module.tool.camera.record2.present.CameraBeautyPresenter;
import com.selterel.garvotia.module.tool.camera.record2.present.EffectPresent;
import com.selterel.garvotia.module.tool.camera.record2.present.FilterPresent;
import com.selterel.garvotia.module.tool.camera.record2.present.IMusicPresentHelper;
import com.selterel.garvotia.module.tool.camera.record2.present.CameraPresent;
import com.selterel.garvotia.module.tool.camera.record2.present.RecordPresent;
import com.selterel.garvotia.module.tool.camera.record2.present.StickerPresent;
import com.selterel.garvotia.module.tool.camera.record2.ui.ICameraPreviewBeauty;
import com.selterel.garvotia.module.tool.camera.record2.ui.ICameraPreviewView;

import analytics.GpPayManager;
import callback.AsyncCallbacks;

public class CameraPresentImpl implements CameraPresent {
    public static final String TAG = "CameraPresentImpl";
    public FragmentActivity activity;
    public ToolActivitiesParams toolParams;
    public MusicOutParams musicParams;
    /**
     * Set at the start of init. The back handler compares against it to ignore back presses in the
     * first 2000 ms while the preview has not started.
     */
    public long startTime;

    /**
     * Single camera instance shared by every helper through its provider. It is initialised in
     * init and destroyed in onDestroy.
     */
    public ICameraPro cameraPro = new CameraProImpl();
    public ICameraPreviewView previewView;

    public AudioInfoApi basicPresent;
    public RecordPresent recordPresent;
    public StickerPresent stickerPresent;
    public FilterPresent filterPresent;
    public CameraBeautyPresenter beautyPresent;
    public EffectPresent effectPresent;
    public IMusicPresentHelper musicPresent;
    public MaterialInfo materialInfo;

    /**
     * Created lazily by getPreviewListener and then reused, so the swap throttle time it holds is
     * shared by every caller.
     */
    public ICameraPreviewView.PreviewCallback touchListener;

    @Override
    public void init(Fragment fragment) {
        startTime = System.currentTimeMillis();
        activity = fragment.getActivity();
        Bundle args = fragment.getArguments();
        // Without arguments the three parameter fields stay null and no entry is logged.
        // materialInfo then falls back to an empty instance below.
        if (fragment.getArguments() != null) {
            musicParams = fragment.getArguments().getParcelable(MusicOutParams.class.getName());
            toolParams = fragment.getArguments().getParcelable(ToolActivitiesParams.class.getName());
            materialInfo = fragment.getArguments().getParcelable(MaterialInfo.class.getName());
            String from = args.getString("from");
            // Placeholder values stand in for missing or empty parameters in the entry log.
            String ttidHex = "none";
            String hashTag = "none";
            String musicId = "none";
            String musicSource = "unknown";

            if (toolParams != null){
                ttidHex = TextUtils.isEmpty(toolParams.ttidHex)?"none":toolParams.ttidHex;
                hashTag = TextUtils.isEmpty(toolParams.hashTag)?"none":toolParams.hashTag;
            }
            if (musicParams != null && !TextUtils.isEmpty(musicParams.mMusicFilePath)){
                // The music source is looked up by file path through the music select service. The
                // item's from value 2 maps to "user_music" and 1 maps to "online_music"; any other
                // value leaves "unknown".
                MediaItem mediaItemByPath= ModuleServiceMgr.getService(IMusicSelectService2.class).getMediaItemByPath(activity,musicParams.mMusicFilePath);
                musicId=mediaItemByPath.mediaId;
                int musicFrom=mediaItemByPath.from;
                if (musicFrom == 2) {
                    musicSource="user_music";
                } else if (musicFrom == 1) {
                    musicSource="online_music";
                }
            }
            // An empty or null from value is logged as "unknow".
            if (!TextUtils.isEmpty(from)) {
                GpPayManager.getInstance().logEnter(from, ttidHex,musicId,hashTag,musicSource);
            }  else {
                GpPayManager.getInstance().logEnter("unknow", ttidHex,musicId,hashTag,musicSource);
            }
        }


        // After this point materialInfo is non-null, so the getMaterialInfo providers below return
        // an instance even when the arguments carried none.
        if (materialInfo == null)
            materialInfo = new MaterialInfo();
        cameraPro.init(activity);

        // Providers return the fields at call time. filterPresent is still null here and is
        // assigned later in this method, so getFilterPresent only yields a presenter once init has
        // finished.
        basicPresent = new BasicPresentImpl(new AudioInfoApi.Provider() {
            @Override
            public ICameraPro getCameraPro() {
                return cameraPro;
            }

            @Override
            public FilterPresent getFilterPresent() {
                return filterPresent;
            }

            @Override
            public ICameraPreviewView getPreviewView() {
                return previewView;
            }

        });

        // Effects and music are reached through the provider, and both are assigned further down
        // in init.
        recordPresent = new RecordPresentImpl(new RecordPresent.Provider() {
            @Override
            public ICameraPro getCameraPro() {
                return cameraPro;
            }

            @Override
            public ICameraPreviewView getPreviewView() {
                return previewView;
            }

            @Override
            public MaterialInfo getMaterialInfo() {
                return materialInfo;
            }

            @Override
            public ToolActivitiesParams getToolParams() {
                return toolParams;
            }

            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public EffectPresent getEffectPresent() {
                return effectPresent;
            }

            @Override
            public IMusicPresentHelper getMusicPresent() {
                return musicPresent;
            }
        });
        effectPresent = new EffectPresentImpl(new EffectPresent.Provider() {
            @Override
            public ICameraPreviewView getPreviewView() {
                return previewView;
            }

            @Override
            public ICameraPro getCameraPro() {
                return cameraPro;
            }

            @Override
            public IMusicPresentHelper getMusicPresent() {
                return musicPresent;
            }

            @Override
            public CameraBeautyPresenter getBeautyPresent() {
                return beautyPresent;
            }

        });
        stickerPresent = new StickerPresentHelperImpl(new StickerPresent.Request() {
            @Override
            public FragmentActivity getActivity() {
                return activity;
            }

            @Override
            public ICameraPreviewView getPreviewView() {
                return previewView;
            }

            @Override
            public ICameraPro getCameraPro() {
                return cameraPro;
            }

            @Override
            public MaterialInfo getMaterialInfo() {
                return materialInfo;
            }

            @Override
            public ToolActivitiesParams getToolParams() {
                return toolParams;
            }

            @Override
            public IMusicPresentHelper getMusicPresent() {
                return musicPresent;
            }

            @Override
            public EffectPresent getEffectPresent() {
                return effectPresent;
            }
        });
        filterPresent = new FilterPresentHelperImpl(new FilterPresent.Provider() {
            @Override
            public FragmentActivity getActivity() {
                return activity;
            }

            @Override
            public ICameraPreviewView getPreviewView() {
                return previewView;
            }

            @Override
            public ICameraPro getCameraPro() {
                return cameraPro;
            }

            @Override
            public MaterialInfo getMaterialInfo() {
                return materialInfo;
            }

            @Override
            public EffectPresent getEffectPresent() {
                return effectPresent;
            }

            @Override
            public ToolActivitiesParams getToolParams() {
                return toolParams;
            }
        });
        musicPresent = new MusicPresentHelperImpl(new IMusicPresentHelper.Provider() {
            @Override
            public ICameraPro getCameraPro() {
                return cameraPro;
            }

            @Override
            public ICameraPreviewView getPreviewView() {
                return previewView;
            }

            @Override
            public FragmentActivity getActivity() {
                return activity;
            }

            @Override
            public RecordPresent getRecordPresent() {
                return recordPresent;
            }

            @Override
            public EffectPresent getEffectPresent() {
                return effectPresent;
            }
        });
        beautyPresent = new CameraBeautyPresenterImpl(new CameraBeautyPresenter.BeautyView() {
            @Override
            public ICameraPro getCameraApi() {
                return cameraPro;
            }

            @Override
            public ICameraPreviewView getPreviewView() {
                return previewView;
            }

            @Override
            public FragmentActivity getContext() {
                return activity;
            }

            @Override
            public ICameraPreviewBeauty getBeautyPanel() {
                // Dereferences previewView, so the beauty panel is only reachable after bindView.
                return previewView.getBeautyTool();
            }

            @Override
            public MaterialInfo getMaterialInfo() {
                return materialInfo;
            }

            @Override
            public EffectPresent getEffectPresent() {
                return effectPresent;
            }

            @Override
            public ToolActivitiesParams getToolParams() {
                return toolParams;
            }
        });
    }

    @Override
    public void release() {
        // Only the record presenter is released here; the other helpers are torn down in
        // onDestroy.
        if (recordPresent != null) {
            recordPresent.release();
        }
    }

    @Override
    public ICameraPreviewView.PreviewCallback getPreviewListener() {
        if (touchListener == null)
            touchListener = new PreviewCallbackImpl(this);
        return touchListener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }


    /**
     * Stores the view, hands its camera container to the camera, then starts the helpers that need
     * the view. Must follow init, because every helper field is dereferenced here.
     */
    @Override
    public void bindView(ICameraPreviewView previewView) {
        this.previewView = previewView;
        cameraPro.getBasicApi().setPreviewContainer(this.previewView.getCameraContainer());
        basicPresent.onBindView();
        filterPresent.init();
        // Focus progress moves the focus marker on the preview, and success or failure both hide
        // it.
        cameraPro.getFocusApi().setFocusCallback(new AsyncCallbacks.Callback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onUpdate(float focal, float distance) {
                CameraPresentImpl.this.previewView.setFocusPoint(focal, distance);
            }

            @Override
            public void onSuccess(Object value) {
                CameraPresentImpl.this.previewView.hideFocus();
            }

            @Override
            public void onFailed(String msg) {
                CameraPresentImpl.this.previewView.hideFocus();
            }
        });
        stickerPresent.start();
        // Passes on the music parameters from the arguments, which are null when none were
        // supplied.
        musicPresent.setMusicParams(musicParams);

        // With a template id present, applyTemplate runs 1000 ms later through delayedTask.
        // onDestroy removes the task if it has not run yet.
        if (toolParams != null && !TextUtils.isEmpty(toolParams.ttidHex))
            handler.postDelayed(delayedTask, 1000);
    }

    @Override
    public StickerPresent.Request getRequest() {
        return stickerPresent.getRequest();
    }

    @Override
    public void onDestroy() {
        // Listeners and the pending template task are removed before previewView is cleared. The
        // calls after previewView = null see a null view through their providers.
        basicPresent.onDestroy();
        stickerPresent.onDestroy();
        beautyPresent.onDestroy();
        handler.removeCallbacks(delayedTask);
        previewView = null;
        musicPresent.onDestroy();
        // Every call to onDestroy logs a "back" click.
        GpPayManager.getInstance().logClick("back");
        cameraPro.getBasicApi().onDestroy();
        effectPresent.onDestroy();
    }

    @Override
    public void onPause() {
        // An in-progress recording is paused, and the effects presenter is told, before the music
        // and camera are paused.
        if (cameraPro.getRecordApi().getRecordState() == ICameraMgr.RecordState.Ing) {
            recordPresent.pauseRecord(true);
            effectPresent.onRecordPaused();
        }

        musicPresent.stopMusic();
        // After stopMusic, a Preview play state stops the preview and an AutoPause state calls
        // syncPlay.
        IMusicPresentHelper.PlayState state = musicPresent.getPlayState();
        if (state == IMusicPresentHelper.PlayState.Preview)
            musicPresent.stopPreview();
        else if (state == IMusicPresentHelper.PlayState.AutoPause) {
            musicPresent.syncPlay();
        }
        // The camera is paused last, after recording and music have been handled.
        cameraPro.getBasicApi().onPause();
    }

    @Override
    public void onResume() {
        // Only the camera resumes here; nothing in this method restarts recording or music.
        cameraPro.getBasicApi().onResume();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this presenter, so
     * delayedTask runs on that thread.
     */
    public Handler handler = new Handler();
    public Runnable delayedTask = new Runnable() {
        @Override
        public void run() {
            // Skips the template when effectPresent has not been created.
            if (effectPresent != null)
                effectPresent.applyTemplate();
        }
    };

}
