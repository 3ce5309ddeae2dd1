package com.lorlavia.mobile.tools.service.event;

import kotlin.Metadata;

@Metadata(
        mv = {1, 7, 1},
        k = 2,
        xi = 48,
        d1 = {"\0\n\n\0\n\u0002\u0010\b\n\u0002\b\u0004\"\u000e\u0010\0\u001a\u00020\u0001X\u0086T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0002\u001a\u00020\u0001X\u0086T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0003\u001a\u00020\u0001X\u0086T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0004\u001a\u00020\u0001X\u0086T\u00a2\u0006\u0002\n\0\u00a8\u0006\u0005"},
        d2 = {"TemplateAdd", "", "TemplateDelete", "TemplateOffline", "TemplateUpdate", "module-tools-service_release"}
)
public final class NotifyLikeTemplatesKt {
    public static final int TemplateAdd = 0;
    public static final int TemplateDelete = 1;
    public static final int TemplateUpdate = 2;
    public static final int TemplateOffline = 3;
}
