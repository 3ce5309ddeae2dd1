/*
 * Shows a popup that lists share channels in a RecyclerView and turns a tapped channel into one
 * call on a ShareActionListener. The adapter gets the remote channel configuration, a width of
 * screen width minus 32 dp, and a ShareChannelForwarder that hands the tapped channel string to
 * selectChannel, which dispatchShare maps to a listener method. Channel taps do nothing until
 * setShareListener has been called. Tapping the close icon or the root frame dismisses the popup.
 */
package app.template.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.privatra.dorritro.library.commonutils.ScreenUtils;
import com.privatra.dorritro.library.commonutils.DimenUtils;
import com.ui.widget.decoration.SpaceItemDecoration;

import com.dordeno.dorritro.adapter.ShareAdapter;
import com.dordeno.dorritro.config.ShareChannelConfig;
import com.selterel.garvotia.module.tool.editor.R;

import kotlin.Unit;

public class SharePopupWindow2 extends PopupWindow implements View.OnClickListener {
    /**
     * Null until setShareListener is called; while it is null, channel taps are dropped.
     */
    private ShareActionListener shareListener;
    private RecyclerView shareList;

    /**
     * One callback per channel string handled in dispatchShare; implementers must provide all
     * twelve.
     */
    public interface ShareActionListener {
        void onFaceBookShare();

        void onHeloShare();

        void onInsFeedShare();

        void onInstagramShare();

        void onMessengerShare();

        void onMoreShare();

        void onShareChatShare();

        void onSnapchatShare();

        void onTelegramShare();

        void onTiktokShare();

        void onWhatsAppShare();

        void onYoutubeShare();
    }

    public SharePopupWindow2(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.module_template_share_pop_window, null));
        // MATCH_PARENT in both directions, so fl_root covers the whole screen and a tap
        // outside the list lands on it.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Touches outside the window's bounds are delivered to the popup instead of passing
        // through.
        setOutsideTouchable(true);
        // Not focusable, so the popup does not take input focus from the window beneath it.
        setFocusable(false);
        setAnimationStyle(R.style.module_template_share_more_menu_popupwindow_anim_style);
        this.shareList = (RecyclerView) getContentView().findViewById(R.id.rv_share_list);
        this.shareList.addItemDecoration(new SpaceItemDecoration());
        this.shareList.setAnimation(null);
        // Item width budget is screen width minus 32 dp; if dpToPx returns 96 for 32 dp, a 1080 px
        // wide screen gives 1080 - 96 = 984.
        this.shareList.setAdapter(new ShareAdapter(ShareChannelConfig.getRemoteValue(), ScreenUtils.getScreenWidth(context) - DimenUtils.dpToPx(32.0f), new ShareChannelForwarder(this)));
        getContentView().findViewById(R.id.iv_close).setOnClickListener(this);
        getContentView().findViewById(R.id.fl_root).setOnClickListener(this);
    }

    /**
     * The string switch compares with equals, so matching is case-sensitive: "YouTube" falls to
     * default and no callback runs. The listener check comes first, so with no listener the method
     * returns before the switch is reached.
     */
    private Unit dispatchShare(String channel) {
        if (this.shareListener == null) {
            return null;
        }
        switch (channel) {
            case "youtube":
                this.shareListener.onYoutubeShare();
                break;
            case "sharechat":
                this.shareListener.onShareChatShare();
                break;
            case "insFeed":
                this.shareListener.onInsFeedShare();
                break;
            case "whatsapp":
                this.shareListener.onWhatsAppShare();
                break;
            case "helo":
                this.shareListener.onHeloShare();
                break;
            case "messenger":
                this.shareListener.onMessengerShare();
                break;
            case "snapchat":
                this.shareListener.onSnapchatShare();
                break;
            case "instagram":
                this.shareListener.onInstagramShare();
                break;
            case "facebook":
                this.shareListener.onFaceBookShare();
                break;
            case "telegram":
                this.shareListener.onTelegramShare();
                break;
            case "tiktok":
                this.shareListener.onTiktokShare();
                break;
            case "more":
                this.shareListener.onMoreShare();
                break;
            // Unknown channel strings are ignored without error.
            default:
                break;
        }
        return null;
    }

    /**
     * Called by ShareChannelForwarder; choosing a channel does not dismiss the popup here, so
     * closing it after a share is left to the listener or the user.
     */
    public Unit selectChannel(String channel) {
        dispatchShare(channel);
        return null;
    }

    /**
     * Replaces any earlier listener; passing null turns off channel dispatch.
     */
    public void setShareListener(ShareActionListener shareActionListener) {
        this.shareListener = shareActionListener;
    }

    @Override
    public void onClick(View view) {
        // Both the close icon and the full-screen root dismiss the popup; the share listener is
        // not told about the dismissal.
        if (view.getId() == R.id.iv_close || view.getId() == R.id.fl_root) {
            dismiss();
        }
    }
}
