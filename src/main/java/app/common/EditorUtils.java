/*
 * Wraps a few engine calls on clips, storyboards and effects so callers get null-tolerant lookups
 * and ready-made property writes. getMaxGroupEffectValue scans one effect group through
 * getGroupEffectCount and getGroupEffect. getStoryboardGroupEffect sends a storyboard's data clip
 * through getGroupEffect. The two text helpers write either a range or a flagged byte buffer into
 * a text effect.
 */
package app.common;

import xiaoying.engine.base.QRange;
import xiaoying.engine.base.QStyle;
import xiaoying.engine.clip.QClip;
import xiaoying.engine.clip.QEffect;
import xiaoying.engine.clip.QUserData;
import xiaoying.engine.storyboard.QStoryboard;

/**
 * Editor utils class of basic functions
 *
 */
public class EditorUtils {

    private static final String LOG_TAG = "Editor_utils";

    /**
     * Rounds to the nearest multiple of alignUnit, with halves going up: 37 with unit 16 gives (37
     * + 8) / 16 = 2, so 32, while 40 gives 48. A unit of zero or below returns the value
     * unchanged.
     */
    public static int alignValue(int value, int alignUnit) {
        if (alignUnit > 0) {
            value = ((value + alignUnit / 2) / alignUnit) * alignUnit;
        }
        return value;
    }

    public static QEffect getGroupEffect(QClip clip, int groupId, int effectIndex) {
        QEffect effect = null;
        if (clip != null) {
            effect = clip.getEffectByGroup(2,
                groupId, effectIndex);
        }
        return effect;
    }

    public static int getGroupEffectCount(QClip clip, int groupId) {
        int count = 0;
        if (clip != null) {
            count = clip.getEffectCountByGroup(2,
                groupId);
        }
        return count;
    }

    /**
     * Starts from prop as the floor and raises it to the largest property-4100 value among the
     * group's effects, skipping null effects. With no effects, prop comes back as is. Each
     * property must be a non-null Float, or the cast and unboxing throw.
     */
    public static float getMaxGroupEffectValue(QClip clip, int groupId, float prop) {
        float dftLayerId = prop;
        int count = getGroupEffectCount(clip, groupId);
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                QEffect layerEffect = getGroupEffect(clip, groupId, i);
                if(layerEffect != null) {
                    float layerId = (Float) layerEffect.getProperty(4100);
                    if (layerId > dftLayerId) {
                        dftLayerId = layerId;
                    }
                }
            }
        }
        return dftLayerId;
    }

    public static QEffect getStoryboardGroupEffect(QStoryboard storyboard, int gourpId,
        int effectIndex) {
        QClip clip = storyboard.getDataClip();
        return getGroupEffect(clip, gourpId, effectIndex);
    }

    public static boolean isTemplateSubTypeOne(long mTempId) {
        return (QStyle.QTemplateIDUtils.getTemplateSubType(mTempId) == 1);
    }

    public static int applyTextRange(QEffect textEffect, boolean textCaptionEnable,
        int inPoint, int duration) {
        int ret = textEffect.setProperty(4098,
            textCaptionEnable?new QRange(0, -1):new QRange(inPoint, duration));
        return ret;
    }

    /**
     * Builds a buffer one byte longer than the text. Byte 0 holds 1 or 0 for the caption flag and
     * the rest are the text bytes in the platform default charset, so "ab" becomes [flag, 'a',
     * 'b'].
     */
    public static int setEffectUserText(boolean isCaptionOn, String strText, QEffect textEffect) {
        byte[] byteText = strText.getBytes();
        QUserData userData = new QUserData(byteText.length + 1);
        byte[] bytes = userData.getUserData();
        if(userData.getUserDataLength() > 0) {
            bytes[0] = (byte)(isCaptionOn?1:0);
            for (int i = 1; i < userData.getUserDataLength(); i++) {
                bytes[i] = byteText[i - 1];
            }
        }
        return textEffect.setProperty(4101, userData);
    }
}
