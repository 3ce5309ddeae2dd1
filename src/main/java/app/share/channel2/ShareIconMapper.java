package app.share.channel2;

import android.text.TextUtils;

import com.dordeno.dorritro.config.ShareChannelConfig;
import com.garvotia.mast.studio.share.ShareView;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import share.channel.ShareChannelBean;

public final class ShareIconMapper implements ShareView.ChannelIconProvider {
    @NotNull
    private final HashMap<String, String> map = new HashMap<>();

    @Override
    @Nullable
    public final Object getChannelIcon(@NotNull ShareChannelBean shareChannelBean){
        Intrinsics.checkNotNullParameter(shareChannelBean, "shareChannelBean");
        return this.map.get(shareChannelBean.getSnsSimpleName());
    }

    public ShareIconMapper(@Nullable ShareChannelConfig shareChannelConfig){
        if (shareChannelConfig != null) {
            for (String channel : shareChannelConfig.getOrders()) {
                if (channel != null) {
                    switch (channel.hashCode()) {
                        case -1581589577:
                            if (channel.equals("sharechat") && !TextUtils.isEmpty(shareChannelConfig.getSharechatIcon())) {
                                Intrinsics.checkNotNullExpressionValue(channel, "channel");
                                String sharechatIcon = shareChannelConfig.getSharechatIcon();
                                Intrinsics.checkNotNullExpressionValue(sharechatIcon, "it.sharechatIcon");
                                this.map.put(channel, sharechatIcon);
                                break;
                            } else {
                                break;
                            }
                        case -1436108013:
                            if (channel.equals("messenger") && !TextUtils.isEmpty(shareChannelConfig.getMessengerIcon())) {
                                Intrinsics.checkNotNullExpressionValue(channel, "channel");
                                String messengerIcon = shareChannelConfig.getMessengerIcon();
                                Intrinsics.checkNotNullExpressionValue(messengerIcon, "it.messengerIcon");
                                this.map.put(channel, messengerIcon);
                                break;
                            } else {
                                break;
                            }
                        case -1360467711:
                            if (channel.equals("telegram") && !TextUtils.isEmpty(shareChannelConfig.getTelegramIcon())) {
                                Intrinsics.checkNotNullExpressionValue(channel, "channel");
                                String telegramIcon = shareChannelConfig.getTelegramIcon();
                                Intrinsics.checkNotNullExpressionValue(telegramIcon, "it.telegramIcon");
                                this.map.put(channel, telegramIcon);
                                break;
                            } else {
                                break;
                            }
                        case -991745245:
                            if (channel.equals("youtube") && !TextUtils.isEmpty(shareChannelConfig.getYoutubeIcon())) {
                                Intrinsics.checkNotNullExpressionValue(channel, "channel");
                                String youtubeIcon = shareChannelConfig.getYoutubeIcon();
                                Intrinsics.checkNotNullExpressionValue(youtubeIcon, "it.youtubeIcon");
                                this.map.put(channel, youtubeIcon);
                                break;
                            } else {
                                break;
                            }
                        case -873713414:
                            if (channel.equals("tiktok") && !TextUtils.isEmpty(shareChannelConfig.getTikTokIcon())) {
                                Intrinsics.checkNotNullExpressionValue(channel, "channel");
                                String tikTokIcon = shareChannelConfig.getTikTokIcon();
                                Intrinsics.checkNotNullExpressionValue(tikTokIcon, "it.tikTokIcon");
                                this.map.put(channel, tikTokIcon);
                                break;
                            } else {
                                break;
                            }
                        case 108296:
                            if (channel.equals("moj") && !TextUtils.isEmpty(shareChannelConfig.getMojIcon())) {
                                Intrinsics.checkNotNullExpressionValue(channel, "channel");
                                String mojIcon = shareChannelConfig.getMojIcon();
                                Intrinsics.checkNotNullExpressionValue(mojIcon, "it.mojIcon");
                                this.map.put(channel, mojIcon);
                                break;
                            } else {
                                break;
                            }
                        case 3198784:
                            if (channel.equals("helo") && !TextUtils.isEmpty(shareChannelConfig.getHeloIcon())) {
                                Intrinsics.checkNotNullExpressionValue(channel, "channel");
                                String heloIcon = shareChannelConfig.getHeloIcon();
                                Intrinsics.checkNotNullExpressionValue(heloIcon, "it.heloIcon");
                                this.map.put(channel, heloIcon);
                                break;
                            } else {
                                break;
                            }
                        case 3268186:
                            if (channel.equals("josh") && !TextUtils.isEmpty(shareChannelConfig.getJoshIcon())) {
                                Intrinsics.checkNotNullExpressionValue(channel, "channel");
                                String joshIcon = shareChannelConfig.getJoshIcon();
                                Intrinsics.checkNotNullExpressionValue(joshIcon, "it.joshIcon");
                                this.map.put(channel, joshIcon);
                                break;
                            } else {
                                break;
                            }
                        case 28903346:
                            if (channel.equals("instagram") && !TextUtils.isEmpty(shareChannelConfig.getInsIcon())) {
                                Intrinsics.checkNotNullExpressionValue(channel, "channel");
                                String insIcon = shareChannelConfig.getInsIcon();
                                Intrinsics.checkNotNullExpressionValue(insIcon, "it.insIcon");
                                this.map.put(channel, insIcon);
                                break;
                            } else {
                                break;
                            }
                        case 284397090:
                            if (channel.equals("snapchat") && !TextUtils.isEmpty(shareChannelConfig.getSnapchatIcon())) {
                                Intrinsics.checkNotNullExpressionValue(channel, "channel");
                                String snapchatIcon = shareChannelConfig.getSnapchatIcon();
                                Intrinsics.checkNotNullExpressionValue(snapchatIcon, "it.snapchatIcon");
                                this.map.put(channel, snapchatIcon);
                                break;
                            } else {
                                break;
                            }
                        case 497130182:
                            if (channel.equals("facebook") && !TextUtils.isEmpty(shareChannelConfig.getFacebookIcon())) {
                                Intrinsics.checkNotNullExpressionValue(channel, "channel");
                                String facebookIcon = shareChannelConfig.getFacebookIcon();
                                Intrinsics.checkNotNullExpressionValue(facebookIcon, "it.facebookIcon");
                                this.map.put(channel, facebookIcon);
                                break;
                            } else {
                                break;
                            }
                        case 1934780818:
                            if (channel.equals("whatsapp") && !TextUtils.isEmpty(shareChannelConfig.getWhatsAppIcon())) {
                                Intrinsics.checkNotNullExpressionValue(channel, "channel");
                                String whatsAppIcon = shareChannelConfig.getWhatsAppIcon();
                                Intrinsics.checkNotNullExpressionValue(whatsAppIcon, "it.whatsAppIcon");
                                this.map.put(channel, whatsAppIcon);
                                break;
                            } else {
                                break;
                            }
                        case 1956203180:
                            if (channel.equals("insFeed") && !TextUtils.isEmpty(shareChannelConfig.getInsIcon())) {
                                Intrinsics.checkNotNullExpressionValue(channel, "channel");
                                String insIcon = shareChannelConfig.getInsIcon();
                                Intrinsics.checkNotNullExpressionValue(insIcon, "it.insIcon");
                                this.map.put(channel, insIcon);
                                break;
                            } else {
                                break;
                            }
                    }
                }
            }
        }
    }
}
