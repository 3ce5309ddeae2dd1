package app.video.base.ad;

import com.dordeno.dorritro.config.SubscriptionConfig;

/**
 * Ad and watermark decisions of the template pages.
 */
public class AdManager {

    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /** A made video carries the watermark while the remote subscription config switches it on. */
    public boolean isWatermarkNeeded() {
        return SubscriptionConfig.getRemoteValue().isWatermarkOpen();
    }
}
