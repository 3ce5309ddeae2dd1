/*
 * Translates clicks, record gestures and slider changes from the camera preview UI into calls on
 * the presenters held by CameraPresentImpl, reached through its public fields. Most click targets
 * are forwarded by group to the matching presenter's own onClick. Back, swap, speed, countdown and
 * completion are handled here. lastSwapTime is shared with the TouchListenerImpl instances made by
 * getTouchListener, so the swap button and the swap tap share one 2000 ms throttle.
 */
package com.selterel.garvotia.module.tool.camera.record2.present.impl;

import android.widget.Toast;

import com.privatra.dorritro.library.commonutils.ToastUtils;
import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.IModuleToolsService;
import com.lorlavia.mobile.tools.service.MaterialInfo;
import com.selterel.moblle.camera.api.ICameraMgr;
import com.selterel.garvotia.module.tool.camera.R;
import com.selterel.garvotia.module.tool.camera.record2.present.IMusicPresentHelper;
import com.selterel.garvotia.module.tool.camera.record2.ui.ICameraPreviewView;
import com.selterel.garvotia.module.tool.camera.record2.view.CameraTouchView;

import analytics.GpPayManager;

public class PreviewCallbackImpl implements ICameraPreviewView.PreviewCallback {
    public final CameraPresentImpl presenter;

    public PreviewCallbackImpl(CameraPresentImpl presenter) {
        this.presenter = presenter;
    }

    /**
     * Time of the last accepted camera swap in ms. It starts at 0, so the first swap passes the
     * 2000 ms check.
     */
    public long lastSwapTime;

    @Override
    public void onClick(ICameraPreviewView.ClickTarget target) {
        // The single-argument form forwards with both tags null.
        onClick(target, null, null);
    }

    @Override
    public void onClick(ICameraPreviewView.ClickTarget target, Object tag0, Object tag1) {
        switch (target) {
            case Test:
                presenter.musicPresent.test();
                break;

            case Complete:
                // Completing logs "next", stops recording and stops the music.
                GpPayManager.getInstance().logClick("next");
                presenter.recordPresent.stop();
                presenter.musicPresent.stopMusic();
                break;
            case CountDownIcon:
                presenter.effectPresent.showCountDown();
                GpPayManager.getInstance().logCountDownClick(presenter.musicPresent.getMediaItem() != null);
                break;
            case CountDownClose:
                presenter.effectPresent.closeCountDown();
                break;
            case CountDown3:
            case CountDown5:
            case CountDownOff:
                presenter.recordPresent.onClick(target, tag0, tag1);
                break;
            case MusicReselect:
            case MusicIcon:
            case MusicTitle:
            case MusicTrimClose:
            case MusicDelete:
            case MusicDeleteCheckCancel:
            case MusicDeleteCheckSure:
                presenter.musicPresent.getClickHandler().onClick(target, tag0, tag1);
                break;
            case SpeedFast:
            case SpeedSlow:
            case SpeedNormal:
                presenter.recordPresent.onClick(target, tag0, tag1);
                break;
            case SpeedIcon:
                GpPayManager.getInstance().logClick("speed");
                // Flips the settings tool between visible and hidden.
                presenter.previewView.getCameraSettingsTool().setVisible(!presenter.previewView.getCameraSettingsTool().isVisible());
                break;
            case BeautyIcon:
            case BeautyClose:
            case BeautyCustom:
            case BeautyCustomBack:
            case BeautyLevel:
                presenter.beautyPresent.onClickTarget(target, tag0, tag1);
                break;
            case FilterClose:
            case Filter:
            case FilterTemplate:
                presenter.filterPresent.onClick(target, tag0, tag1);
                break;
            case StickerClear:
            case StickerClose:
            case StickerIcon:
            case StickerTemplate:
                presenter.stickerPresent.onClick(target, tag0, tag1);
                break;
            case DeleteClip:
                presenter.recordPresent.deleteClip();
                break;
            case SwapCamera:
                // Swaps are accepted at most once per 2000 ms. For example, a tap 1500 ms after
                // the last swap is dropped without logging.
                if( System.currentTimeMillis() - lastSwapTime > 2000) {
                    GpPayManager.getInstance().logClick("lens_switch");
                    presenter.basicPresent.swapCamera();
                    lastSwapTime = System.currentTimeMillis();
                }
                break;
            case Back:
                // 页面打开2秒内且预览尚未开始时，back按钮不生效，防连续点击。
                if (presenter.cameraPro.getPreviewApi().getPreviewState() == ICameraMgr.PreviewState.None &&
                        System.currentTimeMillis() - presenter.startTime < 2000)
                    return;
                // A true result from closeCountDown consumes the press, so back first dismisses an
                // open countdown.
                if (presenter.effectPresent.closeCountDown())
                    return;
                // With recorded clips, the user confirms through the edit dialog; with none, the
                // page closes at once.
                boolean needCheck = presenter.cameraPro.getRecordApi().getTimeline().getClips().size() > 0;
                if (needCheck) {
                    presenter.previewView.getDialogTool().showEditDialog();
                } else {
                    presenter.activity.finish();
                }
                break;
            case BackIcon:
                // BackIcon skips the startup guard and the countdown check that Back applies.
                boolean needCheck2 = presenter.cameraPro.getRecordApi().getTimeline().getClips().size() > 0;
                if (needCheck2) {
                    presenter.previewView.getDialogTool().showEditDialog();
                } else {
                    presenter.activity.finish();
                }
                break;
            case BackCheckSure:
                // Confirming dismisses the dialog with a FinishRunnable to close the activity;
                // cancelling dismisses it with no follow-up.
                presenter.previewView.getDialogTool().dismissEdit(new FinishRunnable(this));
                break;
            case BackCheckCancel:
                presenter.previewView.getDialogTool().dismissEdit(null);
                break;
        }
    }

