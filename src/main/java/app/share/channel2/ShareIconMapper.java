package app.share.channel2;

import android.text.TextUtils;

import com.dordeno.dorritro.config.ShareChannelConfig;
import com.garvotia.mast.studio.share.ShareView;

import i.m2.w.f0;

import java.util.HashMap;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import share.channel.ShareChannelBean;

@Metadata(bv = {1, 0, 3}, d1 = "\0.\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0004\u0018\u00002\u00020\u0001B\u0011\u0012\b\u0010\r\u001a\u0004\u0018\u00010\f\u00a2\u0006\u0004\b\u000e\u0010\u000fJ\u0019\u0010\u0005\u001a\u0004\u0018\u00010\u00042\u0006\u0010\u0003\u001a\u00020\u0002H\u0016\u00a2\u0006\u0004\b\u0005\u0010\u0006R2\u0010\u000b\u001a\u001e\u0012\u0004\u0012\u00020\b\u0012\u0004\u0012\u00020\b0\u0007j\u000e\u0012\u0004\u0012\u00020\b\u0012\u0004\u0012\u00020\b`\t8\u0002@\u0002X\u0082\u0004\u00a2\u0006\u0006\n\u0004\b\u0005\u0010\n\u00a8\u0006\u0010", d2 = {"Lc/z/a/j/x/e;", "Lcom/garvotia/mast/studio/share/ShareView$a;", "Lc/z/a/j/x/h/c;", "shareChannelBean", "", "a", "(Lc/z/a/j/x/h/c;)Ljava/lang/Object;", "Ljava/util/HashMap;", "", "Lkotlin/collections/HashMap;", "Ljava/util/HashMap;", "map", "Lcom/dordeno/dorritro/config/ShareChannelConfig;", "shareChannelConfig", "<init>", "(Lcom/dordeno/dorritro/config/ShareChannelConfig;)V", "module-share_release"}, k = 1, mv = {1, 5, 1})
public final class ShareIconMapper implements ShareView.ChannelIconProvider {
    @NotNull
    private final HashMap<String, String> map = new HashMap<>();

    @Override
    @Nullable
    public final Object getChannelIcon(@NotNull ShareChannelBean shareChannelBean){
        f0.p(shareChannelBean, "shareChannelBean");
        return this.map.get(shareChannelBean.getSnsSimpleName());
    }

