/*
 * Holds four beauty-filter settings (level, whitening, smoothing, slimming) as plain ints and
 * moves them to and from shared preferences. load reads each value under its CameraPrefKeys key
 * and falls back to the class defaults, and save writes the current values back under the same
 * keys, so a save followed by a load returns all four. copyFrom copies another instance's values
 * without touching storage.
 */
package app.tool.camera.beauty;

import android.content.Context;

import app.tool.camera.prefs.CameraPrefKeys;
import com.privatra.dorritro.library.commonutils.PreferenceUtils;

public class BeautyParams {
    private int level;
    private int white;
    private int smooth;

    /**
     * load uses these defaults when a key has never been stored; the no-argument constructor does
     * not apply them and leaves every field at 0.
     */
    private static final int DEFAULT_LEVEL = 3;
    private static final int DEFAULT_SMOOTH = 60;
    private static final int DEFAULT_WHITE = 45;
    private static final int DEFAULT_SLIM = 45;
    private int slim;//瘦脸

    /**
     * Named levels run from 0 to 5, with UNLIMITED set to Integer.MAX_VALUE; the setters do not
     * check values against them.
     */
    public interface Level {
        int LEVEL_0 = 0;
        int LEVEL_1 = 1;
        int LEVEL_2 = 2;
        int LEVEL_3 = 3;
        int LEVEL_4 = 4;
        int LEVEL_5 = 5;
        int UNLIMITED = Integer.MAX_VALUE;
    }

    public BeautyParams() {
    }

    public BeautyParams(int level, int white, int smooth, int slim) {
        this.level = level;
        this.white = white;
        this.smooth = smooth;
        this.slim = slim;
    }

    public int getLevel() {
        return level;
    }

    public int getWhite() {
        return white;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setWhite(int white) {
        this.white = white;
    }

    @Override
    public String toString() {
        return "Level: " + level + " White: " + white + " Smooth: " + smooth;
    }

    public int getSmooth() {
        return smooth;
    }

    public void setSlim(int slim) {
        this.slim = slim;
    }

    public int getSlim() {
        return slim;
    }

    public void setSmooth(int smooth) {
        this.smooth = smooth;
    }

    public void copyFrom(BeautyParams params) {
        // A null source is ignored and leaves this instance unchanged.
        if (params == null) {
            return;
        }

        this.level = params.level;
        this.white = params.white;
        this.smooth = params.smooth;
        this.slim = params.slim;
    }

    /**
     * Example: with no stored keys this gives level 3, smooth 60, white 45 and slim 45.
     */
    public void load(Context context) {
        setLevel(PreferenceUtils.getInt(context, CameraPrefKeys.KEY_BEAUTY_LEVEL, BeautyParams.DEFAULT_LEVEL));
        setSmooth(PreferenceUtils.getInt(context, CameraPrefKeys.KEY_BEAUTY_SMOOTH, BeautyParams.DEFAULT_SMOOTH));
        setWhite(PreferenceUtils.getInt(context, CameraPrefKeys.KEY_BEAUTY_WHITE, BeautyParams.DEFAULT_WHITE));
        setSlim(PreferenceUtils.getInt(context, CameraPrefKeys.KEY_BEAUTY_SLIM, BeautyParams.DEFAULT_SLIM));
    }

    public void save(Context context) {
        PreferenceUtils.putInt(context, CameraPrefKeys.KEY_BEAUTY_LEVEL, getLevel());
        PreferenceUtils.putInt(context, CameraPrefKeys.KEY_BEAUTY_SMOOTH, getSmooth());
        PreferenceUtils.putInt(context, CameraPrefKeys.KEY_BEAUTY_WHITE, getWhite());
        PreferenceUtils.putInt(context, CameraPrefKeys.KEY_BEAUTY_SLIM, getSlim());
    }
}
