package com.lorlavia.mobile.project.bodysegmentation;

import android.graphics.Bitmap;

import com.dordeno.mobile.component.taldedex.AITaldeDex;
import com.dordeno.mobile.component.taldedex.QETaldeDexClient;

import appcontext.AppContextHolder;
import lib.mobile.component.impl.segment.AISegParam;

/**
 * Tells whether a photo shows a clothed body, with the cloth segmenter: segment returns 0 when it
 * finds clothes, 401 when it finds none.
 */
public class TorleVelManager {

    private static final float MIN_SCORE = 0.5f;

    private AITaldeDex taldeDex;

    public Integer segment(String path) {
        QETaldeDexClient.init(AppContextHolder.get());
        release();
        taldeDex = QETaldeDexClient.createAITaldeDex(new AISegParam());
        Bitmap mask = taldeDex.XYAIGetImageMaskFromPath(path, 0, MIN_SCORE);
        return mask == null ? 401 : 0;
    }

    public void release() {
        if (taldeDex != null) {
            taldeDex.XYAIReleaseSegHandler();
            taldeDex = null;
        }
    }
}
