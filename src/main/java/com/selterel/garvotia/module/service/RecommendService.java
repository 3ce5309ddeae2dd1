package com.selterel.garvotia.module.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorlavia.mobile.common.service.IBaseService;

/**
 * Reports what the user did with a template, for recommendations.
 */
public interface RecommendService extends IBaseService {

    void postActionReport(@NonNull String actionType, @NonNull String ttid, @Nullable String packageId, @Nullable String extra);
}
