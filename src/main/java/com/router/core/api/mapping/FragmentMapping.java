/*
 * Pairs a route key with the fragment class it opens. Key matching and the query-parameter extras
 * come from Mapping; this class only holds the fragment class and never instantiates it.
 */
package com.router.core.api.mapping;

import androidx.fragment.app.Fragment;

/**
 * Maps a route to a fragment class.
 */
public class FragmentMapping extends Mapping {
    private final Class<? extends Fragment> fragment;

    public FragmentMapping(String key, Class<? extends Fragment> fragment, ExtraTypes extraTypes) {
        super(key, extraTypes);
        this.fragment = fragment;
    }

    public Class<? extends Fragment> getFragment() {
        return fragment;
    }
}
