/*
 * Supplies hashtag texts for copy, export, feed and share uses, fetched as a remote config object
 * by key. A missing entry falls back to an empty instance. Each of the four getters turns a null
 * field into a fixed fallback, so callers get no null strings.
 */
package com.dordeno.dorritro.config;

import androidx.annotation.NonNull;

import commonutils.file.BuildFlags;
import remoteconfig.ConfigManager;

import java.io.Serializable;

public class CopyHashtagConfig implements Serializable {
    private String copyValue;
    private String exportCopyValue;
    private String insFeedCopyValue;
    private String shareCopyValue;

    public static CopyHashtagConfig defaultValue() {
        return new CopyHashtagConfig();
    }

    @NonNull
    public static CopyHashtagConfig getRemoteValue() {
        // When either BuildFlags.isRelease or BuildFlags.isTest is set, the lowercase debug key is
        // read; otherwise the uppercase one is.
        boolean isDebug = BuildFlags.isRelease || BuildFlags.isTest;
        String key = isDebug ? "debug_copy_hashtag_v_1_2_1" : "RELEASE_COPY_HASHTAG_V_1_2_1";
        CopyHashtagConfig value = ConfigManager.getInstance().getConfig(key, CopyHashtagConfig.class);
        // A null lookup becomes defaultValue(), which keeps the @NonNull promise on this method.
        value = value == null ? defaultValue() : value;
        return value;
    }

    public String getCopyValue() {
        // Only this getter has a non-empty fallback; the other three fall back to an empty string.
        return copyValue==null? "#mAstapp":copyValue;
    }

    public String getExportCopyValue() {
        return exportCopyValue==null?"":exportCopyValue;
    }

    public String getInsFeedCopyValue() {
        return insFeedCopyValue==null?"":insFeedCopyValue;
    }

    public String getShareCopyValue() {
        return shareCopyValue==null?"":shareCopyValue;
    }

    public void setCopyValue(String copyValue) {
        this.copyValue = copyValue;
    }

    public void setExportCopyValue(String exportCopyValue) {
        this.exportCopyValue = exportCopyValue;
    }

    public void setInsFeedCopyValue(String insFeedCopyValue) {
        this.insFeedCopyValue = insFeedCopyValue;
    }

    public void setShareCopyValue(String shareCopyValue) {
        this.shareCopyValue = shareCopyValue;
    }
}
