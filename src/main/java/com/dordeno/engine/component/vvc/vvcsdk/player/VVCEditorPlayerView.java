/*
 * Hosts a SurfaceView inside a RelativeLayout and hands it to a player through the PlayerView
 * interface. Construction inflates the layout and registers a SurfaceCallback on the surface
 * holder. That callback forwards surface change and destroy events to whichever Listener was set,
 * as onReady and onFinished. getDisplayRect fits content into the view's current size while
 * keeping its aspect ratio. isPointVisible caches that fitted size in surfaceSize and, when the
 * size changed, resizes surfaceLayout on a later UI pass. Detaching from the window removes the
 * callback and drops the holder and view references.
 */
package com.dordeno.engine.component.vvc.vvcsdk.player;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import app.player.api.PlayerView;
import logging.Logger;

import com.dordeno.engine.component.vvc.sdk.R;
import com.dordeno.engine.component.vvc.vvcsdk.util.VeMSize;

public class VVCEditorPlayerView extends RelativeLayout implements PlayerView {
    private static final String TAG = "VVCEditorPlayerView";
    /**
     * Replaced by whatever holder the callback reports on create or change, and null after
     * release.
     */
    private SurfaceHolder surfaceHolder;
    private PlayerView.Listener listener;
    private RelativeLayout surfaceLayout;
    /**
     * Last fitted size: getSurfaceSize lazily sets it to the whole view size, and isPointVisible
     * updates it.
     */
    private VeMSize surfaceSize;
    private SurfaceView surfaceView;
    private SurfaceCallback callback;

    public VVCEditorPlayerView(Context context) {
        this(context, null);
    }

    public VVCEditorPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VVCEditorPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView();
    }

    private void initView() {
        // Inflating with attachToRoot true makes the layout's views children of this one, so the
        // findViewById calls below can find them.
        LayoutInflater.from(this.getContext()).inflate(R.layout.editor_player_view_layout, this, true);
        this.surfaceLayout = this.findViewById(R.id.surface_layout);
        this.surfaceView = this.findViewById(R.id.surface_view);
        this.surfaceHolder = this.surfaceView.getHolder();
        if (this.surfaceHolder != null) {
            this.callback = new SurfaceCallback();
            this.surfaceHolder.addCallback(this.callback);
            this.surfaceHolder.setFormat(1);
        }

    }

    @Override
    public Rect getDisplayRect(int contentWidth, int contentHeight) {
        VeMSize previewSize = getPreviewSize();
        Rect rect = new Rect();
        // Compares aspect ratios to pick the limiting side. For example, 1920x1080 content in a
        // 1080x1920 view is wider (1.78 > 0.56), so the width stays 1080, scaledHeight =
        // 1080*1080/1920 = 607, top = (1920-607)/2 = 656 and bottom = 1263.
        if ((1.0F * contentWidth) / contentHeight > (1.0F * previewSize.width / previewSize.height)) {
            rect.left = 0;
            rect.right = previewSize.width;
            int scaledHeight = (int) (1.0F * previewSize.width * contentHeight / contentWidth);
            rect.top = (previewSize.height - scaledHeight) / 2;
            rect.bottom = (previewSize.height + scaledHeight) / 2;
        } else {
            rect.top = 0;
            rect.bottom = previewSize.height;
            // Height-bound case: 1080x1920 content in a 1080x1080 view gives scaledWidth =
            // 1080*1080/1920 = 607, left = 236 and right = 843.
            int scaledWidth = (int) (1.0F * contentWidth * previewSize.height / contentHeight);
            rect.left = (previewSize.width - scaledWidth) / 2;
            rect.right = (previewSize.width + scaledWidth) / 2;
        }

        // Only the fitted size is kept; the centring offsets are dropped, so the example above
        // returns (0, 0, 1080, 607).
        return new Rect(0, 0, rect.width(), rect.height());
    }

    @Override
    public boolean isPointVisible(int contentWidth, int contentHeight) {
        Rect rect = this.getDisplayRect(contentWidth, contentHeight);
        VeMSize veMSize = new VeMSize(rect.width(), rect.height());
        // Returns true only when the fitted size differs from the cached one. The first call
        // compares against the whole view size that getSurfaceSize caches.
        if (!veMSize.equals(this.getSurfaceSize())) {
            this.surfaceSize = veMSize;
            if (this.surfaceLayout != null) {
                // Posting defers the resize to the surface layout's message queue, so it runs on
                // the UI thread after this call returns.
                this.surfaceLayout.post(() -> {
                    updateSurfaceLayout();
                });
            }

            return true;
        } else {
            return false;
        }
    }

    private void updateSurfaceLayout() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(this.surfaceSize.width, this.surfaceSize.height);
        // 13 is RelativeLayout.CENTER_IN_PARENT, so the resized surface layout is centred in this
        // view.
        params.addRule(13);
        this.surfaceLayout.setLayoutParams(params);
        this.surfaceLayout.requestLayout();
        this.surfaceLayout.invalidate();
    }

    @Override
    public VeMSize getPreviewSize() {
        VeMSize previewSize = new VeMSize();
        // getWidth and getHeight are 0 until this view has been laid out, so early callers get a
        // zero size.
        previewSize.width = this.getWidth();
        previewSize.height = this.getHeight();
        Logger.debug(TAG, "getPreviewSize width=" + previewSize.width + ",height=" + previewSize.height);
        return previewSize;
    }

    @Override
    public SurfaceHolder getSurfaceHolder() {
        return this.surfaceHolder;
    }

    @Override
    public VeMSize getSurfaceSize() {
        if (this.surfaceSize == null) {
            this.surfaceSize = this.getPreviewSize();
        }

        return this.surfaceSize;
    }

    @Override
    public void onDetachedFromWindow() {
        Logger.info(TAG, "onDetachedFromWindow");
        super.onDetachedFromWindow();
        // Runs after the superclass detach; once it has run, getSurfaceHolder returns null.
        this.release();
    }

    private void release() {
        if (this.surfaceHolder != null) {
            this.surfaceHolder.removeCallback(this.callback);
            this.surfaceHolder = null;
        }

        if (this.surfaceView != null) {
            this.surfaceView = null;
        }

        if (this.callback != null) {
            this.callback = null;
        }

    }

    @Override
    public void setIPlayerListener(PlayerView.Listener listener) {
        this.listener = listener;
    }

    public class SurfaceCallback implements SurfaceHolder.Callback {
        private SurfaceCallback() {
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            Logger.info(TAG, "Surface->surfaceChanged:with=" + width + ",height=" + height);
            // Keeps the latest holder for getSurfaceHolder. onReady fires on every surface change,
            // not only the first.
            VVCEditorPlayerView.this.surfaceHolder = holder;
            if (VVCEditorPlayerView.this.listener != null) {
                VVCEditorPlayerView.this.listener.onReady();
            }

        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            Logger.info(TAG, "Surface->surfaceCreated");
            VVCEditorPlayerView.this.surfaceHolder = holder;
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Logger.info(TAG, "Surface->surfaceDestroyed");
            // Lets the listener save state and release the player before the surface goes away.
            if (VVCEditorPlayerView.this.listener != null) {
                VVCEditorPlayerView.this.listener.onFinished();
            }

        }
    }
}
