/*
 * Static helpers that connect the app's display items to the xiaoying engine. They find, add,
 * configure and remove effects on a storyboard's data clip, render clip thumbnails, and answer
 * small storage and file checks. addEffect, or addDefaultEffect, creates an effect and inserts it
 * into a clip, then passes it to applyTextEffect or applyMediaEffect. Those two write a series of
 * numbered engine properties and stop at the first failed write. Engine calls report status as
 * ints that are checked against 0, and the effect helpers turn any failure into 1. The range
 * property written by setRangeProperty is the one isInRange later reads back.
 */
package app.editor;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Environment;

import com.privatra.dorritro.library.commonutils.MediaFileUtils;
import com.privatra.xiaoying.common.MSize;
import com.privatra.xiaoying.common.model.Range;

import core.AppConfig;
import core.FileUtils;

import effects.EffectUtils;

import export.ExportUtils;

import logging.Logger;

import storage.StorageUtils;

import ui.image.DisplayItem;

import xiaoying.engine.QEngine;
import xiaoying.engine.base.QBubbleTextSource;
import xiaoying.engine.base.QRange;
import xiaoying.engine.base.QStyle;
import xiaoying.engine.clip.QClip;
import xiaoying.engine.clip.QEffect;
import xiaoying.engine.clip.QMediaSource;
import xiaoying.engine.clip.QUserData;
import xiaoying.engine.storyboard.QStoryboard;
import xiaoying.utils.QAndroidBitmapFactory;
import xiaoying.utils.QBitmap;
import xiaoying.utils.QBitmapFactory;
import xiaoying.utils.QColorSpace;
import xiaoying.utils.QPoint;
import xiaoying.utils.QRect;

public class EditorUtils {

    public static final String TAG = "Editor_utils";

    /**
     * Rounds value to the nearest multiple of step, with exact halves rounding up for positive
     * values: value 13 with step 4 gives (13+2)/4*4 = 12, and value 14 gives 16. A step of 0 or
     * less returns value unchanged.
     */
    public static int alignToStep(int value, int step) {
        return (step > 0 ? ((value + (step / 2)) / step) * step : value);
    }

    /**
     * The effect is destroyed only when the clip reports a successful removal. When the effect or
     * the data clip cannot be found, the method returns 0, which callers cannot tell apart from a
     * successful removal.
     */
    public static int removeEffect(QStoryboard storyboard, int groupID, int subID) {
        int ret;
        QEffect effect = findEffect(storyboard, groupID, subID);
        if (effect != null) {
            QClip dataClip = storyboard.getDataClip();
            if (null != dataClip) {
                ret = dataClip.removeEffect(effect);
                if (0 == ret) {
                    effect.destory();
                }
                return ret;
            }
        }

        return 0;
    }

    /**
     * Returns 2 for a null clip or bitmap, and the engine's own status otherwise. If the engine
     * throws IllegalArgumentException, the message is logged and the fixed code 1044482 is
     * returned instead of the exception.
     */
    public static int getThumbnail(QClip clip, QBitmap thumbBmp, int timeStamp, boolean isDraft) {
        if (null == clip || null == thumbBmp) {
            return 2;
        }

        try {
            return clip.getThumbnail(thumbBmp, timeStamp, isDraft);
        } catch (IllegalArgumentException e) {
            Logger.info(TAG, "exception:" + e.getMessage());
            return 1044482;
        }
    }

    /**
     * Locate effect using group id and sub id.
     */
    public static QEffect findEffectByGroup(QClip dataClip, int groupId, int index) {
        // A null data clip yields null without calling the engine; otherwise the lookup passes the
        // constant 2 ahead of the group id and index.
        if (null != dataClip) {
            return dataClip.getEffectByGroup(2, groupId, index);
        }

        return null;
    }

    /**
     * Locate effect using group id and sub id.
     */
    public static QEffect findEffect(QStoryboard storyboard, int groupId, int index) {
        // storyboard must be non-null because its data clip is read directly; a storyboard without
        // a data clip falls through to a null result.
        return findEffectByGroup(storyboard.getDataClip(), groupId, index);
    }


