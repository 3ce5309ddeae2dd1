/*
 * Maintains one engine effect, found by DEFAULT_EFFECT_ID, on a secondary clip, driven by the
 * template identified by TEMPLATE_TTID. The constructor reads the template's property descriptions
 * and file path. loadEffectProperties runs applyEffect and then copies the effect's current
 * property values into propertyData, and setEffectProperties writes such an array back onto a
 * clip's effect. The engine is held weakly, so once it is collected applyEffect receives null and
 * returns 1.
 */
package com.selterel.garvotia.module.tool.editor.misc.manager;

import android.text.TextUtils;

import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.template.ITemplateService2;

import java.lang.ref.WeakReference;

import xiaoying.engine.QEngine;
import xiaoying.engine.base.QStyle;
import xiaoying.engine.clip.QClip;
import xiaoying.engine.clip.QEffect;

import yh.ClipEffectUtils;

public class ClipEffectManager {
    public static final Long TEMPLATE_TTID = 5404319552844595209L;

    /**
     * The same id is used to create the effect and to find it again on the clip, so creation and
     * lookup both depend on it.
     */
    public static final int DEFAULT_EFFECT_ID = -10;
    public static final Float DEFAULT_EFFECT_VALUE = 0.5f;

    public QStyle.QEffectPropertyInfo[] propertyInfos = null;
    public QStyle.QEffectPropertyData[] propertyData = null;

    /**
     * Held weakly so this manager does not keep the engine alive; engineRef.get() may return null
     * later.
     */
    public WeakReference<QEngine> engineRef = null;
    public String templateFilePath = "";

    public ClipEffectManager(QEngine engine) {
        this.engineRef = new WeakReference<>(engine);
        propertyInfos = QStyle.getIEPropertyInfo(engine, TEMPLATE_TTID);
        templateFilePath =
                ModuleServiceMgr.getService(ITemplateService2.class)
                        .getVidTemplateByTtidLong(TEMPLATE_TTID)
                        .getFilePath();
    }

    /**
     * {@link QEffect}
     *
     * @return 0 if success, otherwise fail
     */
    public static int setEffectProperties(QClip clip, QStyle.QEffectPropertyData[] propertyData) {
        int nRet = 0;
        // A null clip, or a clip without the effect, returns 0, the same value as a successful
        // write.
        if (clip == null) {
            return nRet;
        }

        QEffect effect = ClipEffectUtils.findEffect(clip, DEFAULT_EFFECT_ID, 0);
        if (effect == null) {
            return nRet;
        }

        // Null entries are skipped, which matters because loadEffectProperties can leave unused
        // slots at the end of the array. nRet keeps only the result of the last write.
        for (QStyle.QEffectPropertyData temp : propertyData) {
            if (temp == null) {
                continue;
            }
            nRet = effect.setProperty(4129, temp);
        }
        return nRet;
    }

    /**
     * {@link QEffect}
     *
     * @return 0 if success, otherwise fail
     */
    public static int applyEffect(
            QEngine engine,
            String templateFilePath,
            int index,
            boolean ifByCamera,
            QClip secondaryClip) {
        if (engine == null || secondaryClip == null) {
            // 1 is the only failure code this method returns; 0 means success or a completed
            // removal.
            return 1;
        }

        // A null or empty template path means removal: the effect is detached and destroyed if
        // present, and the call returns 0 either way.
        if (TextUtils.isEmpty(templateFilePath)) {
            // remove IE effect
            QEffect effect =
                    ClipEffectUtils.findEffect(secondaryClip, DEFAULT_EFFECT_ID, 0);
            if (effect != null) {
                secondaryClip.removeEffect(effect);
                effect.destory();
            }
            return 0;
        }

        // Records whether this call inserted the effect, so the rollback below removes only an
        // effect it added and never one that was already on the clip.
        boolean ifAddNewEffect = false;

        // get IE effect
        QEffect effect =
                ClipEffectUtils.findEffect(secondaryClip, DEFAULT_EFFECT_ID, 0);
        if (effect == null) {
            // init params
            effect = new QEffect();
            ifAddNewEffect = true;
            // A non-zero result from create stops the method before the effect is attached to the
            // clip.
            if (effect.create(
                    engine,
                    1,
                    2,
                    DEFAULT_EFFECT_ID,
                    DEFAULT_EFFECT_VALUE) != 0) {
                return 1;
            }

            if (secondaryClip.insertEffect(effect) != 0) {
                return 1;
            }
        }

        // clear the previous effect property data
        if (effect.setProperty(4128, false) != 0) {
            return 1;
        }

        if (effect.setProperty(4103, templateFilePath) != 0) {
            // A freshly inserted effect is detached again when the template path cannot be set.
            if (ifAddNewEffect) {
                secondaryClip.removeEffect(effect);
            }
            return 1;
        }

        if (ClipEffectUtils.setEffectScope(ifByCamera, effect) != 0) {
            return 1;
        }

        if (ClipEffectUtils.setEffectRange(
                ifByCamera,
                0,
                0,
                effect) != 0) {
            return 1;
        }

        if (effect.setProperty(4120, Integer.valueOf(index)) != 0) {
            return 1;
        }
        return 0;
    }

    public void loadEffectProperties(QClip secondaryClip) {
        if (propertyInfos == null || propertyInfos.length <= 0) {
            return;
        }

        // The return code is not checked; the findEffect below decides whether there is anything
        // to read.
        applyEffect(engineRef.get(), templateFilePath, 0, true, secondaryClip);

        // get IE effect
        QEffect effect =
                ClipEffectUtils.findEffect(secondaryClip, DEFAULT_EFFECT_ID, 0);
        if (effect == null) {
            return;
        }

        // Sized to the number of property descriptions, but only non-null values are stored,
        // packed from index 0. For five descriptions where the third yields null, slots 0 to 3 are
        // filled and slot 4 stays null.
        propertyData = new QStyle.QEffectPropertyData[propertyInfos.length];
        int index = 0;
        for (QStyle.QEffectPropertyInfo temp : propertyInfos) {
            // This local shadows the field, which is why the store below goes through
            // this.propertyData.
            QStyle.QEffectPropertyData propertyData = effect.getEffectPropData(temp.id);
            if (propertyData != null) {
                this.propertyData[index++] = propertyData;
            }
        }
    }
}
