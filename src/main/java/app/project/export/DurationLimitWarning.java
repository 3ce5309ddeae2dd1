/*
 * Builds the warning shown when a storyboard runs longer than an export limit: isOverLimit
 * compares the two durations, and getMessage fills a string resource with the limit formatted by
 * getDurationText. Without Resources, getMessage returns an empty string and getDurationText
 * returns null.
 */
package app.project.export;

import android.content.res.Resources;

import app.engine.core.api.project.EngineUtils;

import com.selterel.mobile.engineapi.R;

public class DurationLimitWarning {
    private Resources resources ;
    private int storyboardDuration = 0 ;
    private int maxDuration = 0 ;
    public DurationLimitWarning(Resources resources,int duration,int limit){
        this.resources = resources;
        storyboardDuration = duration;
        maxDuration = limit ;
    }

    public String getDefaultMessage(){
        return getMessage(-1) ;
    }

    public String getMessage(int msgId){
        int resId ;
        if (resources != null){
            if (msgId <= 0 ){
                resId = R.string.xiaoying_str_ve_msg_duration_limit_video_export_to_gallery;
            }else {
                resId = msgId ;
            }
            String maxDurationTxt = getDurationText() ;
            return resources.getString(resId, maxDurationTxt);
        }
        return "";
    }

    public String getDurationText(){
        String maxDurationTxt = null ;
        if (resources != null) {
            maxDurationTxt = EngineUtils.formatDuration(maxDuration,resources) ;
        }
        return maxDurationTxt ;
    }

    public boolean isOverLimit(){
        // Strictly greater, so a duration equal to the limit is allowed; both values are compared
        // as given, so they must share a unit.
        return storyboardDuration > maxDuration ;
    }
}
