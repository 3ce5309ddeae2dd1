/*
 * Implements the recommendation service by passing action reports straight to the shared
 * ActionReporter singleton; the lifecycle hooks are empty.
 */
package com.selterel.garvotia.module.tool.editor.misc;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorlavia.lib.annotation.LeafType;
import com.selterel.garvotia.module.service.RecommendService;

import routing.RouterBranch;
import routing.RouteService;

/**
 * The branch name must match ModuleToolEditorRouterMap's fully qualified class name exactly as
 * written, because it is given as a string.
 */
@RouteService(branch = @RouterBranch(name = "com.selterel.garvotia.module.tool.editor.misc.ModuleToolEditorRouterMap"), leafType = LeafType.SERVICE)
public class RecommendServiceImpl implements RecommendService {
    private static final String TAG = "EditorServiceImpl";

    @Override
    public void postActionReport(@NonNull String actionType, @NonNull String ttid, @Nullable String packageId, @Nullable String extra) {
        // packageId and extra may be null and are passed through unchanged.
        app.report.ActionReporter.INSTANCE.reportAction(actionType, ttid, packageId, extra);
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onStop() {

    }

}
