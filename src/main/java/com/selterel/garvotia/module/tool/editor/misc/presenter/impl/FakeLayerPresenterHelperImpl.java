/*
 * Builds the overlay view that draws selection boxes for subtitles and stickers over the video and
 * keeps it redrawn. createFakeLayer inflates the layer, then registers listeners on the player and
 * on both the bubble and cover-subtitle APIs, so changes to the video window, subtitle or sticker
 * edits and selection changes all call invalidate. The listeners read the layer field, so after a
 * second call they redraw only the newest layer.
 */
package com.selterel.garvotia.module.tool.editor.misc.presenter.impl;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.selterel.mobile.engineapi.api.IEnginePro;
import com.selterel.mobile.engineapi.api.IPlayerApi;
import com.selterel.mobile.engineapi.api.subtitle.object.FakeObject;
import com.selterel.mobile.engineapi.api.subtitle.object.StickerFObject;
import com.selterel.mobile.engineapi.api.subtitle.object.SubtitleFObject;
import com.selterel.mobile.engineapi.api.subtitle.output.BubbleDataOutput;
import com.selterel.garvotia.module.tool.editor.R;
import com.selterel.garvotia.module.tool.editor.misc.selectbox.FakeEngineLayer;

import java.util.List;

import player.PlayerListener;
import presenterhelper.FakeLayerPresenterHelper;
import subtitle.SubtitleCallback;

public class FakeLayerPresenterHelperImpl implements FakeLayerPresenterHelper {
    public static final String TAG = "FakeLayerPresenterHelperImpl";

    public FakeLayerPresenterHelper.Request request;
    /**
     * Set by createFakeLayer and null until then.
     */
    public FakeEngineLayer layer;
    public IEnginePro engine;
    public Context context;

    public FakeLayerPresenterHelperImpl(FakeLayerPresenterHelper.Request request) {
        this.request = request;
    }

    public FakeLayerPresenterHelperImpl() {}

    @Override
    public FakeEngineLayer createFakeLayer(Context context, final IPlayerApi.PlayerControl control, IEnginePro engine) {
        this.context = context;
        this.engine = engine;

        // The root of sticker_fake_layer must be a FakeEngineLayer or this cast throws
        // ClassCastException; with a null root the view is not attached anywhere, so the caller
        // has to add it.
        layer = (FakeEngineLayer) View.inflate(context, R.layout.sticker_fake_layer, null);
        // Redraw the layer when the video window changes

        engine.getDataApi()
                .getPlayerApi()
                .getPlayerOutput()
                .register(new PlayerListener() {
                    @Override
                    public void onProgressChanged(int progress) {

                    }

                    @Override
                    public void onTotalProgressChanged(int totalProgress) {

                    }

                    @Override
                    public void onPlayStateChanged(boolean isPlaying) {

                    }

                    @Override
                    public void onVideoWindowChanged(Rect videoWindow) {
                        layer.invalidate();
                    }

                    @Override
                    public void onCoverProgressChanged(int coverProgress) {

                    }

                    @Override
                    public void onFrameSizeChanged(int frameWidth, int frameHeight) {

                    }
                });

        // One output object serves both the bubble and cover-subtitle data APIs, so edits from
        // either source trigger the same redraw.
        BubbleDataOutput bubbleOutput = new BubbleDataOutput() {
            @Override
            public void addSubtitles(List<SubtitleFObject> subtitleQObjects) {
                layer.invalidate();
            }

            @Override
            public void removeSubtitle(SubtitleFObject subtitleQObject) {
                layer.invalidate();
            }

            @Override
            public void addStickers(List<StickerFObject> stickerQObjects) {
                layer.invalidate();
            }

            @Override
            public void addSticker(StickerFObject stickerQObject) {
                layer.invalidate();
            }

            @Override
            public void removeSticker(StickerFObject stickerQObject) {
                layer.invalidate();
            }

            // Adding or removing fake objects does not trigger a redraw here; selection changes
            // arrive through subtitleCallback instead.
            @Override
            public void addFakeObjects(List<FakeObject> fakeObjects) {
            }

            @Override
            public void removeFakeObjects(List<FakeObject> fakeObjects) {
            }

            @Override
            public void onSubtitleChanged(SubtitleFObject subtitleQObject, SubtitleChangedContent content) {
                layer.invalidate();
            }

            @Override
            public void updateSubtitle(SubtitleFObject subtitleQObject) {

                layer.invalidate();
            }

            @Override
            public void updateSticker(StickerFObject textObject) {

                layer.invalidate();
            }
        };

        // Register callback
        engine.getBubbleApi()
                .getDataApi()
                .getOutput()
                .register(bubbleOutput);

        engine.getCoverSubtitleAPI()
                .getDataApi()
                .getOutput()
                .register(bubbleOutput);

        SubtitleCallback subtitleCallback = new SubtitleCallback() {
            @Override
            public void onChange(FakeObject selectObject, FakeObject lastSelect) {
                // The new selection is stored before invalidate so that the next draw uses it;
                // lastSelect is ignored.
                layer.setSelectObject(selectObject);
                layer.invalidate();
            }
        };

        // Registered on both select APIs, so a selection in either one replaces the layer's
        // selected object.
        engine.getBubbleApi()
                .getSelectApi()
                .getOutput()
                .register(subtitleCallback);

        engine.getCoverSubtitleAPI()
                .getSelectApi()
                .getOutput()
                .register(subtitleCallback);
        // Returns the same instance kept in the layer field, which the registered listeners go on
        // invalidating.
        return layer;
    }
}
