package com.selterel.mobile.engineapi.api;

import engine.AppEngineSession;
import xiaoying.engine.storyboard.QStoryboard;

/**
 * IEnginePro over the current project of AppEngineSession.
 */
public class EngineProImpl implements IEnginePro {

    private IPlayerApi playerApi;

    /** A new engine hold for an editor. */
    public IEnginePro newInstance() {
        return new EngineProImpl();
    }

    @Override
    public void setPlayerApi(IPlayerApi playerApi) {
        this.playerApi = playerApi;
    }

    @Override
    public IPlayerApi getPlayerApi() {
        return playerApi;
    }

    @Override
    public QStoryboard getStoryboard() {
        return AppEngineSession.getInstance().getStoryboard();
    }
}
