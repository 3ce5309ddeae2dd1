/*
 * Declares the sticker controls for the camera: creating, setting and refreshing stickers, doodle
 * points, touch handling, reset and release. Output channels carry sticker-selection callbacks,
 * expression-trigger events and progress dialogs. TriggerType converts between the engine's
 * numeric trigger codes and a bit-flag mask, so that a combined mask can be split into its
 * separate triggers.
 */
package com.selterel.moblle.camera.api.sticker;

import android.graphics.Point;

import com.dordeno.wecycle.module.db.entity.TemplateRoll;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.selterel.mobile.engine.Output;
import com.selterel.moblle.camera.api.CameraMgr;

import app.camera.callback.CameraCallback;

import stickers.StickerItem;

import java.util.LinkedList;
import java.util.List;

public interface StickerAPI extends CameraCallback {
    void cancel();

    int MODE_ONE = 1;

    int MODE_TWO = 2;

    int MODE_THREE = 3;

    enum StickerType {
        Doodle, SwitchRandom, FreezeFrame, Default
    }

    Output<StickerDialog> getDismissOutput();

    enum TriggerType {
        /**
         * Each type pairs an engine code with a flag; every flag is one bit in its own hex digit,
         * so flags can be OR-ed into a mask.
         */
        NONE(0, 0x0),
        MOUTH_OPEN(1, 0x1),
        EYEBROW_RAISE(2, 0x10),
        EYE_OPEN(3, 0x100),
        HEADSHAKE(4, 0x1000),
        HEADNOD(5, 0x10000),
        HEAD_SHAKENOD(6, 0x100000),;

        public int engineNumber;
        public int hex;

        TriggerType(int engineNumber, int number) {
            this.engineNumber = engineNumber;
            this.hex = number;
        }

        /**
         * Returns every type whose flag is set in the mask, in declaration order, and skips NONE
         * because its flag is 0; for example, 0x101 yields MOUTH_OPEN and EYE_OPEN, while 0 yields
         * an empty list.
         */
        public static List<TriggerType> get(int hexTriggerMode) {
            List<TriggerType> list = new LinkedList<>();
            for (TriggerType type : TriggerType.values()) {
                if (type.hex != 0 && (type.hex & hexTriggerMode) != 0) {
                    list.add(type);
                }
            }
            return list;
        }

        /**
         * Maps an engine code to its flag, returning 0 for NONE's code and for any unknown code;
         * for example, 3 gives 0x100.
         */
        public static int getHex(int engineTriggerMode) {
            for (TriggerType type : TriggerType.values()) {
                if (type.engineNumber == engineTriggerMode) {
                    return type.hex;
                }
            }
            return 0;
        }
    }

    interface Callback {
        void onStickerSelected(StickerItem item);
    }

    interface ExpressionListener {
        void onGetExpression();

        void onLostExpression();

        void onTriggerChanged(List<TriggerType> currentExpressionTrigger);

        void onSwitchExpression();
    }

    public static enum TouchEvent {
        None, Doodle, FreezeClick
    }

    interface StickerHost extends CameraCallback.CameraHost {
        CameraMgr getCameraMgr();
    }

    void addDoodlePoints(LinkedList<Point> points);

    void setDoodlePoints(LinkedList<Point> points);

    @Deprecated
    void applyTemplateRoll(TemplateRoll info, int selectedIndex);

    void reset();

    void clearDoodle();

    void clearStickers();

    boolean hasSticker();

    Output<ExpressionListener> getExpressionOutput();

    Output<StickerAPI.Callback> getCallbackOutput();

    StickerType getStickerType();

    TouchEvent getTouchEvent();

    void setTouchEnabled(boolean enable);

    StickerItem getCurrentSticker();

    void setSticker(StickerItem item);

    void refresh();

    StickerItem createSticker(VidTemplate template);

    void release();

    interface StickerDialog {
        void onProgress(int progress);

        void dismiss();
    }
}
