/*
 * Builds a full-screen popup that lists share channels in a RecyclerView and turns a tapped
 * channel name into one call on a ShareClickListener. The constructor inflates the layout and
 * gives the adapter the remotely configured channel list. It also hooks the close icon and the
 * root container so that tapping either one dismisses the popup. The listener can be set with
 * setShareClickListener at any time after construction, and taps that arrive while it is null do
 * nothing.
 */
package com.selterel.garvotia.module.tool.editor.misc.preview.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.privatra.dorritro.library.commonutils.DimenUtils;
import com.privatra.dorritro.library.commonutils.ScreenUtils;
import com.dordeno.dorritro.adapter.ShareAdapter;
import com.dordeno.dorritro.adapter.ShareItemDecoration;
import com.dordeno.dorritro.config.ShareChannelConfig;
import com.selterel.garvotia.module.tool.editor.R;

import kotlin.Unit;

public class SharePopupWindow2 extends PopupWindow implements View.OnClickListener {

    public RecyclerView shareList;

    /**
     * Stays null until setShareClickListener runs. dispatchShareChannel reads it on every tap, so
     * the listener can be replaced at any time.
     */
    public ShareClickListener listener;

    public SharePopupWindow2(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.module_template_share_pop_window, null));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // Outside touches may dismiss the popup. Because focus is off, the popup does not take key
        // focus, so key events such as back are not delivered to it.
        setOutsideTouchable(true);
        setFocusable(false);
        setAnimationStyle(R.style.module_template_share_more_menu_popupwindow_anim_style);

        shareList = getContentView().findViewById(R.id.rv_share_list);
        ShareItemDecoration shareItemDecoration = new ShareItemDecoration();
        shareList.addItemDecoration(shareItemDecoration);
        shareList.setAnimation(null);
        ShareChannelConfig shareChannelConfig = ShareChannelConfig.getRemoteValue();
        // The adapter gets the screen width minus 32dp. For example, a 1080px screen at 3x density
        // gives 1080 - 96 = 984px. The lambda returns Unit because the adapter's callback is a
        // Kotlin function.
        ShareAdapter shareAdapter = new ShareAdapter(shareChannelConfig, ScreenUtils.getScreenWidth(context) - DimenUtils.dp2px(32.0F), channelName -> {
            return dispatchShareChannel(channelName);
        });
        shareList.setAdapter(shareAdapter);

        getContentView().findViewById(R.id.iv_close).setOnClickListener(this);
        getContentView().findViewById(R.id.fl_root).setOnClickListener(this);
    }

    /**
     * Matches the channel name exactly and case-sensitively, and calls at most one listener
     * method. A name that matches no case reaches default and does nothing. Every path returns
     * null as the Unit result.
     */
    private Unit dispatchShareChannel(String channel) {
        if (listener == null) {
            return null;
        }
        switch (channel) {
            case "whatsapp":
                listener.onWhatsAppShare();
                break;
            case "insFeed":
                listener.onInsFeedShare();
                break;
            case "facebook":
                listener.onFaceBookShare();
                break;
            case "snapchat":
                listener.onSnapchatShare();
                break;
            case "instagram":
                listener.onInstagramShare();
                break;
            case "helo":
                listener.onHeloShare();
                break;
            case "tiktok":
                listener.onTiktokShare();
                break;
            case "youtube":
                listener.onYoutubeShare();
                break;
            case "telegram":
                listener.onTelegramShare();
                break;
            case "messenger":
                listener.onMessengerShare();
                break;
            case "sharechat":
                listener.onShareChatShare();
                break;
            case "more":
                listener.onMoreShare();
                break;
            default:break;
        }
        return null;
    }

    public void setShareClickListener(ShareClickListener shareClickListener) {
        this.listener = shareClickListener;
    }

    @Override
    public void onClick(View view) {
        // Only these two views are registered with this handler, and a click on either one closes
        // the popup.
        if (view.getId() == R.id.iv_close || view.getId() == R.id.fl_root) {
            dismiss();
        }
    }

    /**
     * Has one method for each of the twelve channel strings recognised in dispatchShareChannel,
     * with "more" mapped to onMoreShare.
     */
    public interface ShareClickListener {
        void onWhatsAppShare();

        void onInsFeedShare();

        void onFaceBookShare();

        void onSnapchatShare();

        void onInstagramShare();

        void onHeloShare();

        void onTiktokShare();

        void onYoutubeShare();

        void onTelegramShare();

        void onMessengerShare();

        void onShareChatShare();

        void onMoreShare();
    }
}