    /**
     * Renders a thumbnail of a copy of the storyboard's data clip into a new Android ARGB_8888
     * bitmap, and returns null if any engine step fails.
     */
    public static Bitmap createThumbnail(QStoryboard storyboard, MSize renderSize) {
        QBitmap qBitmapLarge;
        Bitmap srcBitmap;
        int streamWidth, streamHeight;
        int ret;
        // The thumbnail manager is created on this duplicate rather than on the storyboard's own
        // clip. If the storyboard has no data clip, the empty new clip is used as it is.
        QClip clip = new QClip();
        QClip source = storyboard.getDataClip();
        if (null != source && source.duplicate(clip) != 0) {
            clip.unInit();
            return null;
        }

        // The two aligned sizes are used for the thumbnail manager, the engine bitmap and the
        // Android bitmap alike, so the final pixel transfer sees matching dimensions.
        streamWidth = MediaFileUtils.alignTo(renderSize.width, 4);
        streamHeight = MediaFileUtils.alignTo(renderSize.height, 4);

        if (clip.createThumbnailManager(streamWidth, streamHeight,
                65538,
                false, false) != 0) {
            clip.unInit();
            return null;
        }

        qBitmapLarge = QBitmapFactory.createQBitmapBlank(streamWidth, streamHeight, QColorSpace.QPAF_RGB32_A8R8G8B8);
        ret = ExportUtils.getClipThumbnail(clip, qBitmapLarge, 0, true);
        // Each exit after the clip is created calls unInit, and each exit after the engine bitmap
        // is allocated recycles it.
        if (ret != 0) {
            qBitmapLarge.recycle();
            clip.unInit();
            return null;
        }

        srcBitmap = Bitmap.createBitmap(streamWidth, streamHeight, Bitmap.Config.ARGB_8888);

        ret = QAndroidBitmapFactory.transformQBitmapIntoBitmap(qBitmapLarge, srcBitmap);
        // The engine bitmap and the clip copy are released before the conversion result is
        // checked, because neither is used after this point.
        qBitmapLarge.recycle();
        clip.unInit();
        if (ret != 0) {
            return null;
        }
        return srcBitmap;
    }

    /**
     * Add effect to the clip.
     */
    public static int addEffect(QClip clip, QEngine engine, DisplayItem newDisplayItem, int effectType,
                                float durationOrFrame, Rect boundary, MSize renderSize) {
        int ret = 0;

        // newDisplayItem is dereferenced without a check, so callers must pass one. Every failure,
        // from a null clip or engine through creation, insertion or setup, is reported as 1.
        if (null == clip || null == engine) {
            return 1;
        }

        QEffect effect = new QEffect();
        // The display item's timestamp is read as a template id. A template sub type of 1 creates
        // the effect with 1 as its second argument; any other sub type uses 2.
        ret = isSubTypeOne(newDisplayItem.getTimestamp()) ?
                effect.create(engine, 1, 2,
                        effectType, durationOrFrame) :
                effect.create(engine, 2, 2,
                        effectType, durationOrFrame);
        if (ret != 0) {
            return 1;
        }

        ret = clip.insertEffect(effect);
        if (ret != 0) {
            return 1;
        }

        // Type 3 is set up through applyTextEffect and type 8 through applyMediaEffect. Any other
        // type stays as created and inserted, and the method returns 0.
        if (effectType == 3) {
            ret = applyTextEffect(effect, newDisplayItem, boundary, renderSize);
        } else if (effectType == 8) {
            ret = applyMediaEffect(effect, newDisplayItem, boundary, renderSize);
        }

        if (ret != 0) {
            return 1;
        }
        return ret;
    }

    public static int addDefaultEffect(QClip clip, QEngine engine, DisplayItem newDisplayItem, Rect boundary, MSize renderSize) {

        // The default duration comes from EffectUtils for type 3 with 1000.0f as an argument. It
        // is raised by 0.0001 and always added as type 3, so applyTextEffect configures it.
        float defaultDurationOrFrame = EffectUtils.getDefaultDuration(clip, 3, 1000.0f);
        defaultDurationOrFrame += 0.0001f;
        return addEffect(clip, engine, newDisplayItem, 3, defaultDurationOrFrame, boundary, renderSize);
    }

    /**
     * True when the template sub type encoded in templateID is 1; addEffect uses this result to
     * choose the creation argument.
     */
    public static boolean isSubTypeOne(long templateID) {
        return QStyle.QTemplateIDUtils.getTemplateSubType(templateID) == 1;
    }

