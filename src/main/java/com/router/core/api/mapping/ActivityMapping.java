package com.router.core.api.mapping;

import android.app.Activity;

/**
 * Maps a route to an activity, or to a RouteMethod when there is no activity. Sorted by key in
 * descending order, so that "a/b" is tried before "a".
 */
public class ActivityMapping extends Mapping implements Comparable<ActivityMapping> {
    private final Class<? extends Activity> activity;
    private final RouteMethod method;

    public ActivityMapping(String key, Class<? extends Activity> activity, RouteMethod method, ExtraTypes extraTypes) {
        super(key, extraTypes);
        this.activity = activity;
        this.method = method;
    }

    public Class<? extends Activity> getActivity() {
        return activity;
    }

    public RouteMethod getMethod() {
        return method;
    }

    @Override
    public int compareTo(ActivityMapping other) {
        return other.getKey().compareTo(getKey());
    }

    @Override
    public String toString() {
        return "ActivityMapping{" + getKey() + " -> " + activity + "}";
    }
}
