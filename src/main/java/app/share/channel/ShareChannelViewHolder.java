/*
 * RecyclerView item for one share channel: the constructor finds the icon and label views and
 * routes item clicks to a callback, and bind sets the label and icon for a channel key. The key
 * stored by bind is what a click hands to the callback, so a click before any bind does nothing.
 * For most keys the icon is a value from ShareChannelConfig when non-empty, else a bundled
 * drawable; "more" always uses a bundled drawable, and unknown keys leave the previous label and
 * icon in place.
 */
package app.share.channel;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.image.GlideUtils;

import com.dordeno.dorritro.base.R;
import com.dordeno.dorritro.config.ShareChannelConfig;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ShareChannelViewHolder extends RecyclerView.ViewHolder {
    @NotNull
    private ImageView ivShare;
    @NotNull
    private TextView tvShare;
    /**
     * Null until the first bind; onItemClick skips the callback while it is null, and rebinding a
     * recycled holder replaces it.
     */
    @Nullable
    private String shareType;


    public ShareChannelViewHolder(@NotNull View itemView, @NotNull Function1< ? super String, Unit>
    clickListener) {
        super(itemView);
        // These throw on null arguments in line with the @NotNull annotations, so a bad caller
        // fails at construction rather than at click time.
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        View view = itemView.findViewById(R.id.mImageShare);
        // Fails fast if the layout lacks the view; the message names the lookup that returned
        // null.
        Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.mImageShare)");
        this.ivShare = (ImageView) view;
        view = itemView.findViewById(R.id.mTextShare);
        Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.mTextShare)");
        this.tvShare = (TextView) view;
        // The listener reads shareType at click time, not at construction, so each click reports
        // whichever key was most recently bound.
        itemView.setOnClickListener((clicked) -> {
            onItemClick(this, clickListener, clicked);
        });
    }

    /**
     * Static helper that takes the holder explicitly; its checks mirror the values the lambda
     * captures.
     */
    private static final void onItemClick(ShareChannelViewHolder holder, Function1 clickListener, View view) {
        Intrinsics.checkNotNullParameter(holder, "this$0");
        Intrinsics.checkNotNullParameter(clickListener, "$clickListener");
        String type = holder.shareType;
        if (type != null) {
            clickListener.invoke(type);
        }

    }

    public final void bind(@NotNull String shareType, @NotNull ShareChannelConfig shareChannelConfig) {
        Intrinsics.checkNotNullParameter(shareType, "shareType");
        Intrinsics.checkNotNullParameter(shareChannelConfig, "shareChannelConfig");
        this.shareType = shareType;
        // Resources are only used for the facebook and whatsapp labels, which come from string
        // resources; the other labels are fixed text.
        Resources resources = this.itemView.getResources();
        // A String switch compares with equals, so keys are case-sensitive; for example "WhatsApp"
        // matches no case and falls to default.
        switch (shareType)  {
            case "sharechat": {
                this.tvShare.setText("Sharechat");
                CharSequence shareChat = shareChannelConfig.getSharechatIcon();
                // A null or empty configured icon means no remote override, so the bundled
                // drawable is loaded instead.
                if (shareChat == null || shareChat.length() == 0) {
                    GlideUtils.loadInto(this.ivShare, R.drawable.mast_share_sharechat);
                } else {
                    GlideUtils.loadInto(this.ivShare, shareChannelConfig.getSharechatIcon());
                }
            }
                break;
            case "messenger": {
                this.tvShare.setText("Messenger");
                CharSequence messenger = shareChannelConfig.getMessengerIcon();
                if (messenger == null || messenger.length() == 0) {
                    GlideUtils.loadInto(this.ivShare, R.drawable.mast_share_messenger);
                } else {
                    GlideUtils.loadInto(this.ivShare, shareChannelConfig.getMessengerIcon());
                }
            }
                break;
            case "telegram": {
                this.tvShare.setText("Telegram");
                CharSequence telegram = shareChannelConfig.getTelegramIcon();
                if (telegram == null || telegram.length() == 0) {
                    GlideUtils.loadInto(this.ivShare, R.drawable.mast_share_telegram);
                } else {
                    GlideUtils.loadInto(this.ivShare, shareChannelConfig.getTelegramIcon());
                }
            }
                break;
            case "youtube": {
                this.tvShare.setText("Youtube");
                CharSequence youtube = shareChannelConfig.getYoutubeIcon();
                if (youtube == null || youtube.length() == 0) {
                    GlideUtils.loadInto(this.ivShare, R.drawable.mast_share_youtube);
                } else {
                    GlideUtils.loadInto(this.ivShare, shareChannelConfig.getYoutubeIcon());
                }
            }
                break;
            case "tiktok": {
                this.tvShare.setText("Tiktok");
                CharSequence tiktok = shareChannelConfig.getTikTokIcon();
                if (tiktok == null || tiktok.length() == 0) {
                    GlideUtils.loadInto(this.ivShare, R.drawable.module_mast_post_tiktok);
                } else {
                    GlideUtils.loadInto(this.ivShare, shareChannelConfig.getTikTokIcon());
                }
            }
                break;
            case "helo": {
                this.tvShare.setText("Helo");
                CharSequence helo = shareChannelConfig.getHeloIcon();
                if (helo == null || helo.length() == 0) {
                    GlideUtils.loadInto(this.ivShare, R.drawable.module_mast_post_helo);
                } else {
                    GlideUtils.loadInto(this.ivShare, shareChannelConfig.getHeloIcon());
                }
            }
                break;
            // No config lookup here, since "more" has no configurable icon.
            case "more":
                this.tvShare.setText("More");
                GlideUtils.loadInto(this.ivShare, R.drawable.module_mast_post_more);
                break;
            // The "instagram" key is labelled Stories; "insFeed" below reads the same configured
            // icon but has its own fallback drawable and the Feed label.
            case "instagram": {
                this.tvShare.setText("Stories");
                CharSequence insIcon = shareChannelConfig.getInsIcon();
                if (insIcon == null || insIcon.length() == 0) {
                    GlideUtils.loadInto(this.ivShare, R.drawable.module_mast_post_ins);
                } else {
                    GlideUtils.loadInto(this.ivShare, shareChannelConfig.getInsIcon());
                }
            }
                break;
            case "snapchat": {
                this.tvShare.setText("Snapchat");
                CharSequence snapchat = shareChannelConfig.getSnapchatIcon();
                if (snapchat == null || snapchat.length() == 0) {
                    GlideUtils.loadInto(this.ivShare, R.drawable.mast_share_snapchat);
                } else {
                    GlideUtils.loadInto(this.ivShare, shareChannelConfig.getSnapchatIcon());
                }
            }
                break;
            case "facebook": {
                // The label comes from a string resource, so it follows the app's resource
                // configuration, unlike the fixed English labels.
                this.tvShare.setText(resources.getString(R.string.str_facebook));
                CharSequence facebook = shareChannelConfig.getFacebookIcon();
                if (facebook == null || facebook.length() == 0) {
                    GlideUtils.loadInto(this.ivShare, R.drawable.module_mast_post_facebook);
                } else {
                    GlideUtils.loadInto(this.ivShare, shareChannelConfig.getFacebookIcon());
                }
            }
                break;
            case "whatsapp": {
                this.tvShare.setText(resources.getString(R.string.str_whatsapp));
                CharSequence whatsApp = shareChannelConfig.getWhatsAppIcon();
                if (whatsApp == null || whatsApp.length() == 0) {
                    GlideUtils.loadInto(this.ivShare, R.drawable.module_mast_post_whatsapp);
                } else {
                    GlideUtils.loadInto(this.ivShare, shareChannelConfig.getWhatsAppIcon());
                }
            }
                break;
            case "insFeed": {
                this.tvShare.setText("Feed");
                // Reuses getInsIcon, so when an Instagram icon is configured both instagram
                // entries show the same image.
                CharSequence insIcon = shareChannelConfig.getInsIcon();
                if (insIcon == null || insIcon.length() == 0) {
                    GlideUtils.loadInto(this.ivShare, R.drawable.module_mast_post_ins_feed);
                } else {
                    GlideUtils.loadInto(this.ivShare, shareChannelConfig.getInsIcon());
                }
            }
                break;
            // Unknown keys still update shareType, so clicks report them even though label and
            // icon are not changed.
            default :
              break;
        }

    }
}
