package com.dordeno.engine.component.template;

/**
 * Outcome of installing templates (xyt files): success, or an error code with its message.
 */
public interface XytInstallListener {

    void onSuccess();

    void onFailed(int errorCode, String errorMessage);
}
