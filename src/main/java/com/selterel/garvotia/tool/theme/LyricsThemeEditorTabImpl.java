/*
 * Provides a lyric-theme editor tab that shows a horizontal list of theme templates and applies
 * the chosen one through the engine's theme-lyric API. createView stores the context, engine and
 * listener, loads the cached list, builds the view holder and asks for a network refresh, so it
 * must run before the other methods, which depend on the engine, the template service and the
 * list. A tap, or a call to animSelectTheme, applies a downloaded template at once or downloads it
 * first and applies it when the download finishes, if it is still the pending template. When an
 * apply succeeds, the theme state is stored in InfoHelper, a preview is reported, the listener is
 * notified and the item is marked selected. onRelease clears the references, and the download and
 * refresh callbacks check mContext so they stop after release.
 */
package com.selterel.garvotia.tool.theme;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privatra.dorritro.library.commonutils.ToastUtils;
import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.lorlavia.lib.annotation.LeafType;
import com.lorlavia.mobile.tools.service.template.ITemplateService2;
import com.lorlavia.mobile.tools.service.template.TemplateDownloadListener;
import com.lorlavia.mobile.tools.service.template.TemplateListType;
import com.lorlavia.mobile.tools.service.template.TemplateRefreshListener;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.lorlavia.mobile.tools.service.theme.listener.ILyricThemeListener;
import com.lorlavia.mobile.tools.service.tool.editor.EditorTabAction;
import com.lorlavia.mobile.tools.service.tool.editor.tabservice.ILyricsThemeEditorTab;
import com.selterel.mobile.engineapi.api.IEnginePro;
import com.selterel.mobile.engineapi.moudle.InfoHelper;

import themeapi.ThemeLyricApi;

import audiotask.ExportTaskInfo;

import app.editor.NetworkUtils;

import logging.Logger;

import config.AppConfig;

import appcontext.AppContextHolder;

import adapter.LyricsThemeAdapter;

import routing.RouteService;
import routing.RouterBranch;

import java.util.List;

@RouteService(
        branch = @RouterBranch(name = "com.selterel.garvotia.tool.theme.ThemeEditorRouter"),
        leafType = LeafType.SERVICE)

public class LyricsThemeEditorTabImpl implements ILyricsThemeEditorTab<IEnginePro> {

    /**
     * Log tag for the default-theme callbacks in createView.
     */
    private static final String TAG = "EditorTabLyricsThemeSer";

    private long mActivityTheme;

    /**
     * Built on demand by getViewHolder and cleared by onRelease, so code reaches it through
     * getViewHolder rather than reading the field directly.
     */
    private LyricsThemeViewHolder mViewHolder;
    private Context mContext;
    private ILyricThemeListener mLyricThemeListener;
    private IEnginePro iEnginePro;
    private ITemplateService2 templateService;
    /**
     * Starts as the cached list from createView and is replaced by the refreshed list in
     * onNetSuccess; animSelectTheme iterates it, so it must be set before that call.
     */
    private List<VidTemplate> lyricThemes;
    /**
     * While true, animSelectTheme stores the theme id but does not search or apply anything.
     */
    private boolean isRequestingData;
    /**
     * Latest template whose download should be applied on completion; each new download request
     * overwrites it, and completions compare against it with ==, so only the very instance stored
     * here is applied.
     */
    private VidTemplate applyAfterDownloadTemplate;

    private static final String savePath = AppConfig.ROOT_DIR + AppConfig.THEME_DIR;

