/*
 * Declares the view side of the template wheel. It exposes the activity, container, cover image
 * and player view, along with reload, show, hide, dismiss and the showing state. bindTemplates
 * takes the templates, player, ad positions, ad channel and ad key in the same order as
 * TemplateWheelAdapter's constructor after its context. Preview, stop, scroll and a nullable
 * item-listener setter complete it.
 */
package app.editor.template.wheel;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.dordeno.videoplayer.player.VidSimplePlayerView;
import com.dordeno.dorritro.lib.ad.AdmobKeyEntity;
import com.lorlavia.mobile.tools.service.template.VidTemplate;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.Nullable;

public interface TemplateWheelView {

    void reload();

    void show();

    void dismiss();

    AppCompatActivity getActivity();

    FrameLayout getContainer();

    void bindTemplates(
            List<VidTemplate> templates,
            SimpleExoPlayer player,
            ArrayList<Integer> adPositionList,
            int adChannel,
            AdmobKeyEntity adKeyEntity
    );

    ImageView getCoverView();

    VidSimplePlayerView getPlayerView();

    void showTemplatePreview(VidTemplate template);

    boolean isShowing();

    void stopPreview();

    void scrollTo(int seekIndex);

    void hide();

    void setItemListener(@Nullable TemplateWheelAdapter.BaseTemplateViewHolder holder);
}
