/*
 * Keeps one effect per clip, the one that EffectUtils.findEffect returns for INVALID_INDEX and 0.
 * applyEffect reuses that effect, or creates and inserts it when missing, then gives it the path,
 * range and button index; an empty path instead detaches and destroys it. An instance is bound to
 * TEMPLATE_TTID. Its constructor loads that template's property descriptors and file path, and
 * fetchPropData applies the template and reads each property's data into propDatas, the same array
 * type that setProperties writes back.
 */
package app.editor.helper;

import android.text.TextUtils;

import app.common.effect.EffectUtils;

import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.template.ITemplateService2;

import java.lang.ref.WeakReference;

import xiaoying.engine.QEngine;
import xiaoying.engine.base.QStyle;
import xiaoying.engine.clip.QClip;
import xiaoying.engine.clip.QEffect;

public class ClipEffectHelper {
    /**
     * The same value goes to QEffect.create and to every findEffect call here, so later lookups
     * find the effect created in applyEffect.
     */
    public static final int INVALID_INDEX = -10;
    public static final Float DEFAULT_SCALE = 0.5F;
    public static final Long TEMPLATE_TTID = 5404319552844595209L;
    public QStyle.QEffectPropertyInfo[] propInfos = null;
    public QStyle.QEffectPropertyData[] propDatas = null;
    /**
     * Held weakly: once the engine is collected, fetchPropData passes null, and applyEffect
     * returns 1 without touching the clip.
     */
    private WeakReference<QEngine> engineRef = null;
    private String templatePath = "";

    public ClipEffectHelper(QEngine engine) {
        engineRef = new WeakReference<>(engine);
        propInfos = QStyle.getIEPropertyInfo(engine, TEMPLATE_TTID);
        templatePath = ModuleServiceMgr.getService(ITemplateService2.class).getVidTemplateByTtidLong(TEMPLATE_TTID).getFilePath();
    }

    // Returns 0 on success and 1 on failure; an empty path removes the effect from the clip.
    public static int applyEffect(QEngine engine, String file_path, int btnIndex, boolean bApplyAllClip, QClip tlClip) {
        if (engine == null || tlClip == null) {
            return 1;
        }

        if (!TextUtils.isEmpty(file_path)) {
            boolean bCreate = false;
            QEffect clipIe = EffectUtils.findEffect(tlClip, INVALID_INDEX, 0);
            if (null == clipIe) {
                clipIe = new QEffect();
                if (clipIe.create(engine, 1, 2, INVALID_INDEX, DEFAULT_SCALE) != 0) {
                    return 1;
                }

                if (0 != tlClip.insertEffect(clipIe)) {
                    return 1;
                }
                // Records that this call inserted the effect, so a failed path set removes only an
                // effect inserted here and leaves a pre-existing one on the clip.
                bCreate = true;
            }
            if (clipIe.setProperty(4128, false) != 0) {
                return 1;
            }

            if (0 != clipIe.setProperty(4103, file_path)) {
                if (bCreate) {
                    tlClip.removeEffect(clipIe);
                }
                return 1;
            }

            if (0 != EffectUtils.setEntireClip(bApplyAllClip, clipIe)){
                return 1;
            }
            if (0 != EffectUtils.setEffectRange(bApplyAllClip, 0, 0, clipIe)){
                return 1;
            }
            if (0 != clipIe.setProperty(4120, btnIndex)) {
                return 1;
            }

        } else {
            QEffect videoTitleEffect = EffectUtils.findEffect(tlClip, INVALID_INDEX, 0);
            if(videoTitleEffect != null) {
                tlClip.removeEffect(videoTitleEffect);
                videoTitleEffect.destory();
            }
        }

        return 0;
    }

    public static int setProperties(QClip clip, QStyle.QEffectPropertyData[] list) {
        int result = 0;
        if (clip == null) return result;

        QEffect videoTitleEffect = EffectUtils.findEffect(clip, INVALID_INDEX, 0);
        if (videoTitleEffect == null) return result;

        for (QStyle.QEffectPropertyData data : list) {
            if (data == null) {
                continue;
            }
            // result is overwritten for each item, so only the last non-null item's status is
            // returned; for example, statuses 1 then 0 return 0. A null clip or a missing effect
            // returns the initial 0.
            result = videoTitleEffect.setProperty(4129, data);
        }
        return result;
    }

    // Applies the template effect to the clip so its property data can be read back.
    public void fetchPropData(QClip clip) {
        // With no property descriptors nothing is applied, and propDatas keeps its previous value.
        if (propInfos != null && propInfos.length > 0) {
            // The return value is ignored; a failed apply shows up as a null lookup on the next
            // lines.
            applyEffect(engineRef.get(), templatePath, 0, true, clip);
            int size = 0;
            QEffect videoTitleEffect = EffectUtils.findEffect(clip, INVALID_INDEX, 0);
            if (videoTitleEffect == null) return;
            // size packs non-null results at the front, so trailing slots stay null; for example,
            // three descriptors whose second lookup returns null give [d0, d2, null].
            propDatas = new QStyle.QEffectPropertyData[propInfos.length];
            for (QStyle.QEffectPropertyInfo itemInfo : propInfos) {
                QStyle.QEffectPropertyData itemData = videoTitleEffect.getEffectPropData(itemInfo.id);
                if (itemData != null) {
                    propDatas[size] = itemData;
                    size++;
                }
            }
        }
    }
}
