/*
 * Gatekeeper for the head segmenter: init brings up the shared base manager, the face and general
 * segment clients it depends on, loads the native library and registers the model directory under
 * AI type 6, and createAISegHead refuses to build anything until that has run.
 */
package com.dordeno.mobile.component.seghead;

import android.content.Context;

import lib.mobile.component.impl.seghead.AISegHead;
import lib.mobile.component.impl.segment.AISegParam;

import com.dordeno.mobile.component.common.AINoInitException;
import com.dordeno.mobile.component.common.IModelApi;
import com.dordeno.mobile.component.common._QAIBaseManager;
import com.dordeno.mobile.component.common._QModelManager;
import com.dordeno.mobile.component.facelandmark.QEFaceClient;
import com.dordeno.mobile.component.segment.QESegmentClient;

public class QESegHeadClient {

    private static final String CUR_MODEL_REL_DIR = "segHead";
    private static volatile boolean isInit = false;

    private static void checkInit() {
        if (!isInit)
            throw new AINoInitException();
    }

    public static int getAiType() {
        return 6;
    }

    public static int getVersion() {
        return EngineSegHead.getVersion();
    }

    /**
     * Synchronized so concurrent first calls run setup once; isInit is set only at the end, so if
     * any step throws, a later call starts the whole sequence over.
     */
    public synchronized static void init(Context context) {
        if (isInit) {
            return;
        }

        _QAIBaseManager.init(context);

        QEFaceClient.init(context);

        QESegmentClient.init(context);

        _QAIBaseManager.loadLibrary("XYAISegHeadJni");

        _QModelManager.addCacheModelApi(new IModelApi(getAiType(), CUR_MODEL_REL_DIR));

        isInit = true;
    }

    public static AISegHead createAISegHead(AISegParam aiSegParam) {
        checkInit();

        return new AISegHead(aiSegParam);
    }
}
