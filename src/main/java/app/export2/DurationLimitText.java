/*
 * Compares a duration with a limit and builds a localized message that embeds the limit, as
 * formatted by ExportUtils.formatLimit.
 */
package app.export2;

import android.content.res.Resources;

import com.selterel.mobile.engineapi.R;

import export.ExportUtils;

public class DurationLimitText {
    public Resources resources;
    public int duration = 0;
    public int limit = 0;

    public DurationLimitText(Resources resources, int duration, int limit) {
        this.resources = resources;
        this.duration = duration;
        this.limit = limit;
    }

    public String getText() {
        return getText(-1);
    }

    /**
     * A resId of zero or below selects the default duration-limit string. Without resources this
     * returns an empty string, while getLimitText returns null.
     */
    public String getText(int resId) {
        if (resources != null) {
            if (resId <= 0) {
                resId = R.string.xiaoying_str_ve_msg_duration_limit_video_export_to_gallery;
            }
            String limitStr = getLimitText();
            return resources.getString(resId, limitStr);
        }
        return "";
    }

    public String getLimitText() {
        if (resources != null) {
            return ExportUtils.formatLimit(limit, resources);
        }
        return null;
    }

    /**
     * The test is strict: a duration equal to the limit, such as 300 against 300, is not exceeded.
     */
    public boolean isExceeded() {
        return duration > limit;
    }
}
