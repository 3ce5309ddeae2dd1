/*
 * Initializes shared engine state once, then keeps each algorithm's model files in the app's model
 * directory in step with the copies bundled in assets. init must run before loadLibrary or
 * prepareModelInit, because both read the static appContext that init sets. prepareModelInit reads
 * data.json from assets and from the files directory and compares their versions. When the files
 * copy is absent or outdated, it deletes that directory and recopies the asset folder through
 * copyAssetFile. It returns the files path paired with the info parsed from assets.
 */
package com.dordeno.mobile.component.common;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Pair;

import core.util.engine.base.helper.AlgoLibInitializer;
import core.util.engine.base.helper.CustomModelPathManager;
import core.util.engine.base.helper.EngineConfigManager;
import core.util.engine.base.helper.ModelDirUtils;
import core.util.engine.base.helper.ModelFileUtils;

import com.dordeno.mobile.soloader.QSoLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;

public class _QAIBaseManager {
    private static final String ASSETS_ANDROID = "assets_android://";
    private static final String ASSET_MODEL_DIR = "assets_android://engine/ai/";
    private static final String SOURCE_MODEL_DIR = "engine/ai/";
    private static final String TAG = "_QAIBaseManager";
    private volatile static boolean isInit = false;
    public volatile static Context appContext;

    /**
     * The class lock and the isInit flag make repeated calls no-ops. The application context is
     * stored instead of the passed one, so the static field does not hold a shorter-lived context.
     */
    public static synchronized void init(Context context) {
        if (isInit) {
            return;
        }
        appContext = context.getApplicationContext();
        EngineConfigManager.getInstance().init(appContext);
        CustomModelPathManager.getInstance().init(appContext);
        QSoLoader.loadLibrary(context, "XYAlgoStruct");
        AlgoLibInitializer.init(appContext);
        // The flag is set last, so if any earlier step throws, isInit stays false and a later call
        // retries every step.
        isInit = true;
    }

    /**
     * This depends on appContext having been set by init.
     */
    public static void loadLibrary(String libraryName) {
        QSoLoader.loadLibrary(appContext, libraryName);
    }

    private static void copyAssetFile(AssetManager assets, String algoName, String assetsPath, String dst) {
        if (TextUtils.isEmpty(assetsPath)) {
            return;
        }
        String destPath = assetsPath.replace(ASSET_MODEL_DIR + algoName, dst);
        ModelFileUtils.createDir(new File(destPath).getParent());
        ModelFileUtils.copyAssetFile(assetsPath.substring(ASSETS_ANDROID.length()), destPath, assets);
    }

    public static Pair<String, ModelInfo> prepareModelInit(String algoName, int aiType) {
        //拷贝assets资源到app files 并返回对应版本号
        String assetsAlgoName = algoName;
        // Forces a trailing slash, for example "face" becomes "face/", so the concatenations below
        // give "engine/ai/face/data.json".
        if (algoName.charAt(algoName.length() - 1) != '/') {
            assetsAlgoName += "/";
        }
        String modelFilesPath = ModelDirUtils.getModelDir(appContext) + assetsAlgoName;
        ModelInfo modelInfo = null;
        ModelInfo modelInfoFiles = null;
        try {
            InputStream assetJsonStream = appContext.getAssets().open(SOURCE_MODEL_DIR + assetsAlgoName + "data.json");
            modelInfo = ModelFileUtils.parseModelInfo(assetJsonStream);
            if (modelInfo == null) {
                // If the asset data.json parses to null, the method returns at once with null info
                // and copies nothing.
                return Pair.create(modelFilesPath, modelInfo);
            }
            modelInfo.aiType = aiType;

            // If the files copy is missing, this throws, and modelInfoFiles stays null.
            FileInputStream filesJsonStream = new FileInputStream(new File(modelFilesPath, "data.json"));
            modelInfoFiles = ModelFileUtils.parseModelInfo(filesJsonStream);
            if (modelInfoFiles != null) {
                modelInfoFiles.aiType = aiType;
            }
        } catch (IOException | JSONException e) {
            // continue with whatever config could be read
        }
        Pair<String, ModelInfo> pathInfo = Pair.create(modelFilesPath, modelInfo);

        boolean needCopy = false;
        // A copy runs when there is no data.json in the files directory or when the versions
        // differ. An existing data.json that fails to parse does not trigger a copy.
        if (modelInfoFiles == null) {
            File file = new File(modelFilesPath, "data.json");
            if (!file.exists()) {
                needCopy = true;
            }
        } else if (!modelInfoFiles.version.equals(modelInfo.version)) {
            needCopy = true;
        }
        if (!needCopy) {
            return pathInfo;
        }
        //assets拷贝到files目录下
        ModelFileUtils.deleteDir(modelFilesPath);
        AssetManager assetManager = appContext.getAssets();
        //拷贝模型文件
        String[] files;
        try {
            // assetsAlgoName always ends in '/' after the check above, so this branch runs and
            // strips the slash before listing.
            if (assetsAlgoName.charAt(assetsAlgoName.length() - 1) == '/') {
                files = assetManager.list(SOURCE_MODEL_DIR + assetsAlgoName.substring(0, assetsAlgoName.length() - 1));
            } else {
                files = assetManager.list(SOURCE_MODEL_DIR + assetsAlgoName);
            }
        } catch (IOException e) {
            // This return comes after the directory was deleted, so the caller gets the path with
            // nothing copied into it.
            return pathInfo;
        }

        if (files != null && files.length > 0) {
            for (String file : files) {
                String assetsModelPath = ASSETS_ANDROID + SOURCE_MODEL_DIR + assetsAlgoName + file;
                copyAssetFile(assetManager, assetsAlgoName, assetsModelPath, modelFilesPath);
            }
        }

        return pathInfo;
    }


}
