/*
 * Records theme, lyric theme, filter and sticker ids from ToolActivitiesParams and later plays a
 * delayed selection of one of them in the editor. setActivitiesParams sorts ttidHex by its prefix
 * into the fields, the getters expose them, and showActivities posts runnables on handler that
 * switch the tab and then animate the choice. An id of 0 means none was found, which matches the
 * fields' default. The request must be set, by the constructor or setRequest, before
 * showActivities runs, and onRelease removes any runnable still pending.
 */
package com.selterel.garvotia.module.tool.editor.misc.presenter.impl;

import android.os.Handler;
import android.text.TextUtils;

import com.lorlavia.mobile.tools.service.template.TemplateServiceUtils;
import com.lorlavia.mobile.tools.service.tool.editor.EditorNormalTabControl;
import com.lorlavia.mobile.tools.service.tool.editor.EditorTabAction;
import com.lorlavia.mobile.tools.service.tool.launcher.ToolActivitiesParams;

import java.util.LinkedList;
import java.util.List;

import logging.Logger;
import presenterhelper.ActivitiesPresenterHelper;

public class ActivitiesPresenterImpl implements ActivitiesPresenterHelper {
    public static final String TAG = "EditorActivities";

    public ActivitiesPresenterHelper.Request request;
    public long themeId;
    public long lyricId;
    public long filterId;
    /**
     * Starts empty, so getStickers returns an empty list rather than null when no sticker was
     * parsed.
     */
    public List<Long> stickerIds = new LinkedList<>();

    public ActivitiesPresenterImpl(ActivitiesPresenterHelper.Request request) {
        this.request = request;
    }

    public ActivitiesPresenterImpl() {}

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this object, so
     * all posted runnables run on that thread.
     */
    public Handler handler = new Handler();
    public Runnable selectRunnable;
    public Runnable animateRunnable;
    public Runnable hideRunnable;

    @Override
    public void setActivitiesParams(ToolActivitiesParams params) {
        // Null params, an empty ttidHex or an unknown prefix leave every id unchanged.
        if (null != params && !TextUtils.isEmpty(params.ttidHex)) {
            // The activity type is encoded in the ttid prefix
            if (params.ttidHex.startsWith("0x04")) { // filter
                Logger.log(TAG, "\u53d1\u73b0\u6d3b\u52a8\u6ee4\u955c\uff1a" + params.ttidHex);
                try {
                    // If parsing fails, the exception is only logged and filterId keeps its
                    // previous value, which is 0 unless it was set earlier.
                    filterId = TemplateServiceUtils.hexToLong(params.ttidHex);
                } catch (Exception e) {
                    Logger.log(TAG, "\u6ee4\u955c\u89e3\u6790\u5931\u8d25");
                }
            } else if (params.ttidHex.startsWith("0x01")) { // theme or lyrics
                // For the 0x01 prefix, subType "9" picks the lyric theme; any other subType, null
                // included, is stored as a normal theme.
                if ("9".equals(params.subType)) {
                    Logger.log(TAG, "\u53d1\u73b0\u6d3b\u52a8\u6b4c\u8bcd\u4e3b\u9898\uff1a" + params.ttidHex);
                    try {
                        lyricId = TemplateServiceUtils.hexToLong(params.ttidHex);
                    } catch (Exception e) {
                        Logger.log(TAG, "\u6b4c\u8bcd\u4e3b\u9898\u89e3\u6790\u5931\u8d25");
                    }
                } else {
                    Logger.log(TAG, "\u53d1\u73b0\u6d3b\u52a8\u4e3b\u9898\uff1a" + params.ttidHex);
                    try {
                        themeId = TemplateServiceUtils.hexToLong(params.ttidHex);
                    } catch (Exception e) {
                        Logger.log(TAG, "\u4e3b\u9898\u89e3\u6790\u5931\u8d25");
                    }
                }
            } else if (params.ttidHex.startsWith("0x05")) { // sticker
                Logger.log(TAG, "\u53d1\u73b0\u6d3b\u52a8\u8d34\u7eb8\uff1a" + params.ttidHex);
                try {
                    long stickerId = TemplateServiceUtils.hexToLong(params.ttidHex);
                    // A new list holding only this id replaces any earlier sticker list, so the
                    // last sticker param wins.
                    stickerIds = new LinkedList<>();
                    stickerIds.add(stickerId);
                } catch (Exception e) {
                    Logger.log(TAG, "\u8d34\u7eb8\u89e3\u6790\u5931\u8d25");
                }
            }
        }
    }

