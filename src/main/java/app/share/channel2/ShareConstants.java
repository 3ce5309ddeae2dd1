package app.share.channel2;

import app.share.core.PackageResolver;

import org.jetbrains.annotations.NotNull;

import kotlin.Metadata;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.JvmField;

import java.util.Map;
import java.util.Set;

@Metadata(bv = {1, 0, 3}, d1 = {"\0$\n\u0002\u0010\u000e\n\u0002\b\u0005\n\u0002\u0010\u0011\n\u0002\b\u0006\n\u0002\u0010\"\n\u0002\u0010\b\n\u0002\b\r\n\u0002\u0010$\n\u0002\b\u000e\"\u0016\u0010\u0003\u001a\u00020\08\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u0001\u0010\u0002\"\u0016\u0010\u0005\u001a\u00020\08\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u0004\u0010\u0002\"<\u0010\n\u001a(\u0012\f\u0012\n \u0007*\u0004\u0018\u00010\u00000\0 \u0007*\u0014\u0012\u000e\b\u0001\u0012\n \u0007*\u0004\u0018\u00010\u00000\0\u0018\u00010\u00060\u00068\u0006@\u0007X\u0087\u0004\u00a2\u0006\u0006\n\u0004\b\b\u0010\t\"\u0016\u0010\f\u001a\u00020\08\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u000b\u0010\u0002\"\u001c\u0010\u0011\u001a\b\u0012\u0004\u0012\u00020\u000e0\r8\u0002@\u0002X\u0082\u0004\u00a2\u0006\u0006\n\u0004\b\u000f\u0010\u0010\"\u0016\u0010\u0013\u001a\u00020\08\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u0012\u0010\u0002\"\u0016\u0010\u0015\u001a\u00020\08\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u0014\u0010\u0002\"\u0016\u0010\u0017\u001a\u00020\08\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u0016\u0010\u0002\"\u0016\u0010\u0019\u001a\u00020\08\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u0018\u0010\u0002\"\u0016\u0010\u001b\u001a\u00020\08\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u001a\u0010\u0002\"%\u0010 \u001a\u000e\u0012\u0004\u0012\u00020\0\u0012\u0004\u0012\u00020\u00000\u001c8\u0006@\u0006\u00a2\u0006\f\n\u0004\b\u001d\u0010\u001e\u001a\u0004\b\u0014\u0010\u001f\"\u0016\u0010\"\u001a\u00020\08\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b!\u0010\u0002\"\u0016\u0010$\u001a\u00020\08\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b#\u0010\u0002\"\u0016\u0010'\u001a\u00020\u000e8\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b%\u0010&\"\u0016\u0010)\u001a\u00020\u000e8\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b(\u0010&\u00a8\u0006*"}, d2 = {"", "d", "Ljava/lang/String;", "PACKAGE_NAME_TELEGRAM", "a", "PACKAGE_NAME_DISCORD", "", "kotlin.jvm.PlatformType", "k", "[Ljava/lang/String;", "PACKAGENAME_TIKTOK_ARRAY", "f", "PACKAGE_NAME_ZALO", "", "", "n", "Ljava/util/Set;", "needShareLink", "h", "PACKAGE_NAME_MOJO", "b", "PACKAGE_NAME_VTUBE", "e", "PACKAGE_NAME_VIBER", "j", "PACKAGE_NAME_JOSH", "g", "PACKAGE_NAME_HELO", "", "o", "Ljava/util/Map;", "()Ljava/util/Map;", "appNameMap", "c", "PACKAGE_NAME_OK", "i", "PACKAGE_NAME_SHARECHAT", "l", "I", "SHARE_SNS_TYPE_INSTAGRAM_STORY", "m", "SHARE_SNS_TYPE_INSTAGRAM_FEED", "module-share_release"}, k = 2, mv = {1, 5, 1})
public final class ShareConstants {
    @NotNull
    public static final String DISCORD_PACKAGE = "com.discord";
    @NotNull
    public static final String VTUBE_PACKAGE = "co.vtube.fvtech";
    @NotNull
    public static final String OK_PACKAGE = "ru.ok.android";
    @NotNull
    public static final String TELEGRAM_PACKAGE = "org.telegram.messenger";
    @NotNull
    public static final String VIBER_PACKAGE = "com.viber.voip";
    @NotNull
    public static final String ZALO_PACKAGE = "com.zing.zalo";
    @NotNull
    public static final String HELO_PACKAGE = "app.buzz.share";
    @NotNull
    public static final String MOJ_PACKAGE = "in.mohalla.video";
    @NotNull
    public static final String SHARECHAT_PACKAGE = "in.mohalla.sharechat";
    @NotNull
    public static final String JOSH_PACKAGE = "com.eterno.shortvideos";
    @NotNull
    private static final Set<Integer> NEED_SHARE_LINK = SetsKt.setOf(new Integer[]{32, 33});
    @NotNull
    private static final Map<String, String> APP_NAME_MAP = MapsKt.mapOf(TuplesKt.to("whatsapp", "WhatsApp"), TuplesKt.to("tiktok", "Tiktok"), TuplesKt.to("facebook", "Facebook"), TuplesKt.to("helo", "Helo"), TuplesKt.to("instagram", "Instagram"), TuplesKt.to("insFeed", "Instagram"), TuplesKt.to("messenger", "Messenger"), TuplesKt.to("telegram", "Telegram"), TuplesKt.to("snapchat", "Snapchat"), TuplesKt.to("sharechat", "Sharechat"), TuplesKt.to("youtube", "Youtube"), TuplesKt.to("moj", "Moj"), TuplesKt.to("josh", "Josh"));
    @JvmField
    public static final String[] TIKTOK_PACKAGE_NAMES = PackageResolver.DOUYIN_PACKAGES;

    public static final int INSTAGRAM_STORY_SNS_TYPE = 2001;

    public static final int INSTAGRAM_FEED_SNS_TYPE = 2002;

    @NotNull
    public static final Map<String, String> getAppNameMap() {
        return APP_NAME_MAP;
    }

    public static final Set getNeedShareLink() {
        return NEED_SHARE_LINK;
    }
}
