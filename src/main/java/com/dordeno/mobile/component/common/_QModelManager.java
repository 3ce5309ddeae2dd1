/*
 * Caches one IModelApi per aiType. When an instance is added, it decides whether a custom model
 * path from CustomModelPathManager should replace the default. getVersionFromPath parses the
 * file's platform, accuracy and version from its name. checkPlatformSupport then compares that
 * result with the default model info and with a support string of "platform,majorVersion" entries
 * joined by ';'. Cache reads and writes are synchronized on the class.
 */
package com.dordeno.mobile.component.common;

import android.text.TextUtils;

import core.util.engine.base.helper.CustomModelPathManager;
import core.util.engine.base.helper.ModelFileUtils;

import com.dordeno.algo.base.mnn.AlgoMNNManager;
import com.dordeno.algo.base.pytorch.AlgoPytorchManager;
import com.dordeno.algo.base.tnn.AlgoTNNManager;

import java.util.HashMap;
import java.util.List;

public class _QModelManager {
    /**
     * Keyed by aiType, so adding a second api with the same type replaces the first.
     */
    private static volatile HashMap<Integer, IModelApi> modelApiMap = new HashMap<>();

    public static synchronized IModelApi getCacheModelApi(int aiType) {
        return modelApiMap.get(aiType);
    }

    public static synchronized void addCacheModelApi(IModelApi modelApi) {
        if (modelApi != null) {
            modelApiMap.put(modelApi.getAiType(), modelApi);
            // The custom path is re-evaluated every time an api is added.
            initAlgoCustomPath(modelApi);
        }
    }

    public static boolean checkVersionAvaible(String curVersion, String tarVersion) {
        try {
            String[] curArr = curVersion.split("\\.");
            String[] tarArr = tarVersion.split("\\.");
            // All three parts must pass. For example, "1.2.4" against "1.2.3" is true, while equal
            // versions are false because the third part must be strictly greater, and "2.0.5"
            // against "1.0.0" is false because the first parts differ. A parse error or fewer than
            // three parts returns false.
            if (Integer.parseInt(curArr[0]) == Integer.parseInt(tarArr[0])
                    && Integer.parseInt(curArr[1]) >= Integer.parseInt(tarArr[1])
                    && Integer.parseInt(curArr[2]) > Integer.parseInt(tarArr[2])) {
                return true;
            }
        } catch (Throwable e) {
        }
        return false;
    }

    // 根据平台序号和主版本号判断
    public static boolean checkPlatformSupport(ModelInfo curModelInfo, ModelInfo dftModelInfo, String supportPlatform) {
        if (curModelInfo == null || dftModelInfo == null) {
            return false;
        }
        if (curModelInfo.platformType == dftModelInfo.platformType) {
            return checkVersionAvaible(curModelInfo.modelVersion, dftModelInfo.modelVersion);
        } else {
            try {
                String[] curVerionArr = curModelInfo.modelVersion.split("\\.");
                // For example, platformType 5 with modelVersion "2.1.0" and support "0,3;5,2"
                // matches "5,2", and 2 equals 2, so the result is true. The first matching entry
                // decides the result.
                String[] platformArr = supportPlatform.split(";");
                for (String platformItem : platformArr) {
                    if (platformItem.startsWith(curModelInfo.platformType + ",")) {
                        return (Integer.parseInt(curVerionArr[0]) == Integer.parseInt(platformItem.split(",")[1]));
                    }
                }
            } catch (Throwable e) {
                return false;
            }
        }
        // No entry exists for the current platform.
        return false;
    }

    public static String getSupportPlatform() {
        // The entry for platform 0 is always present. Entries for 5 and 1 are skipped if their
        // call throws.
        String algoSupportPlatform = "0," + AlgoMNNManager.getSupportModelVersion();
        try {
            algoSupportPlatform += ";5," + AlgoPytorchManager.getSupporthModelVersion();
        } catch (Throwable e) {
        }
        try {
            algoSupportPlatform += ";1," + AlgoTNNManager.getSupportModelVersion();
        } catch (Throwable e) {
        }
        return algoSupportPlatform;
    }

    public static String getSupportPlatform(List<Integer> platformKeys) {
        // Fixed majors: 0 always maps to 3, keys 5 and 1 add major 2, and other keys are ignored.
        // A repeated key appends a repeated entry.
        String algoSupportPlatform = "0,3";
        if (platformKeys != null) {
            for (int key : platformKeys) {
                try {
                    if (key == 5) {
                        algoSupportPlatform += ";5,2";
                    } else if (key == 1) {
                        algoSupportPlatform += ";1,2";
                    }
                } catch (Throwable e) {
                }
            }
        }
        return algoSupportPlatform;
    }

    public static String getModelPath(int aiType) {
        IModelApi modelApi = getCacheModelApi(aiType);
        if (modelApi == null) {
            return "";
        }
        return modelApi.getModelPath();
    }

    /**
     * 根据模型路径获取版本号信息
     */
    public static ModelInfo getVersionFromPath(String modelPath) {
        try {
            // For example, a name of "m_5_1_2-1-0" under a parent directory "12" gives platform 5,
            // accuracy 1 and version "2.1.0", and 12 goes to the constructor. Any non-numeric part
            // or short name returns null.
            String[] modelTypeArr = ModelFileUtils.getFileName(modelPath).split("_");
            ModelInfo modelInfo = new ModelInfo(Integer.parseInt(ModelFileUtils.getParentDirName(modelPath)));
            modelInfo.platformType = Integer.parseInt(modelTypeArr[modelTypeArr.length - 3]);
            modelInfo.accuracyType = Integer.parseInt(modelTypeArr[modelTypeArr.length - 2]);
            modelInfo.modelVersion = modelTypeArr[modelTypeArr.length - 1].replace("-", ".");
            return modelInfo;
        } catch (Throwable e) {
        }
        return null;
    }

    private static void initAlgoCustomPath(IModelApi modelApi) {
        ModelInfo dftModelInfo = modelApi.getDftModelInfo();
        String modelPath = CustomModelPathManager.getInstance().getCustomModelPath(modelApi.getAiType());
        try {
            // Only an existing non-directory path is considered. If any check fails or throws, the
            // api keeps its default model.
            if (dftModelInfo != null && !TextUtils.isEmpty(modelPath)
                    && ModelFileUtils.exists(modelPath) && !ModelFileUtils.isDirectory(modelPath)) {
                ModelInfo customModelInfo = getVersionFromPath(modelPath);
                if (customModelInfo != null && checkPlatformSupport(customModelInfo, dftModelInfo, _QModelManager.getSupportPlatform())) {
                    modelApi.setCustomModelPath(modelPath);
                }
            }
        } catch (Throwable e) {
        }
    }
}
