/*
 * Hosts the camera recording screen. On attach, the fragment creates a CameraPresentImpl and
 * registers for EventBus events. In onCreateView it builds a CameraPreviewPanel over the inflated
 * layout and binds that panel to the presenter. After that it forwards lifecycle calls, activity
 * results, back presses and upload events to the presenter. The panel turns view clicks,
 * record-button events and touch events into calls on the presenter's preview callback, and hands
 * tool objects for icons, filters, the bottom bar, the record button and dialogs back to the
 * presenter. The presenter must exist before onCreateView, because the panel is built from it and
 * its listener.
 */
package com.selterel.garvotia.module.tool.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dordeno.dorritro.dialog.VidAlertDialog;
import com.dordeno.dorritro.eventbus_editor.OnUploadEvent;
import com.dordeno.dorritro.materialstatistics.MaterialStatisticsManager;
import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.dordeno.dorritro.wiget.FilterScrollListener;
import com.lorlavia.mobile.tools.service.IModuleToolsService;
import com.lorlavia.mobile.tools.service.camera.bean.RecordClip;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.lorlavia.mobile.tools.service.tools.BackInterceptFragment;
import com.selterel.garvotia.module.tool.camera.record2.other.CustomGridLayoutManager;
import com.selterel.garvotia.module.tool.camera.record2.present.CameraPresent;
import com.selterel.garvotia.module.tool.camera.record2.present.impl.CameraPresentImpl;
import com.selterel.garvotia.module.tool.camera.record2.ui.ICameraPreviewBeauty;
import com.selterel.garvotia.module.tool.camera.record2.ui.ICameraPreviewBottomOtherButtons;
import com.selterel.garvotia.module.tool.camera.record2.ui.ICameraPreviewCountdown;
import com.selterel.garvotia.module.tool.camera.record2.ui.ICameraPreviewFilterTool;
import com.selterel.garvotia.module.tool.camera.record2.ui.ICameraPreviewStickerTool;
import com.selterel.garvotia.module.tool.camera.record2.ui.ICameraPreviewTopThree;
import com.selterel.garvotia.module.tool.camera.record2.ui.ICameraPreviewView;
import com.selterel.garvotia.module.tool.camera.record2.view.CameraTouchView;
import com.selterel.garvotia.module.tool.camera.record2.view.RecordButton;
import com.selterel.garvotia.module.tool.camera.record2.view.RecordProgressView;
import com.selterel.garvotia.module.tool.camera.record2.view.RecordTimeTextView;
import com.selterel.garvotia.module.tool.camera.record2.view.RollingTextView;

import java.util.LinkedList;
import java.util.List;

import appcontext.AppContextHolder;

import cameratools.BeautyTool;
import cameratools.CameraSettingsTool;
import cameratools.CountdownTool;
import cameratools.OtherButtonsTool;
import cameratools.StickerTool;

import cameraui.CameraSettings;
import cameraui.DialogTool;
import cameraui.FilterAdapter;
import cameraui.HotMusicRepository;
import cameraui.RecordButtonControl;

import org.greenrobot.eventbus.Subscribe;

import app.event.EventBusHelper;

import filter.TemplateManager;

import logging.Logger;

import org.greenrobot.eventbus.ThreadMode;

import timeline.Timeline2;

/**
 * 相机录像界面
 *
 */
