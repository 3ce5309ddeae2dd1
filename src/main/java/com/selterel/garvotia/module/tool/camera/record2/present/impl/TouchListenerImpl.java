/*
 * Turns touch gestures on the camera preview into focus, exposure, zoom, doodle-sticker, filter
 * and swap calls. The camera and presenters are reached through the PreviewCallbackImpl this
 * listener wraps. The swap tap reads and updates that callback's lastSwapTime, so it shares the
 * 2000 ms throttle with the swap button.
 */
package com.selterel.garvotia.module.tool.camera.record2.present.impl;

import android.graphics.Point;

import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.selterel.garvotia.module.tool.camera.record2.view.CameraTouchView;

import java.util.LinkedList;
import java.util.List;

import analytics.GpPayManager;

public class TouchListenerImpl implements CameraTouchView.TouchListener {
    public final PreviewCallbackImpl previewCallback;

    public TouchListenerImpl(PreviewCallbackImpl previewCallback) {
        this.previewCallback = previewCallback;
    }

    @Override
    public void onFocus(float x, float y) {
        // A tap that closes an open countdown does nothing else. Otherwise exposure is reset to
        // 50, a "focus" click is logged, and any running focus is cancelled before focusing at the
        // tap point.
        if (previewCallback.presenter.effectPresent.closeCountDown())
            return;
        previewCallback.presenter.previewView.setExposure(50);

        GpPayManager.getInstance().logClick("focus");
        previewCallback.presenter.cameraPro.getFocusApi().cancelFocus();
        previewCallback.presenter.cameraPro.getFocusApi().focus(x, y);
    }

    @Override
    public void onExposure(float value, boolean fromUser) {
        // The cast truncates, so 49.9 becomes 49; only user changes are logged.
        previewCallback.presenter.cameraPro.getFocusApi().setExposure((int) value);

        if (fromUser)
            GpPayManager.getInstance().logClick("exposure");
    }

    @Override
    public boolean isStickerReady() {
        return previewCallback.presenter.cameraPro.getStickerApi().hasSticker();
    }

    @Override
    public void onStickerDraw(LinkedList<Point> points) {
        // Draw appends points to the doodle, while move, end and onStickerPoints replace its point
        // list.
        previewCallback.presenter.cameraPro.getStickerApi().addDoodlePoints(points);

    }

    @Override
    public void onStickerMove(LinkedList<Point> points) {
        previewCallback.presenter.cameraPro.getStickerApi().setDoodlePoints(points);
    }

    @Override
    public void onStickerEnd(LinkedList<Point> points) {
        previewCallback.presenter.cameraPro.getStickerApi().setDoodlePoints(points);
    }

    @Override
    public void onZoom(int value, boolean fromUser) {
        previewCallback.presenter.cameraPro.getFocusApi().setZoom(value);
    }

    @Override
    public void onStickerClear() {
        previewCallback.presenter.cameraPro.getStickerApi().clearDoodle();
    }

    @Override
    public void onStickerPoints(LinkedList<Point> points) {
        previewCallback.presenter.cameraPro.getStickerApi().setDoodlePoints(points);
    }

    @Override
    public void onFilterSelect(int index) {
        List<VidTemplate> data = previewCallback.presenter.filterPresent.getFilterList();
        // Indexes outside the filter list, such as -1 or the list size, are ignored without
        // logging.
        if (index >= 0 && index < data.size()) {
            GpPayManager.getInstance().logClick("filter_select");
            VidTemplate item = data.get(index);
            previewCallback.presenter.cameraPro.getFilterApi().setFilter(item);
            // The filter reaches the camera even when the preview view is gone; only the panel
            // selection needs the view.
            if (previewCallback.presenter.previewView != null)
                previewCallback.presenter.previewView.getFilterTool().selectTemplate(item);
        }
    }

    @Override
    public void onSwapTap(float x, float y) {
        // Uses the same 2000 ms throttle as the SwapCamera click, but logs nothing.
        if (System.currentTimeMillis()-previewCallback.lastSwapTime>2000){
            previewCallback.presenter.basicPresent.swapCamera();
            previewCallback.lastSwapTime = System.currentTimeMillis();
        }

    }

    @Override
    public void onSeek(float process, int min, int max) {
        // Passes the seek progress and its bounds on to the filter tool.
        previewCallback.presenter.previewView.getFilterTool().updateProgress(process, min, max);

        new StringBuilder().append("test:").append(process).append(" /start:").append(min).append(" /end:").append(max);
    }
}
