package com.dordeno.dorritro.ad;

import com.dordeno.dorritro.config.AdConfigs;
import com.dordeno.dorritro.config.PageBackAdConfig;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@kotlin.Metadata(bv = {}, d1 = {"\0\u001c\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u000e\b\u00c6\u0002\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\u0012\u0010\u0013J\u0014\u0010\u0005\u001a\u0004\u0018\u00010\u00042\b\u0010\u0003\u001a\u0004\u0018\u00010\u0002H\u0016R\u001a\u0010\u000b\u001a\u00020\u00068\u0016X\u0096D\u00a2\u0006\f\n\u0004\b\u0007\u0010\b\u001a\u0004\b\t\u0010\nR\u001a\u0010\u000e\u001a\u00020\u00068\u0016X\u0096D\u00a2\u0006\f\n\u0004\b\f\u0010\b\u001a\u0004\b\r\u0010\nR\u001a\u0010\u0011\u001a\u00020\u00068\u0016X\u0096D\u00a2\u0006\f\n\u0004\b\u000f\u0010\b\u001a\u0004\b\u0010\u0010\n\u00a8\u0006\u0014"}, d2 = {"Lcom/dordeno/dorritro/ad/k;", "Lcom/dordeno/dorritro/ad/BaseInterstitialAdPresenterHelperImpl;", "Lcom/dordeno/dorritro/config/a;", "adConfigCall", "Lcom/dordeno/dorritro/config/PageBackAdConfig;", "u", "", "n", "Ljava/lang/String;", "B", "()Ljava/lang/String;", "spKeyPrefixPageName", "o", "v", "adMobKeyListStr", "p", "y", "logFromParamValue", "<init>", "()V", "module-base_release"}, k = 1, mv = {1, 7, 1})
public final class GalleryBackAdPresenterHelperImpl extends BaseInterstitialAdPresenterHelperImpl {

    @NotNull
    public static final GalleryBackAdPresenterHelperImpl INSTANCE = new GalleryBackAdPresenterHelperImpl();

    @NotNull
    public static final String SP_KEY_PREFIX_PAGE_NAME = "GALLERY_CLICK_BACK";

    @NotNull
    public static final String ADMOB_KEY_LIST_STR = "YOUR_GALLERY_BACK_AD_UNIT_ID";

    @NotNull
    public static final String LOG_FROM_PARAM_VALUE = "gallery_back";

    @Override
    @NotNull
    public String getSpKeyPrefixPageName() {
        return SP_KEY_PREFIX_PAGE_NAME;
    }

    @Override
    @Nullable
    public PageBackAdConfig parseAdConfig(@Nullable AdConfigs adConfigCall) {
        return adConfigCall != null ? adConfigCall.getGalleryBackAdConfig() : null;
    }

    @Override
    @NotNull
    public String getAdMobKeyListStr() {
        return ADMOB_KEY_LIST_STR;
    }

    @Override
    @NotNull
    public String getLogFromParamValue() {
        return LOG_FROM_PARAM_VALUE;
    }
}
