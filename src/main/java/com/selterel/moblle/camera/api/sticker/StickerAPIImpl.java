/*
 * Keeps one current sticker and a list of doodle points for the camera preview. setSticker is the
 * single path that changes the sticker and notifies each registered callback, and clearStickers,
 * reset, refresh and release all go through it. Doodle points change only while touchEnabled is
 * true, but clearDoodle ignores the flag. The reported sticker type and touch event depend only on
 * whether a sticker is set.
 */
package com.selterel.moblle.camera.api.sticker;

import android.graphics.Point;

import com.dordeno.wecycle.module.db.entity.TemplateRoll;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.selterel.mobile.engine.Output;

import java.util.LinkedList;

import app.camera.callback.CameraCallbackAdapter;
import stickers.StickerItem;

/**
 * The sticker set on the camera preview and the doodle drawn over it. Selecting a sticker tells
 * the callback output; touches only reach the doodle while touch is enabled.
 */
public class StickerAPIImpl extends CameraCallbackAdapter implements StickerAPI {
    public StickerHost host;
    /**
     * cancel dismisses every dialog registered in this output.
     */
    public Output<StickerDialog> dismissOutput = new Output<>();
    public Output<ExpressionListener> expressionOutput = new Output<>();
    public Output<StickerAPI.Callback> callbackOutput = new Output<>();
    /**
     * setDoodlePoints puts a copy here, so later changes to the caller's list do not reach it.
     */
    public LinkedList<Point> doodlePoints = new LinkedList<>();
    public StickerItem currentSticker;
    public boolean touchEnabled = true;

    public StickerAPIImpl(StickerHost host) {
        this.host = host;
    }

    @Override
    public void cancel() {
        for (StickerDialog dialog : dismissOutput) {
            dialog.dismiss();
        }
    }

    @Override
    public Output<StickerDialog> getDismissOutput() {
        return dismissOutput;
    }

    @Override
    public void addDoodlePoints(LinkedList<Point> points) {
        if (touchEnabled) {
            doodlePoints.addAll(points);
        }
    }

    @Override
    public void setDoodlePoints(LinkedList<Point> points) {
        if (touchEnabled) {
            doodlePoints = new LinkedList<>(points);
        }
    }

    @Override
    public void applyTemplateRoll(TemplateRoll info, int selectedIndex) {
    }

    @Override
    public void reset() {
        clearDoodle();
        // Because clearing goes through setSticker(null), every callback receives
        // onStickerSelected(null).
        clearStickers();
    }

    @Override
    public void clearDoodle() {
        doodlePoints.clear();
    }

    @Override
    public void clearStickers() {
        setSticker(null);
    }

    @Override
    public boolean hasSticker() {
        return currentSticker != null;
    }

    @Override
    public Output<ExpressionListener> getExpressionOutput() {
        return expressionOutput;
    }

    @Override
    public Output<StickerAPI.Callback> getCallbackOutput() {
        return callbackOutput;
    }

    @Override
    public StickerType getStickerType() {
        // Any non-null sticker reports Doodle, and no sticker reports Default; getTouchEvent
        // follows the same test.
        return currentSticker == null ? StickerType.Default : StickerType.Doodle;
    }

    @Override
    public TouchEvent getTouchEvent() {
        return currentSticker == null ? TouchEvent.None : TouchEvent.Doodle;
    }

    @Override
    public void setTouchEnabled(boolean enable) {
        touchEnabled = enable;
    }

    @Override
    public StickerItem getCurrentSticker() {
        return currentSticker;
    }

    @Override
    public void setSticker(StickerItem item) {
        currentSticker = item;
        for (StickerAPI.Callback callback : callbackOutput) {
            callback.onStickerSelected(item);
        }
    }

    @Override
    public void refresh() {
        // Sends the current sticker, null included, to every callback again without changing it.
        setSticker(currentSticker);
    }

    @Override
    public StickerItem createSticker(VidTemplate template) {
        // The template's content is not read; any non-null template yields a new empty item.
        return template == null ? null : new StickerItem();
    }

    @Override
    public void release() {
        // Release is the same as reset, so callbacks also hear a null selection here.
        reset();
    }
}
