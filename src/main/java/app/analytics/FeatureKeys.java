/*
 * Private string constants naming keys for face permission and the home floater close time.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

/**
 * 与功能相关的key值
 *
 */
public final class FeatureKeys {

    @NotNull
    private static final String facePermissionKey = "facePermission";

    @NotNull
    private static final String homeFloaterCloseTimeKey = "home_floater_close_time";
}