    public static boolean hasEnoughStorage() {
        // With no mounted external storage the check passes. Otherwise it needs at least 5 * 10 <<
        // 20 bytes, which parses as (5 * 10) << 20 = 52,428,800 bytes (50 MiB).
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            //no sdcard
            return true;
        } else {
            long available = StorageUtils.getAvailableBytes(Environment.getExternalStorageDirectory());
            return available >= 5 * 10 << 20;
        }
    }

    public static boolean isInRange(int time, QEffect editEffect) {
        if (null != editEffect) {
            // Reads the property 4098 that setRangeProperty writes and passes its two values to
            // Range. A null effect or a missing range gives false.
            QRange range = (QRange) editEffect.getProperty(4098);
            if (null != range) {
                Range localRange = new Range(range.get(0), range.get(1));
                if (localRange.contains(time)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isInTemplateDir(String filePath) {
        // Only existing files qualify. The match is a plain substring test, so the template
        // directory may appear anywhere in filePath.
        if (FileUtils.isFileExisted(filePath)) {
            return filePath.contains(AppConfig.getTemplateDir());
        }

        return false;
    }

    public static int setRangeProperty(QEffect item, boolean isVisibile, int textStart, int textEnd) {
        // Visible items get QRange(0, -1). Hidden items get the given start and end, which both
        // callers fill from the display item's width and height.
        return item.setProperty(4098,
                isVisibile ? new QRange(0, -1) : new QRange(textStart, textEnd));
    }

    /**
     * 将是否可见、文本内容以byte数组形式,存储到QUserData中
     * 其中长度为文本字节数+1
     * [0]：可见标志,1标识可见；0标识不可见；
     * [1][2],[3]...:用来存储文本数据
     */
    public static int setUserData(boolean isVisible, String textData, QEffect editEffect) {
        // getBytes uses the platform default charset, and a null textData throws here before the
        // effect is touched. For example, "ab" gives a 3-byte buffer of [1, 'a', 'b'] when
        // visible.
        byte[] curDataBuffer = textData.getBytes();
        QUserData curUserData = new QUserData(curDataBuffer.length + 1);
        byte[] userData = curUserData.getUserData();
        int length = curUserData.getUserDataLength();
        if (length > 0) {
            //first byte is visible flag
            userData[0] = isVisible ? (byte) 1 : (byte) 0;
            // The copy is bounded by the length the user data reports, which must not exceed the
            // text byte count plus one or curDataBuffer would be read past its end.
            for (int i = 1; i < length; i++) {
                userData[i] = curDataBuffer[i - 1];
            }
        }
        return editEffect.setProperty(4101, curUserData);
    }

    /**
     * Copies the two range values into a Range and passes null through as null.
     */
    public static Range toRange(QRange range) {
        if (range != null) {
            int start = range.get(0);
            int end = range.get(1);
            return new Range(start, end);
        }
        return null;
    }

    /**
     * Setup effect for media display.
     */
    public static int applyMediaEffect(QEffect editEffect, DisplayItem newDisplayItem,
                                       Rect subtitleBoundary, MSize renderSize) {
        int ret;

        // Only the effect and the item are null-checked; subtitleBoundary and renderSize are
        // dereferenced directly. Properties are written in order and the first failed write
        // returns 1, so the effect can be left partly configured.
        if (null == editEffect || null == newDisplayItem) {
            return 1;
        }

        int textStart, textEnd;
        // The media source wraps the display item's tag.
        ret = editEffect.setProperty(4104,
                new QMediaSource(0, false, newDisplayItem.getTag()));
        if (ret != 0) {
            return 1;
        }

        textStart = newDisplayItem.getWidth();
        textEnd = newDisplayItem.getHeight();
        ret = setRangeProperty(editEffect, newDisplayItem.isVisible(), textStart, textEnd);
        if (ret != 0) {
            return 1;
        }
        editEffect.setProperty(4102,
                new QRect(subtitleBoundary.left, subtitleBoundary.top,
                        subtitleBoundary.right, subtitleBoundary.bottom));

        QPoint outputPoint = new QPoint();
        // The render size travels as a point, with x holding the width and y holding the height.
        outputPoint.x = renderSize.width;
        outputPoint.y = renderSize.height;
        ret = editEffect.setProperty(4110, outputPoint);
        if (ret != 0) {
            return 1;
        }

        //scale
        ret = editEffect.setProperty(4121, newDisplayItem.getScale());
        if (ret != 0) {
            return 1;
        }
        //set overturn,mirror property
        ret = editEffect.setProperty(4122, newDisplayItem.isPressed());
        if (ret != 0) {
            return 1;
        }
        ret = editEffect.setProperty(4123, newDisplayItem.isLoading());
        if (ret != 0) {
            return 1;
        }

        return 0;
    }

    /**
     * Setup effect for text display.
     */
    public static int applyTextEffect(QEffect editEffect, DisplayItem newDisplayItem,
                                      Rect stickerBoundary, MSize renderSize) {
        // Only editEffect is null-checked; newDisplayItem, stickerBoundary and renderSize must be
        // non-null.
        if (null == editEffect) {
            return 1;
        }
        int textStart, textEnd;

        textStart = newDisplayItem.getWidth();
        textEnd = newDisplayItem.getHeight();

        Logger.debug(TAG, "updateClipTextEffect textRangeStart=" + textStart + ";textRangeLen=" + textEnd);
        int ret = setRangeProperty(editEffect, newDisplayItem.isVisible(), textStart, textEnd);
        if (ret != 0) {
            return 1;
        }

        QRect grid = new QRect(stickerBoundary.left, stickerBoundary.top, stickerBoundary.right, stickerBoundary.bottom);
        editEffect.setProperty(4102, grid);

        QPoint outputSize = new QPoint();
        outputSize.x = renderSize.width;
        outputSize.y = renderSize.height;
        ret = editEffect.setProperty(4110, outputSize);
        if (ret != 0) {
            return 1;
        }

        //update coord
        QPoint pos = new QPoint((grid.left + grid.right) / 2, (grid.top + grid.bottom) / 2);
        int viewType = newDisplayItem.getViewType();
        float scale = newDisplayItem.getScale();

        String file = newDisplayItem.getLabel();
        long templateID = newDisplayItem.getTimestamp();
        String text = newDisplayItem.getSubtitle();

        // The view type fills both the first and the eighth constructor arguments. The scale,
        // centre, boundary, subtitle text, template id and label complete the source.
        QBubbleTextSource textProp = new QBubbleTextSource(viewType, false, false, scale, pos, grid, 100, viewType, text, templateID, file);
        // These flags come from isPressed and isLoading, the same values applyMediaEffect writes
        // to properties 4122 and 4123.
        textProp.horizontalReversal = newDisplayItem.isPressed();
        textProp.verticalReversal = newDisplayItem.isLoading();
        textProp.textAlignment = newDisplayItem.getRowIndex();

        // A style always enables the extra effect, and without a shadow all four shadow fields are
        // set to zero. With no style, tee is left unset.
        if (newDisplayItem.getStyle() != null) {
            xiaoying.engine.base.QBubbleTextSource.QTextExtraEffect tee = textProp.new QTextExtraEffect();
            {
                tee.enableEffect = true;
                if (newDisplayItem.getStyle().hasShadow()) {
                    tee.shadowBlurRadius = newDisplayItem.getStyle().getShadowBlurRadius();
                    tee.shadowColor = newDisplayItem.getStyle().getShadowColor();
                    tee.shadowXShift = newDisplayItem.getStyle().getShadowXShift();
                    tee.shadowYShift = newDisplayItem.getStyle().getShadowYShift();
                } else {
                    tee.shadowBlurRadius = 0;
                    tee.shadowColor = 0;
                    tee.shadowXShift = 0;
                    tee.shadowYShift = 0;
                }
                textProp.tee = tee;
            }
        }
        ret = editEffect.setProperty(4104,
                new QMediaSource(2, true, textProp));
        if (ret != 0) {
            return 1;
        }
        // Property 4126 receives the inverse of isChecked.
        ret = editEffect.setProperty(4126, !newDisplayItem.isChecked());
        if (ret != 0) {
            return 1;
        }

        //设置可见，以及文本数据
        ret = setUserData(newDisplayItem.isVisible(), text, editEffect);
        if (ret != 0) {
            return 1;
        }
        return 0;
    }

}
