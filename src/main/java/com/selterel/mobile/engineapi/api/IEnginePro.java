package com.selterel.mobile.engineapi.api;

import data.DataApi;
import themeapi.ThemeLyricApi;
import xiaoying.engine.storyboard.QStoryboard;

/**
 * One editor's hold on the engine: the current project's storyboard, the player that shows it,
 * its sizes, its theme and its cover.
 */
public interface IEnginePro {

    void setPlayerApi(IPlayerApi playerApi);

    IPlayerApi getPlayerApi();

    QStoryboard getStoryboard();

    DataApi getDataApi();

    ThemeLyricApi getThemeLyricApi();

    ProjectApi getProjectApi();

    MusicApi getMusicApi();
}
