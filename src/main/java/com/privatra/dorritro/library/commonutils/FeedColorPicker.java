/*
 * Assigns each string key a background colour resource picked at random from a fixed table of 30
 * feed-item colours. The choice is remembered in a static map, so the same key gets the same
 * colour for as long as the map keeps it. Nothing here clears or persists that map. As a result,
 * colours are stable only within one process run, and the map grows with each new key.
 */
package com.privatra.dorritro.library.commonutils;

import com.dordeno.dorritro.library.commonutils.R;

import java.util.HashMap;
import java.util.Random;

public class FeedColorPicker {
    /**
     * Maps a key to an R.color resource id, not to a resolved colour value; it is public and
     * mutable, so other code can change the cached picks.
     */
    public static HashMap<String, Integer> colorCache = new HashMap<>();

    public static int[] RANDOM_COLOR_RES = {
            R.color.bg_feed_item_random_efd5c9,
            R.color.bg_feed_item_random_d6e5c2,
            R.color.bg_feed_item_random_cee4e6,
            R.color.bg_feed_item_random_dec6c2,
            R.color.bg_feed_item_random_c9d1e0,
            R.color.bg_feed_item_random_cfece6,
            R.color.bg_feed_item_random_ddd9f4,
            R.color.bg_feed_item_random_f4d9ea,
            R.color.bg_feed_item_random_e9cec2,
            R.color.bg_feed_item_random_d4ccdc,
            R.color.bg_feed_item_random_d3e4e6,
            R.color.bg_feed_item_random_e1d7cf,
            R.color.bg_feed_item_random_d5d8f4,
            R.color.bg_feed_item_random_beced2,
            R.color.bg_feed_item_random_c2d3ee,
            R.color.bg_feed_item_random_e5d8c3,
            R.color.bg_feed_item_random_d2dcc6,
            R.color.bg_feed_item_random_bccad7,
            R.color.bg_feed_item_random_cfedf5,
            R.color.bg_feed_item_random_e4d4ec,
            R.color.bg_feed_item_random_d5bfba,
            R.color.bg_feed_item_random_d1eece,
            R.color.bg_feed_item_random_efeaca,
            R.color.bg_feed_item_random_eed6c6,
            R.color.bg_feed_item_random_f7d4da,
            R.color.bg_feed_item_random_d4cada,
            R.color.bg_feed_item_random_c7daca,
            R.color.bg_feed_item_random_c0ccde,
            R.color.bg_feed_item_random_f3d2d2,
            R.color.bg_feed_item_random_d6c5c2
    };

    public static int getStableRandomColor(String key) {
        // HashMap accepts a null key, so null gets one cached colour like any other key.
        Integer resId;
        if (colorCache.containsKey(key)) {
            resId = colorCache.get(key);
        } else {
            Random random = new Random();
            // nextInt(30) yields 0 to 29, so every index is within the array; picks are
            // independent, so two different keys can end up with the same colour.
            resId = RANDOM_COLOR_RES[random.nextInt(RANDOM_COLOR_RES.length)];
            colorCache.put(key, resId);
        }
        // Auto-unboxed; this method only ever stores array elements, so a value it cached is never
        // null.
        return resId;
    }
}
