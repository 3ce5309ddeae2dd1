/*
 * Creates a fresh EditPlayerFragment on each call, which plays the current engine project.
 */
package com.selterel.mobile.engineapi.impl;

import androidx.fragment.app.Fragment;

import com.selterel.mobile.engineapi.player.EditPlayerFragment;

/**
 * Makes the editors' player.
 */
public class EditPlayerServiceImpl {

    public Fragment createPlayerFragment() {
        return new EditPlayerFragment();
    }
}