    @Override
    public long getSubtitle() {
        // Constant -1, unlike the other getters, which use 0 for none.
        return -1;
    }

    @Override
    public long getTheme() {
        return themeId;
    }

    @Override
    public long getLyricTheme() {
        return lyricId;
    }

    @Override
    public long getFilter() {
        return filterId;
    }

    @Override
    public List<Long> getStickers() {
        return stickerIds;
    }

    @Override
    public void showActivities() {
        switch (request.getEditorType()) {
            case WhatsApp:
            case Normal:
            case NormalCamera:
                // Only one branch runs, so a theme takes priority over a filter and a filter over
                // stickers when several ids are set.
                if (themeId != 0) { // Activity theme exists
                    // Both the theme and filter cases open the Theme tab; hideRunnable is passed
                    // to toTab and is assigned further down, before selectRunnable is posted, so
                    // it is set by the time this runs.
                    selectRunnable = new Runnable() {
                        @Override
                        public void run() {
                            request.getTabHelper()
                                    .getControl()
                                    .toTab(EditorNormalTabControl.TabType.Theme, EditorTabAction.Activities, hideRunnable);
                        }
                    };
                    animateRunnable = new Runnable() {
                        @Override
                        public void run() {
                            request.getThemeHelper().animSelectTheme(themeId);
                        }
                    };
                } else if (filterId != 0) { // There are active filters
                    selectRunnable = new Runnable() {
                        @Override
                        public void run() {
                            request.getTabHelper()
                                    .getControl()
                                    .toTab(EditorNormalTabControl.TabType.Theme, EditorTabAction.Activities, hideRunnable);
                        }
                    };
                    animateRunnable = new Runnable() {
                        @Override
                        public void run() {
                            request.getThemeHelper().animSelectFilter(filterId);
                        }
                    };
                } else if (null != stickerIds && stickerIds.size() > 0) { // Activity stickers exist
                    selectRunnable = new Runnable() {
                        @Override
                        public void run() {
                            request.getTabHelper()
                                    .getControl()
                                    .toTab(EditorNormalTabControl.TabType.Sticker, EditorTabAction.Activities, hideRunnable);
                        }
                    };

                    animateRunnable = new Runnable() {
                        @Override
                        public void run() {
                            request.getStickerHelper().animSelectSticker(stickerIds);
                        }
                    };
                }

                // When no id matched, selectRunnable stays null (unless an earlier call set it),
                // so nothing is posted. Timing example: selectRunnable runs 500 ms after this call
                // and switches the tab; if toTab then runs hideRunnable, animateRunnable is posted
                // 200 ms after that, so the animation starts at least 700 ms after showActivities.
                if (null != selectRunnable) {
                    hideRunnable = new Runnable() {
                        @Override
                        public void run() {
                            handler.postDelayed(animateRunnable, 200);
                        }
                    };
                    handler.postDelayed(selectRunnable, 500);
                }
                break;
            // The lyric editor has no tab switch: the lyric theme animation itself is posted after
            // 500 ms, and hideRunnable and animateRunnable are not used.
            case Lyric:
                if (lyricId != 0) { // Activity lyric theme exists
                    selectRunnable = new Runnable() {
                        @Override
                        public void run() {
                            request.getLyricHelper().animSelectTheme(lyricId);
                        }
                    };
                    handler.postDelayed(selectRunnable, 500);
                }
                break;
        }
    }

    @Override
    public void setRequest(ActivitiesPresenterHelper.Request request) {
        this.request = request;
    }

    @Override
    public void onRelease() {
        // Each runnable is checked for null because it exists only when a matching id was found;
        // removal cancels only callbacks that have not run yet.
        if (null != selectRunnable) {
            handler.removeCallbacks(selectRunnable);
        }

        if (null != animateRunnable) {
            handler.removeCallbacks(animateRunnable);
        }

        if (null != hideRunnable) {
            handler.removeCallbacks(hideRunnable);
        }
    }
}
