/*
 * Entry point for the taldedex segmenter: init sets up the shared segment manager, registers the
 * creator for segment type 5 and records the model directory under AI type 7, and createAITaldeDex
 * refuses to build an AITaldeDex until that has run.
 */
package com.dordeno.mobile.component.taldedex;

import android.content.Context;

import lib.mobile.component.impl.segcloth.SegClothCreator;
import lib.mobile.component.impl.segment.AISegParam;

import com.dordeno.mobile.component.common.AINoInitException;
import com.dordeno.mobile.component.common.IModelApi;
import com.dordeno.mobile.component.common._QModelManager;
import com.dordeno.mobile.component.segment.EngineSegment;
import com.dordeno.mobile.component.segment._BaseSegManager;

public class QETaldeDexClient {
    private static final String CUR_MODEL_REL_DIR = "taldedex";
    private static volatile boolean isInit = false;

    public static int getAiType() {
        return 7;
    }

    private static void checkInit() {
        if (!isInit)
            throw new AINoInitException();
    }

    public static int getVersion() {
        return EngineSegment.getVersion();
    }

    /**
     * Synchronized and guarded by isInit, so repeat calls do nothing; the flag is set only after
     * all three setup steps return.
     */
    public synchronized static void init(Context context) {
        if (isInit) {
            return;
        }

        _BaseSegManager.init(context);
        // segment type 5 is the cloth segmenter
        _BaseSegManager.registerCreator(5, new SegClothCreator());
        _QModelManager.addCacheModelApi(new IModelApi(getAiType(), CUR_MODEL_REL_DIR));
        isInit = true;
    }


    public static AITaldeDex createAITaldeDex(AISegParam param) {
        checkInit();
        return new AITaldeDex(param);
    }


}
