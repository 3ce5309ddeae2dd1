/*
 * Builds the camera facade that the recording screen works through. init creates the record,
 * preview and sticker APIs with this object as their host and registers each as a CameraCallback,
 * so the Basic facet can start and stop their preview when the camera opens or closes. Basic keeps
 * an open flag and fires its events, its CameraListeners and the registered callbacks in a fixed
 * order. Focus passes zoom to the shared CameraMgr, while Filter and Beauty only hold what is set
 * on them. Until init runs, getPreviewApi, getStickerApi and getRecordApi return null.
 */
package com.selterel.moblle.camera.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.mediarecorder.engine.QBaseCamEngine;
import com.selterel.mobile.engine.Output;
import com.selterel.moblle.camera.api.basic.BasicApi;
import com.selterel.moblle.camera.api.basic.BasicEvents;
import com.selterel.moblle.camera.api.filter.FilterApi;
import com.selterel.moblle.camera.api.focus.FocusApi;
import com.selterel.moblle.camera.api.record.RecordAPI;
import com.selterel.moblle.camera.api.record.RecordAPIImpl;
import com.selterel.moblle.camera.api.sticker.StickerAPI;
import com.selterel.moblle.camera.api.sticker.StickerAPIImpl;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.camera.callback.CameraCallback;
import app.preview.PreviewApi;
import app.preview.PreviewApiImpl;
import beauty.BeautyApi;
import callback.AsyncCallbacks;
import runtime.AppRuntime;
import runtime.EngineContext;

/**
 * The camera of the recording screen: one CameraMgr, shared by the record, preview and sticker
 * APIs, with the focus, filter and beauty settings kept here. Resuming opens the camera and starts
 * the preview; pausing stops it.
 */
public class CameraProImpl implements ICameraPro, RecordAPI.Host, StickerAPI.StickerHost, PreviewApi.PreviewHost {
    /**
     * getCameraMgr and getCameraApi both return this one manager, so zoom set through Focus and
     * anything the hosted APIs do act on the same object.
     */
    public final CameraMgr cameraMgr = new CameraMgr();
    public final QBaseCamEngine engine = new QBaseCamEngine();
    /**
     * A copy-on-write list is iterated over a snapshot, so a callback that adds or removes entries
     * while Basic is looping over it does not disturb that loop.
     */
    public final List<CameraCallback> callbacks = new CopyOnWriteArrayList<>();
    /**
     * Bound to the main looper, so work that hosts post through getHandler runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * This field and the three API fields below are assigned only by init.
     */
    public Activity activity;
    public RecordAPI recordApi;
    public PreviewApi previewApi;
    public StickerAPI stickerApi;
    public final Basic basicApi = new Basic();
    public final Focus focusApi = new Focus();
    public final Filter filterApi = new Filter();
    public final Beauty beautyApi = new Beauty();

    @Override
    public void init(Activity activity) {
        this.activity = activity;
        // Each API receives this object as its host; they are created before registration so every
        // registered entry is non-null.
        recordApi = new RecordAPIImpl(this);
        previewApi = new PreviewApiImpl(this);
        stickerApi = new StickerAPIImpl(this);
        // startPreview and stopPreview reach the callbacks in registration order: record, then
        // preview, then sticker.
        callbacks.add(recordApi);
        callbacks.add(previewApi);
        callbacks.add(stickerApi);
    }

    @Override
    public BasicApi getBasicApi() {
        return basicApi;
    }

    @Override
    public PreviewApi getPreviewApi() {
        return previewApi;
    }

    @Override
    public FocusApi getFocusApi() {
        return focusApi;
    }

    @Override
    public FilterApi getFilterApi() {
        return filterApi;
    }

    @Override
    public BeautyApi getBeautyApi() {
        return beautyApi;
    }

    @Override
    public StickerAPI getStickerApi() {
        return stickerApi;
    }

    @Override
    public RecordAPI getRecordApi() {
        return recordApi;
    }

    @Override
    public CameraMgr getCameraMgr() {
        return cameraMgr;
    }

    @Override
    public CameraMgr getCameraApi() {
        return cameraMgr;
    }

    @Override
    public QBaseCamEngine getEngine() {
        return engine;
    }

    @Override
    public EngineContext getConfig() {
        // Looks up the runtime's engine context on every call instead of keeping a copy here.
        return AppRuntime.getInstance().getEngineContext();
    }

