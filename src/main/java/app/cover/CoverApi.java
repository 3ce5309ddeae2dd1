/*
 * Declares the cover-export engine API (saving a cover image from a given int value, committing
 * the project) and the callback and context types it relies on.
 */
package app.cover;

import com.selterel.mobile.engineapi.api.BaseEngineApi;

import data.DataApi;

import xiaoying.engine.clip.QEffect;

public interface CoverApi extends BaseEngineApi {

    public void saveCover(CoverCallback coverCallback);

    public void saveCoverWithColor(CoverCallback coverCallback, int color);

    public void commitProject();

    /**
     * Callback typed on QEffect that adds onComplete to the base callback's methods.
     */
    public interface CoverCallback extends BaseEngineApi.Callback<QEffect> {
        public void onComplete();
    }

    public interface CoverContext extends BaseEngineApi.Environment {

        public DataApi getDataApi();
    }

}
