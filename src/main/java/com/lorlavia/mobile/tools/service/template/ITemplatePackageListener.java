/*
 * Receives a template package request's result object, or its failure.
 */
package com.lorlavia.mobile.tools.service.template;

public interface ITemplatePackageListener {

    void onNetSuccess(Object object);

    void onNetFailed();
}
