package snspackages;

/**
 * Package names of the social apps the share module looks for.
 */
public final class SnsPackageNames {

    /**
     * TikTok's two app ids: the global one and the one of some regions.
     */
    public static final String[] TIKTOK_PACKAGE_NAMES = {"com.zhiliaoapp.musically", "com.ss.android.ugc.trill"};

    private SnsPackageNames() {
    }
}
