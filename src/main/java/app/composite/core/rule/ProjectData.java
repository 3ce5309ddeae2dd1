package app.composite.core.rule;

import android.text.TextUtils;

import app.media.engine.composite.local.preprocess.model.ProcessPlan;

import com.google.gson.Gson;

/**
 * A template rule as the local composite reads it: its pre-processing plan.
 */
public class ProjectData {

    public ProcessPlan config;

    /**
     * The rule's JSON text parsed; null when it is empty or no JSON object.
     */
    public static ProjectData parse(String rule) {
        if (TextUtils.isEmpty(rule)) {
            return null;
        }
        try {
            return new Gson().fromJson(rule, ProjectData.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
