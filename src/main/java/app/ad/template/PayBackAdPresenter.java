/*
 * Singleton that sets up the shared interstitial base presenter for the pay-cancel back page. It
 * supplies the preference key prefix, the ad unit string and the log source value, and it picks
 * the pay-cancel section out of the remote ad config.
 */
package app.ad.template;

import app.ad.config2.RemoteAdConfig;

import com.dordeno.dorritro.ad.BaseInterstitialAdPresenterHelperImpl;
import com.dordeno.dorritro.config.PageBackAdConfig;

import kotlin.Metadata;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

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
    // A missing remote config gives a null page config instead of a dereference.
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