    @Override
    public CameraTouchView.TouchListener getTouchListener() {
        // A new listener is made on each call, but all of them share this object's lastSwapTime
        // and presenter.
        return new TouchListenerImpl(this);
    }

    @Override
    public void onRecordToggle(boolean ing) {
        // While a countdown runs, the toggle cancels it instead of pausing. Otherwise recording is
        // paused or resumed, and a too-short toast is shown if the timeline is below the first
        // value of the tools service's record limit.
        if (presenter.recordPresent.isCountingDown()) {
            presenter.recordPresent.cancelCountDown();
        } else {
            presenter.recordPresent.pauseRecord(ing);
            if (presenter.cameraPro.getRecordApi().getTimeline().getTotalTime() < ModuleServiceMgr.getService(IModuleToolsService.class).getRecordLimit()[0])
                ToastUtils.show(presenter.activity, presenter.activity.getResources()
                        .getString(R.string.str_tools_record_too_short), Toast.LENGTH_SHORT);
        }
        // The effects presenter is told in both branches.
        presenter.effectPresent.onRecordToggled();
    }
    @Override
    public void onShootClick(){
        // Within 30 units of the maximum duration, a shoot click stops recording instead of
        // starting it. For example, with a maximum of 15000 and 14980 recorded, 14980 is at least
        // 14970, so recording stops.
        if (presenter.cameraPro.getRecordApi().getTimeline().getTotalTime() >= presenter.recordPresent.getMaxDuration()- 30)
            presenter.recordPresent.stop();
        else {
            GpPayManager.getInstance().logClick("shoot");
            // Music and progress usage are logged only when those views are active at the moment
            // of shooting.
            if (presenter.previewView.getMusicTrimView().isActive())
                GpPayManager.getInstance().logMusic("record");
            if (presenter.previewView.getRecordProgressView().isActive()) {
                GpPayManager.getInstance().logProgress("record");
            }
            // Effects are told before recording starts.
            presenter.effectPresent.onRecordStart();
            presenter.recordPresent.startRecord();

        }

    }


    @Override
    public void onRecordStart() {
        // Music is synced to the recording, then the progress view is set to the timeline's total
        // time.
        presenter.musicPresent.syncPlay();

        int value = presenter.cameraPro.getRecordApi().getTimeline().getTotalTime();
        presenter.previewView.getRecordProgressView().setProgress(value);
        long trackLength = presenter.recordPresent.getTrackLength();
        // A track length equal to the maximum duration is logged as -1. For example, 15000 with a
        // 15000 maximum logs -1.
        if (trackLength == presenter.recordPresent.getMaxDuration())
            trackLength = -1;

        GpPayManager.getInstance().logRecordStart(presenter.recordPresent.getRecordInfo(), trackLength);
    }

    @Override
    public void onCountDownStart() {
        presenter.recordPresent.startCountDown();
    }

    @Override
    public void onProgressChanged(int progress, boolean fromUser) {
        presenter.recordPresent.setProgress(progress);
        // Music seeks to the trim start plus progress; for example, a trim start of 2000 and
        // progress of 500 seek to 2500. Programmatic changes keep the music in sync and move the
        // trim marker to total time plus progress. User drags pause the music and are logged.
        presenter.musicPresent.seekTo(presenter.musicPresent.getTrimRange()[0] + progress);
        if (!fromUser) {
            presenter.musicPresent.syncPlay();
        } else {
            presenter.musicPresent.pausePlay();
        }

        if (!fromUser) {
            int value = presenter.cameraPro.getRecordApi().getTimeline().getTotalTime();
            presenter.previewView.getMusicTrimView().setPosition(value + progress);
        }
        if (fromUser)
            GpPayManager.getInstance().logProgress("paused");
    }

    @Override
    public void onFilterChanged(int value, boolean fromUser) {
        // The slider callbacks map filter to white level, beauty to smooth level and beauty level
        // to slim level on the beauty presenter.
        presenter.beautyPresent.setWhiteLevel(value, fromUser);
    }

    @Override
    public void onBeautyChanged(int value, boolean fromUser) {
        presenter.beautyPresent.setSmoothLevel(value, fromUser);
    }

    @Override
    public void onBeautyLevel(int value, boolean fromUser) {
        presenter.beautyPresent.setSlimLevel(value, fromUser);
    }

    @Override
    public String getHashTag() {
        // Null when the screen opened without tool parameters.
        if (presenter.toolParams != null)
            return presenter.toolParams.hashTag;
        return null;
    }

    @Override
    public String getMaterialId() {
        // The template the camera was opened with, as the filter statistics name it.
        if (presenter.toolParams != null)
            return presenter.toolParams.ttidHex;
        return null;
    }

    @Override
    public MaterialInfo getMaterialInfo() {
        return presenter.materialInfo;
    }

    @Override
    public IMusicPresentHelper.ClickHandler getMusicPresent() {
        return presenter.musicPresent.getClickHandler();
    }


}
