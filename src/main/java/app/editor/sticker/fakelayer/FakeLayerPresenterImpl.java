/*
 * Builds the overlay layer that draws over the engine's video and keeps it redrawn as engine state
 * changes. createFakeLayer saves the context and engine, inflates the layer from a layout, and
 * registers three listeners. The first is a player listener that redraws when the video window
 * changes. The second is one data output shared by the bubble and cover-subtitle data APIs, which
 * redraws on subtitle and sticker changes. The third is one select listener shared by both select
 * APIs, which hands the new selection to the layer before redrawing. Every listener reads the
 * fakeEngineLayer field, so createFakeLayer must assign it before any callback can fire.
 */
package app.editor.sticker.fakelayer;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import editor.host.EngineLayerFactory;
import app.engine.player.PlayerProgressListener;
import app.engine.select.SelectChangeListener;

import com.selterel.mobile.engineapi.api.IEnginePro;
import com.selterel.mobile.engineapi.api.IPlayerApi;
import com.selterel.mobile.engineapi.api.subtitle.object.FakeObject;
import com.selterel.mobile.engineapi.api.subtitle.object.StickerFObject;
import com.selterel.mobile.engineapi.api.subtitle.object.SubtitleFObject;
import com.selterel.mobile.engineapi.api.subtitle.output.BubbleDataOutput;
import com.selterel.garvotia.module.tool.editor.R;
import com.selterel.garvotia.module.tool.editor.misc.selectbox.FakeEngineLayer;

import java.util.List;

public class FakeLayerPresenterImpl implements EngineLayerFactory {
    private static final String TAG = "FakeLayerPresenterHelperImpl";

    private Context context;
    private FakeEngineLayer fakeEngineLayer;
    private IEnginePro enginePro;
    /**
     * Host provider taken by the one-argument constructor; the no-argument constructor leaves it
     * null.
     */
    private TabHostProvider request;

    public FakeLayerPresenterImpl(TabHostProvider request) {
        this.request = request;
    }

    public FakeLayerPresenterImpl() {
    }

    @Override
    public FakeEngineLayer createFakeLayer(Context context, IPlayerApi.PlayerControl playerControl, IEnginePro enginePro) {
        this.context = context;
        this.enginePro = enginePro;
        // The cast requires the layout's root view to be a FakeEngineLayer, or a
        // ClassCastException is thrown. With a null parent the view comes back unattached, so the
        // caller must add it to a container.
        fakeEngineLayer = (FakeEngineLayer) View.inflate(context,
                R.layout.sticker_fake_layer, null);
        // Of the player callbacks, only a video-window change triggers a redraw; progress,
        // play-state, cover and frame-size events are ignored.
        this.enginePro.getDataApi().getPlayerData().getListeners().register(new PlayerProgressListener() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onTotalProgress(int totalProgress) {

            }

            @Override
            public void onPlayStateChanged(boolean isPlaying) {

            }

            @Override
            public void onVideoWindowChanged(Rect videoWindow) {
                fakeEngineLayer.invalidate();
            }

            @Override
            public void onCoverProgress(int coverProgress) {

            }

            @Override
            public void onFrameSizeChanged(int frameWidth, int frameHeight) {

            }
        });
        // One output instance serves both data APIs. Subtitle and sticker events redraw the layer,
        // while fake-object load and change events do nothing.
        BubbleDataOutput bubbleOutput = new BubbleDataOutput() {
            @Override
            public void onSubtitlesLoaded(List<SubtitleFObject> subtitleObjectList) {
                fakeEngineLayer.invalidate();

            }

            @Override
            public void onFakeObjectsLoaded(List<FakeObject> fakeObjectList) {

            }

            @Override
            public void onStickerUpdated(StickerFObject stickerObject) {
                fakeEngineLayer.invalidate();
            }

            @Override
            public void onFakeObjectsChanged(List<FakeObject> fakeObjectList) {

            }

            @Override
            public void onStickersLoaded(List<StickerFObject> stickerObjectList) {
                fakeEngineLayer.invalidate();

            }

            @Override
            public void onSubtitleRemoved(SubtitleFObject subtitleObject) {
                fakeEngineLayer.invalidate();
            }

            @Override
            public void onStickerRemoved(StickerFObject stickerObject) {
                fakeEngineLayer.invalidate();
            }

            @Override
            public void onSubtitleAdded(SubtitleFObject subtitleObject) {
                fakeEngineLayer.invalidate();
            }

            @Override
            public void onSubtitleChanged(SubtitleFObject subtitleObject, SubtitleChangedContent content) {
                fakeEngineLayer.invalidate();
            }

            @Override
            public void onStickerAdded(StickerFObject textObject) {
                fakeEngineLayer.invalidate();
            }
        };
        // Registering the same output on both the bubble and cover-subtitle APIs means a change
        // from either source redraws this single layer.
        this.enginePro.getBubbleApi().getDataApi().getOutput().register(bubbleOutput);
        this.enginePro.getCoverSubtitleAPI().getDataApi().getOutput().register(bubbleOutput);
        SelectChangeListener selectListener = new SelectChangeListener() {
            @Override
            public void onSelectChanged(FakeObject newSelect, FakeObject lastSelect) {
                // The selection is stored before invalidate so that the redraw already draws the
                // new selection; lastSelect is not used.
                fakeEngineLayer.setSelectObject(newSelect);
                fakeEngineLayer.invalidate();
            }
        };
        this.enginePro.getBubbleApi().getSelectApi().getOutput().register(selectListener);
        this.enginePro.getCoverSubtitleAPI().getSelectApi().getOutput().register(selectListener);
        // The listeners read the field rather than a captured local. If this method is called
        // again, listeners from the earlier call also invalidate the newly inflated layer.
        return fakeEngineLayer;
    }

}