    /**
     * Wraps the template's file path, numeric ttid and title in a task from createTheme, sets the
     * completed flag (false for taps, true from animSelectTheme), and applies it asynchronously; a
     * failure only records the state and logs the task's timestamp with the message.
     */
    private void applyThemeAndPlay(final VidTemplate template, boolean isCompleted) {
        ExportTaskInfo info = iEnginePro.getThemeLyricApi().createTheme(template.getFilePath(),
                template.getTtidLong(), template.getTitle());
        info.setCompleted(isCompleted);
        iEnginePro.getThemeLyricApi().applyTheme(info, new ThemeLyricApi.ThemeLyricCallback() {
            @Override
            public void onSuccess(Object result) {
                InfoHelper.getInstance().put(InfoHelper.Key.ThemeState, "success");
                LyricsThemeStatistics.getInstance().reportLyricsThemePreview(template.getTitle(), template.getTtid());
                if (mLyricThemeListener != null) {
                    mLyricThemeListener.onLyricThemePreview(template.getTtidLong());
                }
                getViewHolder().selectTemplate(template);
                // Playback starts only after the theme has applied, and is skipped when the engine
                // or its player API is absent.
                if (iEnginePro != null && iEnginePro.getPlayerApi() != null) {
                    iEnginePro.getPlayerApi().getPlayerControl().play();
                }
            }

            @Override
            public void onStart() {
                InfoHelper.getInstance().put(InfoHelper.Key.ThemeState, "ing");
            }

            @Override
            public void onFailed(String message) {
                InfoHelper.getInstance().put(InfoHelper.Key.ThemeState, "failed");
                Logger.error("ThemeApi", "getThemeLyricApi - id:" + ((info == null) ? "null" : info.getTimestamp()) + "/msg:" + message);
            }
        });
    }

    private void applyThemeNoPlay(final VidTemplate template) {
        ExportTaskInfo info = iEnginePro.getThemeLyricApi().createTheme(template.getFilePath(),
                template.getTtidLong(), template.getTitle());
        iEnginePro.getThemeLyricApi().applyTheme(info, new ThemeLyricApi.ThemeLyricCallback() {

            @Override
            public void onSuccess(Object result) {
                InfoHelper.getInstance().put(InfoHelper.Key.ThemeState, "success");
                LyricsThemeStatistics.getInstance().reportLyricsThemePreview(template.getTitle(), template.getTtid());
                mLyricThemeListener.onLyricThemePreview(template.getTtidLong());
                getViewHolder().selectTemplate(template);
            }

            @Override
            public void onStart() {
                InfoHelper.getInstance().put(InfoHelper.Key.ThemeState, "ing");
            }

            @Override
            public void onFailed(String message) {
                InfoHelper.getInstance().put(InfoHelper.Key.ThemeState, "failed");
            }
        });
    }

    /**
     * Builds the holder on the first call and returns the same one until onRelease clears it;
     * synchronized so two concurrent first calls cannot build two holders. If no context has been
     * stored, the application context is used.
     */
    private synchronized LyricsThemeViewHolder getViewHolder() {
        if (mViewHolder == null) {
            if (mContext == null) {
                mContext = AppContextHolder.getContext();
            }
            mViewHolder = new LyricsThemeViewHolder(mContext, new LyricsThemeViewHolder.ThemeItemListener() {
                @Override
                public void onTemplateClick(VidTemplate theme) {
                    // The listener hears every tap first; then a Downloaded template is applied
                    // immediately and a None template is downloaded and applied on completion,
                    // while any other state gets no further action.
                    mLyricThemeListener.onLyricThemeClick(theme.getTtidLong());
                    switch (theme.getDownloadState()) {
                        case Downloaded:
                            applyThemeAndPlay(theme, false);
                            break;
                        case None:
                            // Without a network, a toast is shown and the method returns before
                            // the row is updated or the pending template is changed.
                            if (!NetworkUtils.isNetworkConnected(AppContextHolder.getContext())) {
                                ToastUtils.show(AppContextHolder.getContext(), AppContextHolder.getContext().getResources().getString(R.string.str_no_network_tips), Toast.LENGTH_SHORT, ToastUtils.ToastType.NO_NETWORK);
                                return;
                            }
                            // Refreshes the row and records this template as pending before the
                            // download starts, so its completion can recognise it.
                            getViewHolder().updateTemplate(theme);
                            applyAfterDownloadTemplate = theme;
                            templateService.download(theme, new TemplateDownloadListener() {
                                @Override
                                public void onDownloadProgress(long progress) {

                                }

                                @Override
                                public void onDownloadComplete(VidTemplate templateInfo, String savedPath) {
                                    // After onRelease the context is null, so a late completion
                                    // leaves the released tab untouched.
                                    if (mContext == null) {
                                        return;
                                    }
                                    getViewHolder().updateTemplate(templateInfo);
                                    LyricsThemeStatistics.getInstance().reportLyricsThemeDownload(templateInfo.getTitle(), templateInfo.getTtid());
                                    // Applies only if no newer download has replaced the pending
                                    // template; an older download that finishes only refreshes its
                                    // row. Clearing the field first keeps the template from being
                                    // applied twice.
                                    if (applyAfterDownloadTemplate == templateInfo) {
                                        applyAfterDownloadTemplate = null;
                                        applyThemeAndPlay(templateInfo, false);
                                    }
                                }

                                @Override
                                public void onUpZip() {

                                }

                                @Override
                                public void onDownloadFailed(VidTemplate templateInfo, int code, String msg) {
                                    LyricsThemeStatistics.getInstance().reportLyricsThemeDownloadFail(templateInfo.getTitle(), templateInfo.getTtid());
                                }
                            });
                            break;
                    }
                }

                @Override
                public void onTemplateExposure(long ttid) {
                    mLyricThemeListener.onLyricThemeExposure(ttid);
                }

                @Override
                public void onExport() {
                    // Export is forwarded only while a listener is attached.
                    if (mLyricThemeListener != null) {
                        mLyricThemeListener.export();
                    }
                }
            });
        }
        return mViewHolder;
    }

