/*
 * Sets up the segmentation SDK once and hands out AISegment instances: init, synchronized and
 * guarded by isInit, initialises the base manager, registers a SegmentCreator under key 0 and
 * caches the model directory "segment" for AI type 0. createAISegment throws AINoInitException
 * until init has completed.
 */
package com.dordeno.mobile.component.segment;

import android.content.Context;

import com.util.engine.base.segment.SegmentConfig;
import com.util.engine.base.segment.SegmentCreator;

import com.dordeno.mobile.component.common.AINoInitException;
import com.dordeno.mobile.component.common.IModelApi;
import com.dordeno.mobile.component.common._QModelManager;

/**
 * 人像抠图sdk Client
 */
public class QESegmentClient {
    private static final String CUR_MODEL_REL_DIR = "segment";
    /**
     * volatile lets checkInit read the flag without taking the class lock that init holds.
     */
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
        _BaseSegManager.init(context);

        //注册模型creator
        _BaseSegManager.registerCreator(0,new SegmentCreator());

        //初始化模型路径
        _QModelManager.addCacheModelApi(new IModelApi(getAiType(),CUR_MODEL_REL_DIR));

        isInit = true;
    }

    /**
     * 创建抠图处理类
     *
     * @return
     */
    public static AISegment createAISegment(SegmentConfig config){
        checkInit();
        return new AISegment(config);
    }

    /**
     * seg 算法版本
     * @return
     */
    public static int getVersion(){
        return EngineSegment.getVersion();
    }

    public static int getAiType(){
        return 0;
    }

    public static String getSegModelPath(){
        IModelApi api = _QModelManager.getCacheModelApi(getAiType());
        // No cached model entry for type 0 yields an empty path.
        if(api == null){
            return "";
        }else{
            return api.getModelPath();
        }
    }

}
