/*
 * Hands a fixed list of already-built views to a ViewPager. Each page is the view at its index,
 * added to the container when the pager asks for it and removed when the pager drops it, so a
 * page's object and its view are the same thing.
 */
package adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages that are ready-made views, one per page, in the order given.
 */
public class GalleryPagerAdapter extends PagerAdapter {

    private final List<View> pages = new ArrayList<>();

    /**
     * The views are copied into this adapter's own list, and notifyDataSetChanged makes the pager
     * ask again for its count.
     */
    public void setPages(List<? extends View> pages) {
        this.pages.clear();
        this.pages.addAll(pages);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = pages.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
