/*
 * Callbacks for the outcome of a share attempt, each carrying a share type code.
 */
package com.dordeno.dorritro.home.manager;

public interface ShareListener {
    public void onShareSuccess(int type);

    public void onShareFailed(int type, int errorCode, String errorMsg);

    public void onShareCanceled(int type);

    public void onShareFinish(int type);
}
