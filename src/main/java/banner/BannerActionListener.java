package banner;

import java.util.List;

/**
 * Told when a banner page is tapped (with the banner's data list and the page's position), and when
 * the banner resumes or pauses.
 */
public interface BannerActionListener {
    void onBannerClick(List<Object> datas, int position);

    void onBannerResumed();

    void onBannerPaused();
}
