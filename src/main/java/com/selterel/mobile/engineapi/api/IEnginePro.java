package com.selterel.mobile.engineapi.api;

import xiaoying.engine.storyboard.QStoryboard;

/**
 * One editor's hold on the engine: the current project's storyboard and the player that shows it.
 */
public interface IEnginePro {

    void setPlayerApi(IPlayerApi playerApi);

    IPlayerApi getPlayerApi();

    QStoryboard getStoryboard();
}
