/*
 * Launches the search screen and releases the module's resources.
 */
package com.selterel.garvotia.module.service;

import android.content.Context;

public interface ISearchModuleService {

    void onRelease();

    void startSearchActivity(Context context);
}
