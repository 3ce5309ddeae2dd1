/*
 * Reads one activity ttid handed to the editor and classifies it by hex prefix into a theme, lyric
 * theme, filter or sticker id. Later it drives the editor UI to open the matching tab and animate
 * the selection. parseActivities must run before scheduleActivity, and a request must be given
 * through the constructor or setRequest first, since scheduling dereferences it. Scheduling chains
 * three runnables on one Handler. tabRunnable fires after 500 ms and switches the tab, handing
 * followUpRunnable to toTab as its callback, which then posts selectRunnable 200 ms later.
 * onRelease removes all three.
 */
package app.editor.sticker.fakelayer;

import android.os.Handler;
import android.text.TextUtils;

import logging.Logger;

import editor.host.EditorActivityHandler;

import com.lorlavia.mobile.tools.service.template.TemplateServiceUtils;
import com.lorlavia.mobile.tools.service.tool.editor.EditorNormalTabControl;
import com.lorlavia.mobile.tools.service.tool.editor.EditorTabAction;
import com.lorlavia.mobile.tools.service.tool.launcher.ToolActivitiesParams;

import java.util.LinkedList;
import java.util.List;

public class EditorActivitiesHandler implements EditorActivityHandler {
    private static final String TAG="EditorActivities";
    /**
     * Zero means no activity material of this kind; scheduleActivity tests each id against zero.
     */
    private long themeId;
    private long lyricThemeId;
    private long filterId;
    /**
     * Holds at most one id after parsing, since each sticker prefix replaces the list instead of
     * appending.
     */
    private List<Long> stickerIds = new LinkedList<>();

    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so this object has
     * to be created on a thread with a Looper.
     */
    private Handler handler = new Handler();
    private Runnable tabRunnable;
    private Runnable selectRunnable;
    private Runnable followUpRunnable;

    private ActivitiesRequest request;

    public EditorActivitiesHandler() {
    }

    public EditorActivitiesHandler(final ActivitiesRequest request) {
        this.request = request;
    }

    @Override
    public void parseActivities(ToolActivitiesParams toolActivitiesParams) {
        if (toolActivitiesParams != null) {
            if (!TextUtils.isEmpty(toolActivitiesParams.ttidHex)) {
                // The prefix decides the material kind, and "0x01" covers both themes and lyric
                // themes, split by subType "9". Any other prefix is ignored. A hexToLong failure
                // is only logged and leaves the previous id unchanged.
                if (toolActivitiesParams.ttidHex
                        .startsWith("0x04")) {
                    Logger.log(TAG, "发现活动滤镜：" + toolActivitiesParams.ttidHex);
                    try {
                        filterId = TemplateServiceUtils.hexToLong(toolActivitiesParams.ttidHex);
                    } catch (Exception e) {
                        Logger.log(TAG, "滤镜解析失败");
                    }
                } else if (toolActivitiesParams.ttidHex.startsWith("0x01")) {
                    if ("9".equals(toolActivitiesParams.subType)) {
                        Logger.log(TAG, "发现活动歌词主题：" + toolActivitiesParams.ttidHex);
                        try {
                            lyricThemeId = TemplateServiceUtils.hexToLong(toolActivitiesParams.ttidHex);
                        } catch (Exception e) {
                            Logger.log(TAG, "歌词主题解析失败");
                        }
                    } else {
                        Logger.log(TAG, "发现活动主题：" + toolActivitiesParams.ttidHex);
                        try {
                            themeId = TemplateServiceUtils.hexToLong(toolActivitiesParams.ttidHex);
                        } catch (Exception e) {
                            Logger.log(TAG, "主题解析失败");
                        }
                    }
                } else if (toolActivitiesParams.ttidHex.startsWith("0x05")) {
                    Logger.log(TAG, "发现活动贴纸：" + toolActivitiesParams.ttidHex);
                    try {
                        long stickerId = TemplateServiceUtils.hexToLong(toolActivitiesParams.ttidHex);
                        // A fresh list is created here, so a later sticker replaces an earlier one
                        // rather than joining it.
                        stickerIds = new LinkedList<>();
                        stickerIds.add(stickerId);
                    } catch (Exception e) {
                        Logger.log(TAG, "贴纸解析失败");
                    }
                }
            }
        }


    }

