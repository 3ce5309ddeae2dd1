/*
 * Sets up the smart crop SDK once and builds SmartCrop and SmartCropMulti objects: init,
 * synchronized and guarded by isInit, initialises the base manager, loads the XYAutoCropJni native
 * library and caches the model directory "smartcrop" for AI type 1. Both factories throw
 * AINoInitException until init has completed, and QSmartTrim looks up that same type 1 cache entry
 * to find the model path when it creates its native handles.
 */
package com.dordeno.mobile.component.smarttrim;

import android.content.Context;

import com.dordeno.mobile.component.common.AINoInitException;
import com.dordeno.mobile.component.common.IModelApi;
import com.dordeno.mobile.component.common._QAIBaseManager;
import com.dordeno.mobile.component.common._QModelManager;

public class QESmartClient {
    private static final String CUR_MODEL_REL_DIR = "smartcrop";
    private static volatile boolean isInit=false;
    private static void checkInit(){
        if(!isInit){
            throw new AINoInitException();
        }
    }

    /**
     * 初始化
     * 必调
     */
    public synchronized static void init(Context context){
        if(isInit){
            return;
        }
        _QAIBaseManager.init(context);

        //加载so库
        _QAIBaseManager.loadLibrary("XYAutoCropJni");
        //初始化模型路径
        _QModelManager.addCacheModelApi(new IModelApi(getAiType(),CUR_MODEL_REL_DIR));

        // Set only after every step succeeds, so a step that throws leaves init callable again.
        isInit = true;
    }

    /**
     * 构造剪切sdk
     * @return
     */
    public static SmartCrop createSmartCrop(){
        checkInit();
        return new SmartCrop();
    }

    /**
     * 智能剪切
     * @param enableSaliency
     * @param enableBgBlur
     * @param enableReplaceColor
     * @return
     */
    public static SmartCropMulti createSmartCropMulti(boolean enableSaliency, boolean enableBgBlur,boolean enableReplaceColor) {
        checkInit();
        return new SmartCropMulti(enableSaliency,enableBgBlur, enableReplaceColor);
    }

    /**
     * 功能版本号
     * @return
     */
    public static int getVersion() {
        return EngineCrop.getVersion();
    }

    public static int getAiType(){
        return 1;
    }

    public static String getCropModelPath(){
        IModelApi api = _QModelManager.getCacheModelApi(getAiType());
        // Returns an empty string when no model entry is cached for type 1.
        if(api == null){
            return "";
        }else{
            return api.getModelPath();
        }
    }

}
