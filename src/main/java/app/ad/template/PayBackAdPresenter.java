package app.ad.template;

import app.ad.config2.RemoteAdConfig;

import com.dordeno.dorritro.ad.BaseInterstitialAdPresenterHelperImpl;
import com.dordeno.dorritro.config.PageBackAdConfig;

import kotlin.Metadata;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = {"\0\u001e\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\r\b\u00c6\u0002\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\u0012\u0010\u0013J\u001b\u0010\u0005\u001a\u0004\u0018\u00010\u00042\b\u0010\u0003\u001a\u0004\u0018\u00010\u0002H\u0016\u00a2\u0006\u0004\b\u0005\u0010\u0006R\u001c\u0010\f\u001a\u00020\u00078\u0016@\u0016X\u0096D\u00a2\u0006\f\n\u0004\b\b\u0010\t\u001a\u0004\b\n\u0010\u000bR\u0016\u0010\u000e\u001a\u00020\u00078V@\u0016X\u0096\u0004\u00a2\u0006\u0006\u001a\u0004\b\r\u0010\u000bR\u001c\u0010\u0011\u001a\u00020\u00078\u0016@\u0016X\u0096D\u00a2\u0006\f\n\u0004\b\u000f\u0010\t\u001a\u0004\b\u0010\u0010\u000b\u00a8\u0006\u0014"}, d2 = {"Lc/u/j/a/a0;",
        "Lcom/dordeno/dorritro/ad/BaseInterstitialAdPresenterHelperImpl;", "Lc/u/j/f/a;", "adConfigCall",
        "Lcom/dordeno/dorritro/config/PageBackAdConfig;", "u",
        "(Lc/u/j/f/a;)Lcom/dordeno/dorritro/config/PageBackAdConfig;", "", "n", "Ljava/lang/String;", "B",
        "()Ljava/lang/String;", "spKeyPrefixPageName", "y", "logFromParamValue", "o", "v", "adMobKeyListStr", "<init>",
        "()V", "module-base_release"}, k = 1, mv = {1, 5, 1})
public final class PayBackAdPresenter extends BaseInterstitialAdPresenterHelperImpl {
  @NotNull
  public static final PayBackAdPresenter INSTANCE = new PayBackAdPresenter();

  @NotNull
  private static final String adMobKeyList;

  @NotNull
  private static final String spKeyPrefixPageName;

  static {
    spKeyPrefixPageName = "PAY_CLICK_CANCEL";
    adMobKeyList = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
  }

  private PayBackAdPresenter() {
  }

  @Override // com.dordeno.dorritro.ad.BaseInterstitialAdPresenterHelperImpl
  @NotNull
  public String getSpKeyPrefixPageName() {
    return spKeyPrefixPageName;
  }

  @Override // com.dordeno.dorritro.ad.BaseInterstitialAdPresenterHelperImpl
  @Nullable
  public PageBackAdConfig adConfigCall(@Nullable RemoteAdConfig remoteAdConfig) {
    if (remoteAdConfig == null) {
      return null;
    }
    return remoteAdConfig.getPayCancelAdConfig();
  }

  @Override // com.dordeno.dorritro.ad.BaseInterstitialAdPresenterHelperImpl
  @NotNull
  public String getAdMobKeyListStr() {
    return adMobKeyList;
  }

  @Override // com.dordeno.dorritro.ad.BaseInterstitialAdPresenterHelperImpl
  @NotNull
  public String getLogFromParamValue() {
    return "pay_back";
  }
}