    @Override
    public long getLyricThemeId() {
        return lyricThemeId;
    }

    @Override
    public List<Long> getStickerIds() {
        return stickerIds;
    }

    @Override
    public void scheduleActivity() {
        // Throws if no request was supplied, because getEditorType is called on it directly.
        switch (request.getEditorType()) {
            case Normal:
            case WhatsApp:
            case NormalCamera:
                // Only one material is scheduled per call, in the order theme, then filter, then
                // sticker; e.g. with both themeId and filterId non-zero, the theme tab opens and
                // only the theme is selected.
                if (themeId != 0) {
                    tabRunnable = new Runnable() {
                        public void run() {
                            request.getTabHost().getControl()
                                    .toTab(EditorNormalTabControl.TabType.Theme,
                                            EditorTabAction.Activities, followUpRunnable);
                        }
                    };

                    selectRunnable = new Runnable() {
                        public void run() {
                            request.getThemeTab().animSelectTheme(themeId);
                        }
                    };
                } else if (filterId != 0) {

                    // Filters are selected inside the Theme tab, so this branch switches to the
                    // same tab type as themes and differs only in the select step.
                    tabRunnable = new Runnable() {
                        public void run() {
                            request.getTabHost().getControl()
                                    .toTab(EditorNormalTabControl.TabType.Theme,
                                            EditorTabAction.Activities, followUpRunnable);
                        }
                    };

                    selectRunnable = new Runnable() {
                        public void run() {
                            request.getThemeTab().animSelectFilter(filterId);
                        }
                    };

                } else if (stickerIds != null && stickerIds.size() > 0) {

                    tabRunnable = new Runnable() {
                        public void run() {
                            request.getTabHost().getControl()
                                    .toTab(EditorNormalTabControl.TabType.Sticker,
                                            EditorTabAction.Activities, followUpRunnable);
                        }
                    };

                    selectRunnable = new Runnable() {
                        public void run() {
                            request.getStickerTab().animSelectSticker(stickerIds);
                        }
                    };
                }
                if (tabRunnable != null) {
                    // 切换到目标 tab 后再延迟选中活动素材
                    followUpRunnable = new Runnable() {
                        public void run() {
                            // toTab receives followUpRunnable by reading the field when
                            // tabRunnable runs, 500 ms after this assignment, so the callback is
                            // already set by then.
                            handler.postDelayed(selectRunnable, 200L);
                        }
                    };
                    // Total time to selection is 500 ms, plus however long toTab takes to invoke
                    // its callback, plus 200 ms.
                    this.handler.postDelayed(tabRunnable, 500L);
                }
                break;
            case Lyric:
                // The lyric path has no tab switch and no follow-up: one runnable animates the
                // lyric theme directly after 500 ms, then control falls through to default, which
                // only breaks.
                if (lyricThemeId != 0) {

                    tabRunnable = new Runnable() {
                        public void run() {
                            request.getLyricsTab().animSelectTheme(lyricThemeId);

                        }
                    };
                    handler.postDelayed(tabRunnable, 500L);
                }
            default:
                break;

        }

    }

    @Override
    public long getThemeId() {
        return themeId;
    }

    @Override
    public void setRequest(ActivitiesRequest request) {
        this.request = request;
    }

    @Override
    public long getFilter() {
        return filterId;
    }

    @Override
    public long getSubtitle() {
        // Always -1; parseActivities never records a subtitle id.
        return -1l;
    }

    @Override
    public void onRelease() {
        // Each runnable exists only once scheduleActivity has built it, hence the null checks;
        // removing them stops pending steps from reaching the request's tabs after release.
        if (tabRunnable != null) {
            handler.removeCallbacks(tabRunnable);
        }
        if (selectRunnable != null) {
            handler.removeCallbacks(selectRunnable);
        }
        if (followUpRunnable != null) {
            handler.removeCallbacks(followUpRunnable);
        }
    }

}
