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
        Intrinsics.p(shareChannelBean, "shareChannelBean");
        return this.map.get(shareChannelBean.getSnsSimpleName());
    }

    public ShareIconMapper(@Nullable ShareChannelConfig shareChannelConfig){
        if (shareChannelConfig != null) {
            for (String str : shareChannelConfig.getOrders()) {
                if (str != null) {
                    switch (str.hashCode()) {
                        case -1581589577:
                            if (str.equals("sharechat") && !TextUtils.isEmpty(shareChannelConfig.getSharechatIcon())) {
                                Intrinsics.o(str, "str");
                                String sharechatIcon = shareChannelConfig.getSharechatIcon();
                                Intrinsics.o(sharechatIcon, "it.sharechatIcon");
                                this.map.put(str, sharechatIcon);
                                break;
                            } else {
                                break;
                            }
                        case -1436108013:
                            if (str.equals("messenger") && !TextUtils.isEmpty(shareChannelConfig.getMessengerIcon())) {
                                Intrinsics.o(str, "str");
                                String messengerIcon = shareChannelConfig.getMessengerIcon();
                                Intrinsics.o(messengerIcon, "it.messengerIcon");
                                this.map.put(str, messengerIcon);
                                break;
                            } else {
                                break;
                            }
                        case -1360467711:
                            if (str.equals("telegram") && !TextUtils.isEmpty(shareChannelConfig.getTelegramIcon())) {
                                Intrinsics.o(str, "str");
                                String telegramIcon = shareChannelConfig.getTelegramIcon();
                                Intrinsics.o(telegramIcon, "it.telegramIcon");
                                this.map.put(str, telegramIcon);
                                break;
                            } else {
                                break;
                            }
                        case -991745245:
                            if (str.equals("youtube") && !TextUtils.isEmpty(shareChannelConfig.getYoutubeIcon())) {
                                Intrinsics.o(str, "str");
                                String youtubeIcon = shareChannelConfig.getYoutubeIcon();
                                Intrinsics.o(youtubeIcon, "it.youtubeIcon");
                                this.map.put(str, youtubeIcon);
                                break;
                            } else {
                                break;
                            }
                        case -873713414:
                            if (str.equals("tiktok") && !TextUtils.isEmpty(shareChannelConfig.getTikTokIcon())) {
                                Intrinsics.o(str, "str");
                                String tikTokIcon = shareChannelConfig.getTikTokIcon();
                                Intrinsics.o(tikTokIcon, "it.tikTokIcon");
                                this.map.put(str, tikTokIcon);
                                break;
                            } else {
                                break;
                            }
                        case 108296:
                            if (str.equals("moj") && !TextUtils.isEmpty(shareChannelConfig.getMojIcon())) {
                                Intrinsics.o(str, "str");
                                String mojIcon = shareChannelConfig.getMojIcon();
                                Intrinsics.o(mojIcon, "it.mojIcon");
                                this.map.put(str, mojIcon);
                                break;
                            } else {
                                break;
                            }
                        case 3198784:
                            if (str.equals("helo") && !TextUtils.isEmpty(shareChannelConfig.getHeloIcon())) {
                                Intrinsics.o(str, "str");
                                String heloIcon = shareChannelConfig.getHeloIcon();
                                Intrinsics.o(heloIcon, "it.heloIcon");
                                this.map.put(str, heloIcon);
                                break;
                            } else {
                                break;
                            }
                        case 3268186:
                            if (str.equals("josh") && !TextUtils.isEmpty(shareChannelConfig.getJoshIcon())) {
                                Intrinsics.o(str, "str");
                                String joshIcon = shareChannelConfig.getJoshIcon();
                                Intrinsics.o(joshIcon, "it.joshIcon");
                                this.map.put(str, joshIcon);
                                break;
                            } else {
                                break;
                            }
                        case 28903346:
                            if (str.equals("instagram") && !TextUtils.isEmpty(shareChannelConfig.getInsIcon())) {
                                Intrinsics.o(str, "str");
                                String insIcon = shareChannelConfig.getInsIcon();
                                Intrinsics.o(insIcon, "it.insIcon");
                                this.map.put(str, insIcon);
                                break;
                            } else {
                                break;
                            }
                        case 284397090:
                            if (str.equals("snapchat") && !TextUtils.isEmpty(shareChannelConfig.getSnapchatIcon())) {
                                Intrinsics.o(str, "str");
                                String snapchatIcon = shareChannelConfig.getSnapchatIcon();
                                Intrinsics.o(snapchatIcon, "it.snapchatIcon");
                                this.map.put(str, snapchatIcon);
                                break;
                            } else {
                                break;
                            }
                        case 497130182:
                            if (str.equals("facebook") && !TextUtils.isEmpty(shareChannelConfig.getFacebookIcon())) {
                                Intrinsics.o(str, "str");
                                String facebookIcon = shareChannelConfig.getFacebookIcon();
                                Intrinsics.o(facebookIcon, "it.facebookIcon");
                                this.map.put(str, facebookIcon);
                                break;
                            } else {
                                break;
                            }
                        case 1934780818:
                            if (str.equals("whatsapp") && !TextUtils.isEmpty(shareChannelConfig.getWhatsAppIcon())) {
                                Intrinsics.o(str, "str");
                                String whatsAppIcon = shareChannelConfig.getWhatsAppIcon();
                                Intrinsics.o(whatsAppIcon, "it.whatsAppIcon");
                                this.map.put(str, whatsAppIcon);
                                break;
                            } else {
                                break;
                            }
                        case 1956203180:
                            if (str.equals("insFeed") && !TextUtils.isEmpty(shareChannelConfig.getInsIcon())) {
                                Intrinsics.o(str, "str");
                                String insIcon = shareChannelConfig.getInsIcon();
                                Intrinsics.o(insIcon, "it.insIcon");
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
