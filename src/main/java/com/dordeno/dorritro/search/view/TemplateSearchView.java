/*
 * A relative layout that hosts a FragmentSearchTemplate built from the SearchEntity stored in a
 * bundle under "searchEntity". The fragment is created once, during construction. On first use,
 * loadSearch adds the fragment to fl_container. Once the fragment is added, loadSearch re-reads
 * the entity from the current bundle and requests a new search. A bundle swapped in through
 * setVideoBundle therefore reaches the fragment on the next loadSearch after the add.
 */
package com.dordeno.dorritro.search.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.privatra.dorritro.library.commonutils.DimenUtils;
import com.dordeno.dorritro.search.R;
import com.dordeno.dorritro.search.SearchEntity;
import com.dordeno.dorritro.search.page.FragmentSearchTemplate;

public class TemplateSearchView extends RelativeLayout {
    public FragmentActivity activity;
    public Bundle bundle;
    public FragmentSearchTemplate searchFragment;
    public SearchEntity searchEntity;
    public static final String MATERIAL_TYPE = "material";

    public TemplateSearchView(FragmentActivity activity, Bundle bundle) {
        super(activity);
        init(activity, bundle);
    }

    public final void init(FragmentActivity activity, Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
        initFragment();
    }

    public final void initFragment() {
        LayoutInflater.from(getContext()).inflate(R.layout.template_search_view, this);
        // The bundle must not be null here. A missing key yields a null entity, which is passed on
        // unchanged.
        searchEntity = bundle.getParcelable("searchEntity");
        searchFragment = FragmentSearchTemplate.newInstance(searchEntity, MATERIAL_TYPE, "template");
        searchFragment.setSearchEntity(searchEntity);
    }

    public void loadSearch() {
        // Returns at once, doing nothing, when DimenUtils.isFastDoubleClick() returns true.
        if (DimenUtils.isFastDoubleClick()) {
            return;
        }
        if (searchFragment.isAdded()) {
            searchEntity = bundle.getParcelable("searchEntity");
            searchFragment.setSearchEntity(searchEntity);
            searchFragment.requestSearch(true);
        } else {
            // The first call only adds the fragment, which already holds the entity from
            // newInstance, so no requestSearch is made here. commitAllowingStateLoss lets the add
            // go through even after state is saved.
            activity.getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container, searchFragment)
                    .commitAllowingStateLoss();
        }

    }

    public void setVideoBundle(Bundle bundle) {
        this.bundle = bundle;
    }

}
