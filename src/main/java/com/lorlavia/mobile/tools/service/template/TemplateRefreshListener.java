/*
 * Told which group code refreshed, or that the refresh failed.
 */
package com.lorlavia.mobile.tools.service.template;

public interface TemplateRefreshListener {

    void onNetSuccess(long groupCode);

    void onNetFailed();
}
