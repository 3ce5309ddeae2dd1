/*
 * Wraps another PagerAdapter, so a ViewPager can be handed this object while page creation, state
 * and sizing go to the wrapped one. Observers registered here go to this adapter's own observable,
 * so they hear of changes only after observeDelegate links the two adapters. notifyDataSetChanged
 * goes down to the wrapped adapter, whose relay then calls back up to this adapter's observers.
 */
package app.ui.pager;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/**
 * Forwards method calls to the wrapped adapter; data set observers are kept on this adapter.
 * Can be overriden for specific methods.
 */
public class DelegatingPagerAdapter extends PagerAdapter {

    @NonNull
    private final PagerAdapter delegate;
    /**
     * Observers of this adapter, kept apart from the wrapped adapter's own observer list.
     */
    private final DataSetObservable observable = new DataSetObservable();

    public DelegatingPagerAdapter(@NonNull PagerAdapter delegate) {
        this.delegate = delegate;
    }

    @NonNull
    public PagerAdapter getDelegate() {
        return delegate;
    }

    /**
     * Relays change events of the wrapped adapter to the observers of this adapter.
     */
    public void observeDelegate() {
        // Each call registers one more relay, so calling it twice would relay every change twice.
        delegate.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                // Calls the superclass so PagerAdapter runs its own change handling for this
                // wrapper, then tells this adapter's observers. Calling this.notifyDataSetChanged
                // here would go back down to the wrapped adapter and notify it again.
                DelegatingPagerAdapter.super.notifyDataSetChanged();
                observable.notifyChanged();
            }

            @Override
            public void onInvalidated() {
                // Invalidation goes only to this adapter's observers; the superclass is not told.
                observable.notifyInvalidated();
            }
        });
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        delegate.destroyItem(container, position, object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        delegate.finishUpdate(container);
    }

    @Override
    public int getCount() {
        return delegate.getCount();
    }

    @Override
    public int getItemPosition(Object object) {
        return delegate.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return delegate.getPageTitle(position);
    }

    @Override
    public float getPageWidth(int position) {
        return delegate.getPageWidth(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return delegate.instantiateItem(container, position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return delegate.isViewFromObject(view, object);
    }

    @Override
    public void notifyDataSetChanged() {
        // Does not notify this adapter's observers by itself; they hear of the change only through
        // the relay set up by observeDelegate.
        delegate.notifyDataSetChanged();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        delegate.restoreState(state, loader);
    }

    @Override
    public Parcelable saveState() {
        return delegate.saveState();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        delegate.setPrimaryItem(container, position, object);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        delegate.startUpdate(container);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