public abstract class CameraRecordBaseFragment extends Fragment implements BackInterceptFragment {
    /**
     * Assigned in onCreateView and bound to the presenter there, so it is null until the view has
     * been created.
     */
    public ICameraPreviewView iCameraPreviewView;
    /**
     * Taken from getActivity() on attach and cleared in onDestroy, so it holds a value only
     * between those two calls.
     */
    public FragmentActivity activity;
    /**
     * A new presenter is created on every attach. The forwards for pause, resume, destroy and
     * activity results call it without a null check, so they rely on onAttach having run first.
     */
    public CameraPresent present;
    /**
     * Context kept from onAttach so that onCreateView can hand it to the panel and its tools.
     */
    private Context mContext;

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the presenter is released on the
     * UI thread. The presenter reference is kept afterwards, so later lifecycle calls still reach
     * that same object.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusUpload(OnUploadEvent event) {
        if (present != null) {
            present.release();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of activities started from this fragment go to the presenter after the framework
        // has handled them.
        present.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
        // The presenter is built and given this fragment before EventBus registration, so any
        // event delivered after registering finds a presenter in place.
        present = new CameraPresentImpl();
        present.init(this);
        mContext = context;
        // Paired with the unregister in onDetach. Registering on each attach and unregistering on
        // each detach means a detached fragment stays off the bus.
        EventBusHelper.getInstance().register(this);
    }

    @Override
    public boolean onClickBack() {
        // A back press is handled only when both a presenter and its preview listener exist. It is
        // sent as ClickTarget.Back, which is separate from the on-screen BackIcon target, and
        // returning true tells the caller it was consumed. Returning false leaves back handling to
        // the caller.
        if (present != null && present.getPreviewListener() != null) {
            present.getPreviewListener().onClick(ICameraPreviewView.ClickTarget.Back);
            return true;
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The panel needs the presenter and its preview listener, both prepared in onAttach, so
        // this must run after attach. The listener is read once here, and the panel keeps that
        // instance.
        iCameraPreviewView = new CameraPreviewPanel(this, mContext, inflater, present, present.getPreviewListener());
        // Binding after construction lets the presenter drive the panel's tools. The view returned
        // below is the root of the inflated layout.
        present.bindView(iCameraPreviewView);
        return iCameraPreviewView.getContentView();
    }

    /**
     * Abstract hook that each concrete subclass must implement; it takes the same arguments as
     * onCreateView.
     */
    public abstract View cameraView(LayoutInflater inflater, ViewGroup container,
                                    Bundle savedInstanceState);

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is torn down after the framework's onDestroy. The activity reference is
        // then dropped, while the presenter reference is kept.
        present.onDestroy();
        activity = null;
    }

    @Override
    public void onDetach() {
        // Unregistering before the framework detach stops upload events once the fragment leaves
        // its activity.
        EventBusHelper.getInstance().unregister(this);
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwarded after the framework callback, so the presenter pauses once the fragment itself
        // has paused.
        present.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwarded after the framework callback, so the presenter resumes once the fragment is
        // resumed.
        present.onResume();
    }

    /**
     * The concrete preview view. It owns the widgets of the inflated layout, routes user input to
     * the PreviewCallback, and exposes tool objects through which the presenter controls
     * visibility, progress, filters and dialogs.
     */
    public static class CameraPreviewPanel implements ICameraPreviewView, View.OnClickListener {
        public Context context;
        public CameraRecordBaseFragment fragment;
        public View contentView;
        public ViewGroup cameraContainer;
        public LinearLayout backIcon;
        public LinearLayout swapCameraIcon;
        public LinearLayout countdownIcon;
        public LinearLayout testIcon;
        public LinearLayout beautyIcon;
        /**
         * Callback that receives clicks, record events and touch handling. onClick ignores input
         * while it is null, but the listeners set in initListeners call it directly.
         */
        public ICameraPreviewView.PreviewCallback clickListener;
        public RelativeLayout bottomBar;
        public RecordButton recordButton;
        public RecordProgressView progressView;
        public RecordTimeTextView timeText;
        public LinearLayout filterIcon;
        public RelativeLayout filterLayout;
        public RecyclerView filterList;
        public ImageView filterCloseIcon;
        public RollingTextView rollingText;
        public FilterAdapter filterAdapter;
        public CustomGridLayoutManager layoutManager;
        public CameraTouchView touchView;
        public LinearLayout speedIcon;
        public CameraPresent present;
        public CameraSettingsTool cameraSettingsTool;
        /**
         * Built lazily by getBottomVisibilityTool, which uses it only to fade the bottom bar in
         * and out.
         */
        public HotMusicRepository bottomVisibilityTool;
        /**
         * Target visibility of the bottom bar. It is updated as soon as an animation starts, not
         * when it ends. It starts as true, so a first request to show does nothing.
         */
        public boolean bottomVisible = true;
        public CountdownTool countdownTool;
        public OtherButtonsTool otherButtonsTool;
        public RecordButtonControl recordButtonControl;
        public ICameraPreviewFilterTool filterTool;
        // filterState 为上一个状态，lastFilterState 为当前状态
        public ICameraPreviewFilterTool.ViewState filterState = ICameraPreviewFilterTool.ViewState.Gone;
        public ICameraPreviewFilterTool.ViewState lastFilterState = filterState;
        // topThreeState 为上一个状态，lastTopThreeState 为当前状态
        public ICameraPreviewTopThree.ViewState topThreeState = ICameraPreviewTopThree.ViewState.Show;
        public ICameraPreviewTopThree.ViewState lastTopThreeState = topThreeState;
        /**
         * Created on the first getTopThreeTool call and reused after that.
         */
        public ICameraPreviewTopThree topThreeTool;
        public DialogTool dialogTool;
        public StickerTool stickerTool;
        public BeautyTool beautyTool;

        @SuppressLint("ClickableViewAccessibility")
        public CameraPreviewPanel(final CameraRecordBaseFragment fragment, Context context, LayoutInflater inflater,
                                  CameraPresent present, PreviewCallback listener) {
            this.clickListener = listener;
            this.context = context;
            this.fragment = fragment;
            this.present = present;
            // Inflated with a null parent, so the root's own layout parameters are not applied
            // here; the fragment framework places the view once onCreateView returns it. Every
            // findViewById below looks up ids in this layout.
            contentView = inflater.inflate(R.layout.dorritro_camera_view, null);
            cameraContainer = contentView.findViewById(R.id.cameraview);
            backIcon = contentView.findViewById(R.id.ll_back);
            swapCameraIcon = contentView.findViewById(R.id.ll_swap_camera);
            countdownIcon = contentView.findViewById(R.id.ll_countdown);
            // The countdown, test and beauty icons get this panel as their click listener here.
            // The other icons are wired in initListeners, and onClick tells them apart by
            // identity.
            countdownIcon.setOnClickListener(this);
            testIcon = contentView.findViewById(R.id.ll_test);
            testIcon.setOnClickListener(this);
            beautyIcon = contentView.findViewById(R.id.ll_beauty);
            beautyIcon.setOnClickListener(this);
            bottomBar = contentView.findViewById(R.id.rl_camera_bottom);
            recordButton = contentView.findViewById(R.id.rb);
            progressView = contentView.findViewById(R.id.rpv);
            // The record limit is read as a pair: index 1 sets the total length of the progress
            // bar and index 0 its minimum. The service is looked up separately for each value.
            progressView.setTotalMs(ModuleServiceMgr.getService(IModuleToolsService.class).getRecordLimit()[1]);
            progressView.setMinMs(ModuleServiceMgr.getService(IModuleToolsService.class).getRecordLimit()[0]);
            timeText = contentView.findViewById(R.id.rttv);
            filterIcon = contentView.findViewById(R.id.ll_filter);
            filterLayout = contentView.findViewById(R.id.rl_filter);
            filterList = contentView.findViewById(R.id.rv_filter);
            filterCloseIcon = contentView.findViewById(R.id.iv_filter_close);
            rollingText = contentView.findViewById(R.id.rtv);
            // One span laid out horizontally makes the filter grid a single row that scrolls
            // sideways.
            layoutManager = new CustomGridLayoutManager(context, 1, GridLayoutManager.HORIZONTAL, false);
            // Tapping a filter sends FilterTemplate together with the chosen template to the
            // callback. Nothing is sent when no callback was given.
            filterAdapter = new FilterAdapter(context, new FilterAdapter.OnTemplateClickListener() {
                @Override
                public void onTemplateClick(VidTemplate template) {
                    if (listener != null) {
                        listener.onClick(ICameraPreviewView.ClickTarget.FilterTemplate, template, null);
                    }
                }
            });
            // Each time the scroll listener reports a new index, the template at that position is
            // marked shown and a camera-filter show event is reported.
            filterList.addOnScrollListener(new FilterScrollListener(layoutManager, new FilterScrollListener.OnIndexChangedListener() {
                @Override
                public void onIndexChanged(int index) {
                    List<VidTemplate> data = filterAdapter.getData();
                    // Bounds check, so an out-of-range index is ignored instead of throwing. For
                    // example, -1 is skipped, and so is index 5 when only 5 templates are loaded.
                    if (index >= 0 && index < data.size()) {
                        VidTemplate template = data.get(index);
                        TemplateManager.getInstance().markShown(template);
                        // The statistics use the template's ttid, plus the video pid, material id
                        // and material step taken from the callback.
                        MaterialStatisticsManager.getInstance().reportShow(template.getTtidLong(), MaterialStatisticsManager.Type.camera_filter
                                , MaterialStatisticsManager.MusicSubtype.none, MaterialStatisticsManager.From.camera, listener.getMaterialInfo().getVideoPid()
                                , listener.getMaterialId(), listener.getMaterialInfo().getMaterialStep());
                    }
                }
            }));
            // The scroll listener above and the list share the same layout manager, so the
            // listener reads positions from the manager the list actually uses.
            filterList.setLayoutManager(layoutManager);
            filterList.setAdapter(filterAdapter);
            touchView = contentView.findViewById(R.id.ctv);
            speedIcon = contentView.findViewById(R.id.ll_speed);
            // Returning true consumes every touch on the camera container, so neither the
            // container's own handling nor its parents see those events.
            cameraContainer.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // 拦截相机区域的触摸事件
                    return true;
                }
            });
            // Listeners are wired before the tools are created. Each tool then initialises against
            // the same content view and callback, and the sticker tool also receives the
            // presenter.
            initListeners();
            cameraSettingsTool = new CameraSettingsTool();
            cameraSettingsTool.init(contentView, context, listener);
            stickerTool = new StickerTool();
            stickerTool.init(contentView, context, present, listener);
            countdownTool = new CountdownTool();
            countdownTool.init(contentView, context, listener);
            otherButtonsTool = new OtherButtonsTool();
            otherButtonsTool.init(contentView, context, listener);
            beautyTool = new BeautyTool();
            beautyTool.init(contentView, context, listener);
        }

        /**
         * Wires the remaining icon clicks, the record button and the touch view. It dereferences
         * those views, so it must run after they have all been found, as the constructor does.
         */
        public final void initListeners() {
            swapCameraIcon.setOnClickListener(this);
            filterIcon.setOnClickListener(this);
            filterCloseIcon.setOnClickListener(this);
            backIcon.setOnClickListener(this);
            recordButton.setListener(new RecordButton.RecordListener() {
                @Override
                public void onStart() {
                    // On each start, the shoot click is reported first and the record start
                    // second.
                    clickListener.onShootClick();
                    clickListener.onRecordStart();
                }

                @Override
                public void onRecordChanged(boolean isRecording) {
                    // Passes the button's new recording flag through unchanged.
                    clickListener.onRecordToggle(isRecording);
                }
            });
            // The touch listener is fetched from the callback only once, here. A different
            // listener returned by the callback later is not picked up.
            touchView.setListener(clickListener.getTouchListener());
            // The speed icon has its own listener instead of going through onClick, so it bypasses
            // the null check there.
            speedIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onClick(ICameraPreviewView.ClickTarget.SpeedIcon);
                }
            });
        }

        @Override
        public CameraSettings getCameraSettingsTool() {
            return cameraSettingsTool;
        }

        @Override
        public ICameraPreviewCountdown getCountdownTool() {
            return countdownTool;
        }

        @Override
        public View getContentView() {
            return contentView;
        }

        @Override
        public void setZoom(int value) {
            // Zoom, focus and exposure are all forwarded to the touch view without conversion.
            touchView.setZoomValue(value);
        }

        @Override
        public ICameraPreviewBottomOtherButtons getOtherButtonsTool() {
            return otherButtonsTool;
        }

        @Override
        public ViewGroup getCameraContainer() {
            return cameraContainer;
        }

        @Override
        public ICameraPreviewTopThree getTopThreeTool() {
            // Built once and reused, so the two state fields it updates are shared by every caller
            // of getTopThreeTool.
            if (topThreeTool == null) {
                CameraPreviewPanel.this.topThreeTool = new ICameraPreviewTopThree() {
                    @Override
                    public void setState(ViewState state) {
                        // Moves the current state into the previous slot before storing the new
                        // one, then acts only on a real change. Show to Gone hides the top icons,
                        // and Gone to Show shows them again. For example, starting from Show/Show,
                        // setState(Gone) leaves previous Show and current Gone and hides them; a
                        // second setState(Gone) gives Gone/Gone and does nothing.
                        topThreeState = lastTopThreeState;
                        lastTopThreeState = state;
                        switch (topThreeState) {
                            case Show:
                                switch (lastTopThreeState) {
                                    case Gone:
                                        swapCameraIcon.setVisibility(View.GONE);
                                        filterIcon.setVisibility(View.GONE);
                                        backIcon.setVisibility(View.GONE);
                                        countdownIcon.setVisibility(View.GONE);
                                        speedIcon.setVisibility(View.GONE);
                                        // The test icon is not in this group, so its visibility is
                                        // left as it is.
                                        beautyIcon.setVisibility(View.GONE);
                                        break;
                                }
                                break;
                            case Gone:
                                switch (lastTopThreeState) {
                                    case Show:
                                        filterIcon.setVisibility(View.VISIBLE);
                                        swapCameraIcon.setVisibility(View.VISIBLE);
                                        backIcon.setVisibility(View.VISIBLE);
                                        countdownIcon.setVisibility(View.VISIBLE);
                                        speedIcon.setVisibility(View.VISIBLE);
                                        beautyIcon.setVisibility(View.VISIBLE);
                                        break;
                                }
                                break;
                        }
                    }

                    @Override
                    public ViewState getState() {
                        // Returns the most recently set state.
                        return lastTopThreeState;
                    }
                };
            }
            return topThreeTool;
        }

        @Override
        public ICameraPreviewStickerTool getStickerTool() {
            return stickerTool;
        }

        @Override
        public void updateRecordProgress(Timeline2 timeline) {
            // Each recorded clip adds one segment duration to the progress bar, in timeline order.
            LinkedList<RecordClip> clips = timeline.getClips();
            // A timeline with no clips gives a zero-length array.
            float[] times = new float[clips.size()];
            for (int i = 0; i < clips.size(); i++) {
                RecordClip recordClip = clips.get(i);
                times[i] = recordClip.getDuration();
            }
            progressView.setTimes(times);
            int totalTime = timeline.getTotalTime();
            // A total of zero shows no text rather than 0.0.
            if (totalTime == 0) {
                timeText.setText("");
            } else {
                // Integer division by 100 drops the last two digits before the division by 10.0f,
                // which leaves one decimal place. For example, 12345 becomes 123 and then 12.3,
                // and 99 becomes 0 and shows 0.0.
                String time = String.valueOf(totalTime / 100 / 10.0f);
                timeText.setText(time);
            }
        }

        @Override
        public void onClick(View v) {
            // Without a callback, every click is ignored.
            if (clickListener == null) {
                return;
            }
            // Views are compared by identity, so only the icons registered with this listener can
            // match. The speed icon is handled by its own listener.
            if (v == swapCameraIcon) {
                clickListener.onClick(ICameraPreviewView.ClickTarget.SwapCamera);
            } else if (v == filterIcon) {
                clickListener.onClick(ICameraPreviewView.ClickTarget.Filter);
            } else if (v == backIcon) {
                clickListener.onClick(ICameraPreviewView.ClickTarget.BackIcon);
            } else if (v == filterCloseIcon) {
                clickListener.onClick(ICameraPreviewView.ClickTarget.FilterClose);
            } else if (v == testIcon) {
                clickListener.onClick(ICameraPreviewView.ClickTarget.Test);
            } else if (v == countdownIcon) {
                clickListener.onClick(ICameraPreviewView.ClickTarget.CountDownIcon);
            } else if (v == beautyIcon) {
                clickListener.onClick(ICameraPreviewView.ClickTarget.BeautyIcon);
            }
        }

        @Override
        public RecordButtonControl getRecordButtonControl() {
            // Built on first call, then reused as the one control over the record button, progress
            // view and time text.
            if (recordButtonControl == null) {
                recordButtonControl = new RecordButtonControl() {
                    @Override
                    public void setVisibility(int visibility) {
                        recordButton.setVisibility(visibility);
                    }

                    @Override
                    public void setRecordClickable(boolean clickable) {
                        recordButton.setRecordClickable(clickable);
                    }

                    @Override
                    public void setDeleteCheck(boolean check) {
                        progressView.setDeleteCheck(check);
                    }

                    @Override
                    public void reset() {
                        // Reset only disables record clicks. Visibility, progress and time text
                        // stay as they are.
                        setRecordClickable(false);
                    }

                    @Override
                    public void setProgressVisible(boolean visible) {
                        // INVISIBLE rather than GONE keeps the progress view's space in the
                        // layout, so neighbouring views do not shift when it hides.
                        if (visible) {
                            progressView.setVisibility(View.VISIBLE);
                        } else {
                            progressView.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void setTimeVisible(boolean visible) {
                        // Same choice as for the progress view: hiding keeps the time text's space
                        // in the layout.
                        if (visible) {
                            timeText.setVisibility(View.VISIBLE);
                        } else {
                            timeText.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void setTimeAnimating(boolean animating) {
                        if (animating) {
                            // Starting and stopping the time-text animation is left entirely to
                            // the text view.
                            timeText.startAnimating();
                        } else {
                            timeText.stopAnimating();
                        }
                    }

                    @Override
                    public void setTouchEnabled(boolean enabled) {
                        recordButton.setTouchEnabled(enabled);
                    }
                };
            }
            return recordButtonControl;
        }

        @Override
        public ICameraPreviewBeauty getBeautyTool() {
            return beautyTool;
        }

        @Override
        public HotMusicRepository getBottomVisibilityTool() {
            // Built once, so its animations and the bottomVisible flag are shared by all callers.
            if (bottomVisibilityTool == null) {
                bottomVisibilityTool = new HotMusicRepository() {
                    @Override
                    public void setVisible(boolean visible) {
                        // A plain visibility change takes the animated path with no end action.
                        animateVisible(visible, null);
                    }

                    @Override
                    public void animateVisible(boolean visible, final Runnable onEnd) {
                        // Only a change of target animates; asking for the current target runs
                        // onEnd at once. For example, with the bar shown, animateVisible(false, r)
                        // fades it out over 300 ms, sets it GONE and then runs r. A second
                        // animateVisible(false, r2) during that fade runs r2 immediately, because
                        // bottomVisible is already false.
                        if (visible != bottomVisible) {
                            if (visible) {
                                AlphaAnimation animation = new AlphaAnimation(0, 1);
                                animation.setDuration(300);
                                animation.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {
                                        // Made visible when the animation starts, so the fade-in
                                        // can be seen.
                                        bottomBar.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        if (onEnd != null) {
                                            onEnd.run();
                                        }
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });
                                bottomBar.startAnimation(animation);
                            } else {
                                AlphaAnimation animation = new AlphaAnimation(1, 0);
                                animation.setDuration(300);
                                animation.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        // The bar is taken out of the layout only after the
                                        // fade-out has finished, and only then does onEnd run.
                                        bottomBar.setVisibility(View.GONE);
                                        if (onEnd != null) {
                                            onEnd.run();
                                        }
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });
                                bottomBar.startAnimation(animation);
                            }
                            // Recorded when the animation starts, not when it finishes.
                            bottomVisible = visible;
                        } else {
                            if (onEnd != null) {
                                onEnd.run();
                            }
                        }
                    }

                    @Override
                    public boolean isVisible() {
                        return bottomVisible;
                    }
                };
            }
            return bottomVisibilityTool;
        }

        @Override
        public ICameraPreviewFilterTool getFilterTool() {
            // Built on the first call and reused. It holds the template lists passed to setLists.
            if (filterTool == null) {
                filterTool = new ICameraPreviewFilterTool() {
                    // Templates shown in the adapter and used for the rolling titles.
                    public List<VidTemplate> templates;
                    // List that setIndex searches. Only setLists assigns it.
                    public List<VidTemplate> indexes;

                    @Override
                    public void selectTemplate(VidTemplate template) {
                        filterAdapter.selectTemplate(template);
                    }

                    @Override
                    public void deselectTemplate(VidTemplate template) {
                        filterAdapter.deselectTemplate(template);
                    }

                    @Override
                    public void setIndex(VidTemplate template) {
                        // The touch index is the template's position in indexes, or -1 from
                        // indexOf when the template is absent. indexes must already have been set
                        // by setLists.
                        touchView.setIndex(indexes.indexOf(template));
                    }

                    @Override
                    public void setTouchMode(CameraTouchView.Mode mode) {
                        touchView.setMode(mode);
                    }

                    @Override
                    public void setProgress(float progress) {
                        rollingText.setProgress(progress);
                    }

                    @Override
                    public void updateProgress(float progress, int from, int to) {
                        // Forwards the progress and the from and to entries to the rolling title
                        // view unchanged.
                        rollingText.setProgressBetween(progress, from, to);
                    }

                    @Override
                    public void setLists(List<VidTemplate> templates, List<VidTemplate> indexes) {
                        // Stores both lists for setIndex, fills the adapter from templates, and
                        // sets the touch view's highest index from indexes. With 5 entries in
                        // indexes the maximum is 4; with none it is -1.
                        this.templates = templates;
                        this.indexes = indexes;
                        filterAdapter.setTemplates(templates);
                        touchView.setMaxIndex(indexes.size() - 1);
                        // The rolling titles come from templates, in the same order as the
                        // adapter.
                        List<String> list = new LinkedList<>();
                        for (int i = 0; i < templates.size(); i++) {
                            list.add(templates.get(i).getTitle());
                        }
                        rollingText.setData(list);
                    }

                    @Override
                    public void initData(List<VidTemplate> templates, List<VidTemplate> indexes) {
                        // Unlike setLists, this leaves the adapter and the stored lists untouched
                        // and updates only the touch range and the titles, so setIndex still
                        // depends on an earlier setLists.
                        touchView.setMaxIndex(indexes.size() - 1);
                        List<String> list = new LinkedList<>();
                        for (int i = 0; i < templates.size(); i++) {
                            list.add(templates.get(i).getTitle());
                        }
                        rollingText.setData(list);
                    }

                    @Override
                    public ViewState getViewState() {
                        return lastFilterState;
                    }

                    @Override
                    public void setViewState(ViewState state) {
                        // Same two-slot update as the top icons: Gone to Show slides the panel in,
                        // Show to Gone slides it out, and repeating a state does nothing. Both
                        // slots start as Gone, so the first setViewState(Show) opens the panel.
                        filterState = lastFilterState;
                        lastFilterState = state;
                        switch (filterState) {
                            case Show:
                                switch (lastFilterState) {
                                    case Gone:
                                        hideFilterPanel();
                                        break;
                                }
                                break;
                            case Gone:
                                switch (lastFilterState) {
                                    case Show:
                                        showFilterPanel();
                                        break;
                                }
                                break;
                        }
                    }

                    public final void showFilterPanel() {
                        // Made visible first so the slide is drawn. The animation starts one full
                        // own height below the panel's place (Y factor 1) and ends at its laid-out
                        // position (0) over 300 ms.
                        filterLayout.setVisibility(View.VISIBLE);
                        //从底部向上滑入
                        TranslateAnimation translateAnimation = new TranslateAnimation(
                                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                                TranslateAnimation.RELATIVE_TO_SELF, 1f,
                                TranslateAnimation.RELATIVE_TO_SELF, 0f
                        );
                        translateAnimation.setDuration(300);
                        filterLayout.startAnimation(translateAnimation);
                    }

                    public final void hideFilterPanel() {
                        //向底部滑出
                        TranslateAnimation translateAnimation = new TranslateAnimation(
                                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                                TranslateAnimation.RELATIVE_TO_SELF, 1f);
                        // The slide takes 300 ms. The panel stays VISIBLE while it slides and is
                        // removed from the layout only in onAnimationEnd.
                        translateAnimation.setDuration(300);
                        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                //动画结束后，再将控件消失
                                filterLayout.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        filterLayout.startAnimation(translateAnimation);
                    }
                };
            }
            return filterTool;
        }

        @Override
        public void setTotalProgress(int progress) {
            // Replaces the total length that the constructor set from the record limit.
            progressView.setTotalMs(progress);
        }

        @Override
        public void setFocusPoint(float x, float y) {
            touchView.setFocusPoint(x, y);
        }

        @Override
        public void setExposure(int exposure) {
            touchView.setExposure(exposure);
        }

        @Override
        public DialogTool getDialogTool() {
            // Both dialogs are built the first time they are shown and then kept, so later shows
            // reuse the same instances and button listeners.
            if (dialogTool == null) {
                dialogTool = new DialogTool() {
                    public com.dordeno.dorritro.dialog.AlbumDeleteDialog editDialog;
                    public com.dordeno.dorritro.dialog.AlbumDeleteDialog musicDialog;

                    @Override
                    public void showEditDialog() {
                        if (editDialog == null) {
                            // Edit dialog: cancel reports BackCheckCancel and confirm reports
                            // BackCheckSure, each only when a callback exists. Its strings come
                            // from the app-wide context rather than from the panel's context.
                            editDialog = new VidAlertDialog.Builder()
                                    .setShowTitle(true)
                                    .setTitle(AppContextHolder.getContext().getString(R.string.str_tools_edit))
                                    .setMessage(AppContextHolder.getContext().getString(R.string.str_tools_back_remove_video))
                                    .setCancelable(true)
                                    .setNegativeButton(AppContextHolder.getContext().getString(R.string.str_tools_back_remove_cancel),
                                            new com.dordeno.dorritro.dialog.AlbumDeleteDialog.ButtonClickListener() {
                                                @Override
                                                public void onClick(com.dordeno.dorritro.dialog.AlbumDeleteDialog dialog) {
                                                    if (clickListener != null) {
                                                        clickListener.onClick(ICameraPreviewView.ClickTarget.BackCheckCancel);
                                                    }
                                                }
                                            })
                                    .setPositiveButton(AppContextHolder.getContext().getString(R.string.str_tools_back_remove_enter),
                                            new com.dordeno.dorritro.dialog.AlbumDeleteDialog.ButtonClickListener() {
                                                @Override
                                                public void onClick(com.dordeno.dorritro.dialog.AlbumDeleteDialog dialog) {
                                                    if (clickListener != null) {
                                                        clickListener.onClick(ICameraPreviewView.ClickTarget.BackCheckSure);
                                                    }
                                                }
                                            })
                                    .build();
                        }
                        // A failure thrown by show is caught and logged under this class's tag
                        // instead of propagating.
                        try {
                            editDialog.show(fragment.getFragmentManager());
                        } catch (Exception e) {
                            Logger.log("CameraRecordBaseFragment", e.getLocalizedMessage());
                        }
                    }

                    @Override
                    public void dismissEdit(Runnable runnable) {
                        // The runnable goes to the dialog when one exists. If the dialog was never
                        // built, the runnable runs at once, so the caller's follow-up still
                        // happens.
                        if (editDialog != null) {
                            editDialog.dismiss(runnable);
                        } else {
                            if (runnable != null) {
                                runnable.run();
                            }
                        }
                    }

                    @Override
                    public void dismissEditNow() {
                        dismissEdit(null);
                    }

                    @Override
                    public void showMusicDialog() {
                        if (musicDialog == null) {
                            // Music dialog: it has no title, confirm reports MusicDeleteCheckSure
                            // and cancel reports MusicDeleteCheckCancel. It reuses the edit
                            // dialog's cancel and confirm strings.
                            musicDialog = new VidAlertDialog.Builder()
                                    .setShowTitle(false)
                                    .setTitle("")
                                    .setMessage(AppContextHolder.getContext().getString(R.string.str_tools_back_remove_music))
                                    .setCancelable(true)
                                    .setNegativeButton(AppContextHolder.getContext().getString(R.string.str_tools_back_remove_cancel),
                                            new com.dordeno.dorritro.dialog.AlbumDeleteDialog.ButtonClickListener() {
                                                @Override
                                                public void onClick(com.dordeno.dorritro.dialog.AlbumDeleteDialog dialog) {
                                                    if (clickListener != null) {
                                                        clickListener.onClick(ICameraPreviewView.ClickTarget.MusicDeleteCheckCancel);
                                                    }
                                                }
                                            })
                                    .setPositiveButton(AppContextHolder.getContext().getString(R.string.str_tools_back_remove_enter),
                                            new com.dordeno.dorritro.dialog.AlbumDeleteDialog.ButtonClickListener() {
                                                @Override
                                                public void onClick(com.dordeno.dorritro.dialog.AlbumDeleteDialog dialog) {
                                                    if (clickListener != null) {
                                                        clickListener.onClick(ICameraPreviewView.ClickTarget.MusicDeleteCheckSure);
                                                    }
                                                }
                                            })
                                    .build();
                        }
                        // This show is not wrapped in a try, so any exception it throws reaches
                        // the caller.
                        musicDialog.show(fragment.getFragmentManager());

                    }

                    @Override
                    public void dismissMusic(Runnable runnable) {
                        // Same fallback as dismissEdit: when no dialog exists yet, the runnable
                        // runs at once.
                        if (musicDialog != null) {
                            musicDialog.dismiss(runnable);
                        } else {
                            if (runnable != null) {
                                runnable.run();
                            }
                        }
                    }

                    @Override
                    public void dismiss() {
                        // Closes only the music dialog. The edit dialog is closed through
                        // dismissEdit or dismissEditNow.
                        dismissMusic(null);
                    }
                };
            }
            return dialogTool;
        }

        @Override
        public void release() {
        }

        @Override
        public void setCameraState(int state) {
            // 0: the preview runs, so a recording can start.
            getRecordButtonControl().setRecordClickable(state == 0);
        }

        @Override
        public void hideFocus() {
            // Clears focus by passing the point (-1, -1), which lies outside the view's bounds,
            // through the same setter that setFocusPoint uses.
            touchView.setFocusPoint(-1, -1);
        }

        @Override
        public RecordProgressView getRecordProgressView() {
            // Returns the same progress view that getMusicTrimView returns, so changes made
            // through either getter affect one widget.
            return progressView;
        }

        @Override
        public RecordProgressView getMusicTrimView() {
            // Shares the record progress view, so trimming and recording progress are drawn by one
            // widget.
            return progressView;
        }
    }
}
