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
            for (String str : shareChannelConfig.getOrders()) {
                if (str != null) {
                    switch (str.hashCode()) {
                        case -1581589577:
                            if (str.equals("sharechat") && !TextUtils.isEmpty(shareChannelConfig.getSharechatIcon())) {
                                Intrinsics.checkNotNullExpressionValue(str, "str");
                                String sharechatIcon = shareChannelConfig.getSharechatIcon();
                                Intrinsics.checkNotNullExpressionValue(sharechatIcon, "it.sharechatIcon");
                                this.map.put(str, sharechatIcon);
                                break;
                            } else {
                                break;
                            }
                        case -1436108013:
                            if (str.equals("messenger") && !TextUtils.isEmpty(shareChannelConfig.getMessengerIcon())) {
                                Intrinsics.checkNotNullExpressionValue(str, "str");
                                String messengerIcon = shareChannelConfig.getMessengerIcon();
                                Intrinsics.checkNotNullExpressionValue(messengerIcon, "it.messengerIcon");
                                this.map.put(str, messengerIcon);
                                break;
                            } else {
                                break;
                            }
                        case -1360467711:
                            if (str.equals("telegram") && !TextUtils.isEmpty(shareChannelConfig.getTelegramIcon())) {
                                Intrinsics.checkNotNullExpressionValue(str, "str");
                                String telegramIcon = shareChannelConfig.getTelegramIcon();
                                Intrinsics.checkNotNullExpressionValue(telegramIcon, "it.telegramIcon");
                                this.map.put(str, telegramIcon);
                                break;
                            } else {
                                break;
                            }
                        case -991745245:
                            if (str.equals("youtube") && !TextUtils.isEmpty(shareChannelConfig.getYoutubeIcon())) {
                                Intrinsics.checkNotNullExpressionValue(str, "str");
                                String youtubeIcon = shareChannelConfig.getYoutubeIcon();
                                Intrinsics.checkNotNullExpressionValue(youtubeIcon, "it.youtubeIcon");
                                this.map.put(str, youtubeIcon);
                                break;
                            } else {
                                break;
                            }
                        case -873713414:
                            if (str.equals("tiktok") && !TextUtils.isEmpty(shareChannelConfig.getTikTokIcon())) {
                                Intrinsics.checkNotNullExpressionValue(str, "str");
                                String tikTokIcon = shareChannelConfig.getTikTokIcon();
                                Intrinsics.checkNotNullExpressionValue(tikTokIcon, "it.tikTokIcon");
                                this.map.put(str, tikTokIcon);
                                break;
                            } else {
                                break;
                            }
                        case 108296:
                            if (str.equals("moj") && !TextUtils.isEmpty(shareChannelConfig.getMojIcon())) {
                                Intrinsics.checkNotNullExpressionValue(str, "str");
                                String mojIcon = shareChannelConfig.getMojIcon();
                                Intrinsics.checkNotNullExpressionValue(mojIcon, "it.mojIcon");
                                this.map.put(str, mojIcon);
                                break;
                            } else {
                                break;
                            }
                        case 3198784:
                            if (str.equals("helo") && !TextUtils.isEmpty(shareChannelConfig.getHeloIcon())) {
                                Intrinsics.checkNotNullExpressionValue(str, "str");
                                String heloIcon = shareChannelConfig.getHeloIcon();
                                Intrinsics.checkNotNullExpressionValue(heloIcon, "it.heloIcon");
                                this.map.put(str, heloIcon);
                                break;
                            } else {
                                break;
                            }
                        case 3268186:
                            if (str.equals("josh") && !TextUtils.isEmpty(shareChannelConfig.getJoshIcon())) {
                                Intrinsics.checkNotNullExpressionValue(str, "str");
                                String joshIcon = shareChannelConfig.getJoshIcon();
                                Intrinsics.checkNotNullExpressionValue(joshIcon, "it.joshIcon");
                                this.map.put(str, joshIcon);
                                break;
                            } else {
                                break;
                            }
                        case 28903346:
                            if (str.equals("instagram") && !TextUtils.isEmpty(shareChannelConfig.getInsIcon())) {
                                Intrinsics.checkNotNullExpressionValue(str, "str");
                                String insIcon = shareChannelConfig.getInsIcon();
                                Intrinsics.checkNotNullExpressionValue(insIcon, "it.insIcon");
                                this.map.put(str, insIcon);
                                break;
                            } else {
                                break;
                            }
                        case 284397090:
                            if (str.equals("snapchat") && !TextUtils.isEmpty(shareChannelConfig.getSnapchatIcon())) {
                                Intrinsics.checkNotNullExpressionValue(str, "str");
                                String snapchatIcon = shareChannelConfig.getSnapchatIcon();
                                Intrinsics.checkNotNullExpressionValue(snapchatIcon, "it.snapchatIcon");
                                this.map.put(str, snapchatIcon);
                                break;
                            } else {
                                break;
                            }
                        case 497130182:
                            if (str.equals("facebook") && !TextUtils.isEmpty(shareChannelConfig.getFacebookIcon())) {
                                Intrinsics.checkNotNullExpressionValue(str, "str");
                                String facebookIcon = shareChannelConfig.getFacebookIcon();
                                Intrinsics.checkNotNullExpressionValue(facebookIcon, "it.facebookIcon");
                                this.map.put(str, facebookIcon);
                                break;
                            } else {
                                break;
                            }
                        case 1934780818:
                            if (str.equals("whatsapp") && !TextUtils.isEmpty(shareChannelConfig.getWhatsAppIcon())) {
                                Intrinsics.checkNotNullExpressionValue(str, "str");
                                String whatsAppIcon = shareChannelConfig.getWhatsAppIcon();
                                Intrinsics.checkNotNullExpressionValue(whatsAppIcon, "it.whatsAppIcon");
                                this.map.put(str, whatsAppIcon);
                                break;
                            } else {
                                break;
                            }
                        case 1956203180:
                            if (str.equals("insFeed") && !TextUtils.isEmpty(shareChannelConfig.getInsIcon())) {
                                Intrinsics.checkNotNullExpressionValue(str, "str");
                                String insIcon = shareChannelConfig.getInsIcon();
                                Intrinsics.checkNotNullExpressionValue(insIcon, "it.insIcon");
                                this.map.put(str, insIcon);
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
