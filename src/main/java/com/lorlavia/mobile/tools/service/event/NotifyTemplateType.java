package com.lorlavia.mobile.tools.service.event;


import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.Metadata;
import kotlin.annotation.AnnotationTarget;

@Metadata(
        mv = {1, 7, 1},
        k = 1,
        xi = 48,
        d1 = {"\0\n\n\u0002\u0018\u0002\n\u0002\u0010\u001b\n\0\b\u0087\u0002\u0018\u00002\u00020\u0001B\0\u00a8\u0006\u0002"},
        d2 = {"Lcom/lorlavia/mobile/tools/service/event/NotifyTemplateType;", "", "module-tools-service_release"}
)
@kotlin.annotation.Target(
        allowedTargets = AnnotationTarget.TYPE
)
@Retention(
        RetentionPolicy.SOURCE
)
@Target(ElementType.TYPE_USE)
public @interface NotifyTemplateType {
}