    public ShareIconMapper(@Nullable ShareChannelConfig shareChannelConfig){
        if (shareChannelConfig != null) {
            for (String str : shareChannelConfig.getOrders()) {
                if (str != null) {
                    switch (str.hashCode()) {
                        case -1581589577:
                            if (str.equals("sharechat") && !TextUtils.isEmpty(shareChannelConfig.getSharechatIcon())) {
                                f0.o(str, "str");
                                String sharechatIcon = shareChannelConfig.getSharechatIcon();
                                f0.o(sharechatIcon, "it.sharechatIcon");
                                this.map.put(str, sharechatIcon);
                                break;
                            } else {
                                break;
                            }
                        case -1436108013:
                            if (str.equals("messenger") && !TextUtils.isEmpty(shareChannelConfig.getMessengerIcon())) {
                                f0.o(str, "str");
                                String messengerIcon = shareChannelConfig.getMessengerIcon();
                                f0.o(messengerIcon, "it.messengerIcon");
                                this.map.put(str, messengerIcon);
                                break;
                            } else {
                                break;
                            }
                        case -1360467711:
                            if (str.equals("telegram") && !TextUtils.isEmpty(shareChannelConfig.getTelegramIcon())) {
                                f0.o(str, "str");
                                String telegramIcon = shareChannelConfig.getTelegramIcon();
                                f0.o(telegramIcon, "it.telegramIcon");
                                this.map.put(str, telegramIcon);
                                break;
                            } else {
                                break;
                            }
                        case -991745245:
                            if (str.equals("youtube") && !TextUtils.isEmpty(shareChannelConfig.getYoutubeIcon())) {
                                f0.o(str, "str");
                                String youtubeIcon = shareChannelConfig.getYoutubeIcon();
                                f0.o(youtubeIcon, "it.youtubeIcon");
                                this.map.put(str, youtubeIcon);
                                break;
                            } else {
                                break;
                            }
                        case -873713414:
                            if (str.equals("tiktok") && !TextUtils.isEmpty(shareChannelConfig.getTikTokIcon())) {
                                f0.o(str, "str");
                                String tikTokIcon = shareChannelConfig.getTikTokIcon();
                                f0.o(tikTokIcon, "it.tikTokIcon");
                                this.map.put(str, tikTokIcon);
                                break;
                            } else {
                                break;
                            }
                        case 108296:
                            if (str.equals("moj") && !TextUtils.isEmpty(shareChannelConfig.getMojIcon())) {
                                f0.o(str, "str");
                                String mojIcon = shareChannelConfig.getMojIcon();
                                f0.o(mojIcon, "it.mojIcon");
                                this.map.put(str, mojIcon);
                                break;
                            } else {
                                break;
                            }
                        case 3198784:
                            if (str.equals("helo") && !TextUtils.isEmpty(shareChannelConfig.getHeloIcon())) {
                                f0.o(str, "str");
                                String heloIcon = shareChannelConfig.getHeloIcon();
                                f0.o(heloIcon, "it.heloIcon");
                                this.map.put(str, heloIcon);
                                break;
                            } else {
                                break;
                            }
                        case 3268186:
                            if (str.equals("josh") && !TextUtils.isEmpty(shareChannelConfig.getJoshIcon())) {
                                f0.o(str, "str");
                                String joshIcon = shareChannelConfig.getJoshIcon();
                                f0.o(joshIcon, "it.joshIcon");
                                this.map.put(str, joshIcon);
                                break;
                            } else {
                                break;
                            }
                        case 28903346:
                            if (str.equals("instagram") && !TextUtils.isEmpty(shareChannelConfig.getInsIcon())) {
                                f0.o(str, "str");
                                String insIcon = shareChannelConfig.getInsIcon();
                                f0.o(insIcon, "it.insIcon");
                                this.map.put(str, insIcon);
                                break;
                            } else {
                                break;
                            }
                        case 284397090:
                            if (str.equals("snapchat") && !TextUtils.isEmpty(shareChannelConfig.getSnapchatIcon())) {
                                f0.o(str, "str");
                                String snapchatIcon = shareChannelConfig.getSnapchatIcon();
                                f0.o(snapchatIcon, "it.snapchatIcon");
                                this.map.put(str, snapchatIcon);
                                break;
                            } else {
                                break;
                            }
                        case 497130182:
                            if (str.equals("facebook") && !TextUtils.isEmpty(shareChannelConfig.getFacebookIcon())) {
                                f0.o(str, "str");
                                String facebookIcon = shareChannelConfig.getFacebookIcon();
                                f0.o(facebookIcon, "it.facebookIcon");
                                this.map.put(str, facebookIcon);
                                break;
                            } else {
                                break;
                            }
                        case 1934780818:
                            if (str.equals("whatsapp") && !TextUtils.isEmpty(shareChannelConfig.getWhatsAppIcon())) {
                                f0.o(str, "str");
                                String whatsAppIcon = shareChannelConfig.getWhatsAppIcon();
                                f0.o(whatsAppIcon, "it.whatsAppIcon");
                                this.map.put(str, whatsAppIcon);
                                break;
                            } else {
                                break;
                            }
                        case 1956203180:
                            if (str.equals("insFeed") && !TextUtils.isEmpty(shareChannelConfig.getInsIcon())) {
                                f0.o(str, "str");
                                String insIcon = shareChannelConfig.getInsIcon();
                                f0.o(insIcon, "it.insIcon");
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
