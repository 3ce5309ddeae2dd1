/*
 * Holds one AI type's model location and default model info, both fixed at construction, and lets
 * callers override the path at run time. getModelPath and isCustomModel both read the volatile
 * custom path, so a path set on one thread is seen by the next read on another.
 */
package com.dordeno.mobile.component.common;

import android.text.TextUtils;
import android.util.Pair;

/**
 * AI能力的模型信息：aiType、模型路径以及默认模型信息。
 */
public class IModelApi {
    private final int aiType;
    private final String modelPath;
    private volatile String customModelPath;
    private final ModelInfo internalInfo;

    public IModelApi(int aiType, String modelRoot) {
        this.aiType = aiType;
        // The pair's first value becomes the internal model path and its second the default
        // ModelInfo.
        Pair<String, ModelInfo> pair = _QAIBaseManager.prepareModelInit(modelRoot, aiType);

        this.modelPath = pair.first;
        this.internalInfo = pair.second;
    }

    public final int getAiType() {
        return aiType;
    }

    /**
     * MethodTracer reports this fixed 0 as mediaVersion and inside its default token for every
     * cached model.
     */
    @Deprecated
    public int getSPModelVerValue() {
        return 0;
    }

    public ModelInfo getDftModelInfo() {
        return internalInfo;
    }

    @Deprecated
    public String getSPModelVerKeyName() {
        return "";
    }

    /**
     * 设置了自定义模型路径时返回该路径，否则返回内部模型路径。
     */
    public final String getModelPath() {
        // An empty string counts as no custom path, just like null, so the internal path is
        // returned.
        if (isCustomModel()) {
            return customModelPath;
        }
        return modelPath;
    }

    /**
     * 当设置了自定义模型路径时此方法返回true。
     * <p>
     * 调用{@link #setCustomModelPath(String)}方法以设置自定义模型路径。</p>
     */
    public final boolean isCustomModel() {
        return !TextUtils.isEmpty(customModelPath);
    }

    /**
     * 设置自定义模型路径；不想使用自定义模型时，请输入null调用此方法。
     * <p>
     * 调用{@link #isCustomModel()}可获取当前是否为自定义模型。</p>
     *
     * @param customModelPath 自定义模型路径
     */
    public final void setCustomModelPath(String customModelPath) {
        this.customModelPath = customModelPath;
    }
}
