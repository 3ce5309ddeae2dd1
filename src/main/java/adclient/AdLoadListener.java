package adclient;

public interface AdLoadListener {

    void onAdImpression();

    void onAdRevenue(ImpressionRevenue adRevenue);

    void onAdClicked();

    /**
     * from AppOpenAdmobClient this is the LoadAdError code.
     */
    void onAdFailedToLoad(int errorCode);

    void onAdLoaded();
}
