// Stand-in for the H5 hybrid container's com.vivavideo.mobile.h5api.annotation.H5ActionFilterAnnotation (not served):
// the JS actions a plugin answers.
package com.vivavideo.mobile.h5api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface H5ActionFilterAnnotation {
    String[] actions();
}