    @Override
    public List<CameraCallback> getCallbacks() {
        return callbacks;
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    /** Opens and closes the camera and tells the listeners and the APIs of the preview. */
    public class Basic implements BasicApi {
        public final BasicEvents events = new BasicEvents();
        public final Output<CameraListener> listeners = new Output<>();
        public ViewGroup previewContainer;
        /**
         * Guards onResume and onPause so that a repeated call returns without firing events or
         * callbacks a second time.
         */
        public boolean open;

        @Override
        public void reopenCamera() {
            // When the camera is closed, onPause returns at once, so this call only opens it.
            onPause();
            onResume();
        }

        @Override
        public BasicEvents getEvents() {
            return events;
        }

        @Override
        public Output<CameraListener> getListeners() {
            return listeners;
        }

        @Override
        public void setPreviewContainer(ViewGroup container) {
            previewContainer = container;
        }

        @Override
        public void onResume() {
            if (open) {
                return;
            }
            // The flag is set before anything is notified, so a listener that calls onResume again
            // returns early.
            open = true;
            events.cameraOpened();
            for (CameraListener listener : listeners) {
                listener.onCameraOpen();
            }
            // Order on open: cameraOpened and onCameraOpen, then startPreview on each callback,
            // then previewStarted and onPreviewStart.
            for (CameraCallback callback : callbacks) {
                callback.startPreview();
            }
            events.previewStarted();
            for (CameraListener listener : listeners) {
                listener.onPreviewStart();
            }
        }

        @Override
        public void onPause() {
            if (!open) {
                return;
            }
            // Closing reverses the open order: the preview is stopped and reported before the
            // camera is reported closed.
            open = false;
            for (CameraCallback callback : callbacks) {
                callback.stopPreview();
            }
            events.previewStopped();
            for (CameraListener listener : listeners) {
                listener.onPreviewStop();
            }
            events.cameraClosed();
            for (CameraListener listener : listeners) {
                listener.onCameraClose();
            }
        }

        @Override
        public void onDestroy() {
            // Closes first, so listeners hear the preview stop and camera close before the
            // container reference is dropped.
            onPause();
            previewContainer = null;
        }
    }

    /** Focus ends at once (no lens here); zoom goes to the camera manager. */
    public class Focus implements FocusApi {
        public AsyncCallbacks.Callback callback;
        /**
         * Starts at 50 and is only stored.
         */
        public int exposure = 50;

        @Override
        public void focus(float x, float y) {
            // With no callback set, focus does nothing. Otherwise onStart, onUpdate with the
            // tapped coordinates and onSuccess(null) all run before this call returns.
            if (callback != null) {
                callback.onStart();
                callback.onUpdate(x, y);
                callback.onSuccess(null);
            }
        }

        @Override
        public void cancelFocus() {
            if (callback != null) {
                // A cancel is reported to the callback as a failure with the message "cancel".
                callback.onFailed("cancel");
            }
        }

        @Override
        public void setExposure(int exposure) {
            this.exposure = exposure;
        }

        @Override
        public void setZoom(int zoom) {
            // The value is passed to the shared CameraMgr unchanged.
            cameraMgr.setZoom(zoom);
        }

        @Override
        public void setFocusCallback(AsyncCallbacks.Callback callback) {
            this.callback = callback;
        }
    }

    public static class Filter implements FilterApi {
        /**
         * Null until setFilter is called; getFilter returns whatever was set last, null included.
         */
        public VidTemplate filter;

        @Override
        public void setFilter(VidTemplate template) {
            filter = template;
        }

        @Override
        public VidTemplate getFilter() {
            return filter;
        }
    }

    public static class Beauty implements BeautyApi {
        /**
         * Each value starts at 0 and is stored as given, with no range check.
         */
        public int mode, enhance, detail, white, smooth, slim;

        @Override
        public void setBeautyMode(int mode) {
            this.mode = mode;
        }

        @Override
        public void setEnhanceLevel(int level) {
            enhance = level;
        }

        @Override
        public void setDetailLevel(int level) {
            detail = level;
        }

        @Override
        public void setWhiteLevel(int level) {
            white = level;
        }

        @Override
        public void setSmoothLevel(int level) {
            smooth = level;
        }

        @Override
        public void setSlimLevel(int level) {
            slim = level;
        }
    }
}