    /**
     * Finds the first template in lyricThemes whose numeric ttid equals animTheme, scrolls to it
     * and applies it with the completed flag true, downloading it first if needed. An id of 0 only
     * logs, and an id with no matching template does nothing.
     */
    @Override
    public void animSelectTheme(long animTheme) {
        if (0 == animTheme) {
            Logger.info("EditorActivities", "无【活动歌词主题】");
            return;
        }
        this.mActivityTheme = animTheme;
        if (!isRequestingData) {
            for (final VidTemplate theme : lyricThemes) {
                if (theme.getTtidLong() == animTheme) {
                    getViewHolder().scrollToTemplate(theme);
                    switch (theme.getDownloadState()) {
                        case Downloaded:
                            applyThemeAndPlay(theme, true);
                            break;
                        case None:
                            if (!NetworkUtils.isNetworkConnected(AppContextHolder.getContext())) {
                                ToastUtils.show(AppContextHolder.getContext(), AppContextHolder.getContext().getResources().getString(R.string.str_no_network_tips), Toast.LENGTH_SHORT, ToastUtils.ToastType.NO_NETWORK);
                                return;
                            }
                            getViewHolder().updateTemplate(theme);
                            applyAfterDownloadTemplate = theme;
                            templateService.download(theme, new TemplateDownloadListener() {
                                @Override
                                public void onDownloadProgress(long progress) {

                                }

                                @Override
                                public void onDownloadComplete(VidTemplate templateInfo, String savedPath) {
                                    if (mContext == null) {
                                        return;
                                    }
                                    // Unlike the tap path, this callback refreshes, reports and
                                    // compares the loop's captured template instead of the one
                                    // passed in by the callback.
                                    getViewHolder().updateTemplate(theme);
                                    LyricsThemeStatistics.getInstance().reportLyricsThemeDownload(theme.getTitle(), theme.getTtid());
                                    if (applyAfterDownloadTemplate == theme) {
                                        applyAfterDownloadTemplate = null;
                                        applyThemeAndPlay(theme, true);
                                    }
                                }

                                @Override
                                public void onUpZip() {

                                }

                                @Override
                                public void onDownloadFailed(VidTemplate templateInfo, int code, String msg) {
                                    LyricsThemeStatistics.getInstance().reportLyricsThemeDownloadFail(theme.getTitle(), theme.getTtid());
                                }
                            });
                            break;
                    }
                    // Stops after the first matching template.
                    break;
                }
            }
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume(EditorTabAction action) {

    }

    @Override
    public void onPauseAnimEnd() {

    }

    @Override
    public void onResumeAnimEnd() {

    }

    /**
     * Drops the pending template so a download that finishes during teardown is not applied.
     */
    @Override
    public void onGoingToDestroy() {
        applyAfterDownloadTemplate = null;
    }

    /**
     * Clears the template service, context, listener and holder; the engine reference and the
     * template list are kept.
     */
    @Override
    public void onRelease() {
        templateService = null;
        mContext = null;
        mLyricThemeListener = null;
        mViewHolder = null;
    }

    /**
     * Returns the tab view, or null when the host Activity was finished because there are no
     * themes. If the engine has no current theme, the first cached template is applied as a
     * default; its callbacks only log.
     */
    @Override
    public View createView(Context context,
                           IEnginePro enginePro,
                           long activityTheme,
                           ILyricThemeListener lyricThemeListener) {
        mContext = context;
        iEnginePro = enginePro;
        mLyricThemeListener = lyricThemeListener;
        templateService = ModuleServiceMgr.getService(ITemplateService2.class);
        lyricThemes = templateService.getVidTemplateList(TemplateListType.LyricTheme);
        View view = getViewHolder().getView();
        // Read before the refresh so onNetSuccess can pick the entry for the theme that is already
        // applied.
        final ExportTaskInfo curThemeObject = iEnginePro.getThemeLyricApi().getCurrentTheme();
        templateService.refreshTemplateList(TemplateListType.LyricTheme, new TemplateRefreshListener() {
            @Override
            public void onNetSuccess(long groupCode) {
                if (mContext == null) {
                    return;
                }

                // A group code of -1 reloads the list by type; any other value reloads that
                // group's list.
                if (groupCode != -1) {
                    lyricThemes = templateService.getVidTemplateList(groupCode);
                } else {
                    lyricThemes = templateService.getVidTemplateList(TemplateListType.LyricTheme);
                }
                // select the last entry matching the current theme, or the first one
                int runningBotCode = 0;
                // Compares each template's ttid with the current theme's timestamp; for example,
                // ttids [5, 7, 7] with timestamp 7 leave index 2, and with no match the index
                // stays 0.
                if (curThemeObject != null) {

                    for (int i = 0; i < lyricThemes.size(); i++) {
                        if (lyricThemes.get(i).getTtidLong() == curThemeObject.getTimestamp()) {
                            runningBotCode = i;
                        }
                    }
                }
                getViewHolder().setTemplates(lyricThemes);
                // An empty list gets no selection, which avoids calling get(0) on it.
                if (lyricThemes.size() > 0) {
                    getViewHolder().selectTemplate(lyricThemes.get(runningBotCode));
                }
            }

            @Override
            public void onNetFailed() {
            }
        });
        if (curThemeObject == null) {
            if (lyricThemes == null || lyricThemes.size() == 0) {
                // With no current theme and no cached templates there is nothing to apply: an
                // Activity host is finished and null is returned, and any other context gets the
                // empty view.
                if (mContext != null && mContext instanceof Activity) {
                    Activity activity = (Activity) mContext;
                    activity.finish();
                    return null;
                }
                return view;
            }
            // Uses lyricThemes as it stands at this point, which is the cached list unless the
            // refresh has already replaced it.
            ExportTaskInfo info = iEnginePro.getThemeLyricApi().createTheme(lyricThemes.get(0).getFilePath(),
                    lyricThemes.get(0).getTtidLong(), lyricThemes.get(0).getTitle());
            iEnginePro.getThemeLyricApi().applyTheme(info, new ThemeLyricApi.ThemeLyricCallback() {

                @Override
                public void onSuccess(Object result) {
                    Logger.info(TAG, "应用默认主题 success");
                }

                @Override
                public void onStart() {
                    Logger.info(TAG, "准备应用默认主题");
                }

                @Override
                public void onFailed(String message) {
                    Logger.info(TAG, "应用默认主题 Failed:" + message);
                }
            });
        }
        return view;
    }

    @Override
    public boolean onInterceptPlayButtonClick() {
        // Always returns false.
        return false;
    }


    /**
     * Inflates the tab layout, holds a horizontal RecyclerView of templates and a done button, and
     * forwards item taps, done taps and visible-item exposures to ThemeItemListener.
     */
    public static class LyricsThemeViewHolder {

        public View rootView;
        public RecyclerView recyclerView;
        public TextView doneButton;
        public LyricsThemeAdapter adapter;
        public LinearLayoutManager layoutManager;
        public ThemeItemListener listener;


        public interface ThemeItemListener {
            void onTemplateClick(VidTemplate theme);

            void onTemplateExposure(long ttid);

            void onExport();
        }

        public LyricsThemeViewHolder(Context context, ThemeItemListener listener) {
            this.listener = listener;
            rootView = View.inflate(context, R.layout.editor_fragment_lyrics_theme, null);
            doneButton = rootView.findViewById(R.id.tv_done);

            recyclerView = rootView.findViewById(R.id.rv);
            // Taps on null items are dropped before they reach the listener.
            adapter = new LyricsThemeAdapter(context, new LyricsThemeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(VidTemplate theme) {
                    if (theme != null) {
                        listener.onTemplateClick(theme);
                    }
                }
            });

            layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            // scrollListener is a field initializer, so it is already built when the constructor
            // body runs.
            recyclerView.setOnScrollListener(scrollListener);

            setupDoneClick();
        }

        public View getView() {
            return rootView;
        }

        public final void setupDoneClick() {
            doneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onExport();
                    }
                }
            });
        }

        /**
         * Each call reports every data item in the visible range to the statistics and to the
         * listener. For example, visible positions 1 to 4 map to data indexes 0 to 3, and the
         * bounds check skips index -1 and indexes past the data. When nothing is visible, both
         * find calls return RecyclerView.NO_POSITION (-1), which gives a range of -2 to -2, so
         * nothing is reported.
         */
        public final void reportVisibleExposure() {
            if (adapter == null || layoutManager == null) {
                return;
            }
            List<VidTemplate> data = adapter.getData();
            if (data == null) {
                return;
            }

            // list positions are one ahead of the data indexes
            int first = layoutManager.findFirstVisibleItemPosition() - 1;
            int last = layoutManager.findLastVisibleItemPosition() - 1;
            for (int i = first; i <= last; i++) {
                if (i >= 0 && i < data.size()) {
                    VidTemplate templateInfo = data.get(i);
                    LyricsThemeStatistics.getInstance().reportLyricsThemeShow(templateInfo.getTitle(), templateInfo.getTtid());
                    listener.onTemplateExposure(templateInfo.getTtidLong());
                }
            }
        }

        public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

            // the first callback of each kind reports exposure right away
            public boolean stateFlag = true;
            public boolean scrollFlag = true;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // After the first state change, exposure is reported only when scrolling settles
                // to idle; onScrolled reports only on its first call.
                if (newState == RecyclerView.SCROLL_STATE_IDLE || stateFlag) {
                    stateFlag = false;
                    reportVisibleExposure();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (scrollFlag) {
                    scrollFlag = false;
                    reportVisibleExposure();
                }
            }
        };

        public void scrollToTemplate(VidTemplate theme) {

            int pos = adapter.indexOf(theme);
            // A template the adapter does not know scrolls to position 0.
            if (pos < 0) {
                pos = 0;
            }
            recyclerView.smoothScrollToPosition(pos);
        }

        public void setTemplates(List<VidTemplate> list) {
            adapter.setData(list);
        }

        /**
         * Only highlights the item in the adapter; it does not apply the theme.
         */
        public void selectTemplate(VidTemplate theme) {
            adapter.setSelected(theme);
        }

        public void updateTemplate(VidTemplate theme) {
            adapter.updateItem(theme);
        }
    }

}
