package app.engine.core.api.project;

import android.text.TextUtils;

import java.io.File;

import runtime.EngineContext;
import xiaoying.engine.base.QWatermark;
import xiaoying.engine.storyboard.QStoryboard;

/**
 * Puts the watermark on a storyboard or takes it off: the watermark theme named by its file
 * ("0x<template id>.xyt") is opened on the engine and held by the storyboard.
 */
public final class WatermarkUtils {
    /** The storyboard property that holds its watermark; null when it has none. */
    public static final int PROP_WATERMARK = 16396;

    private WatermarkUtils() {
    }

    /**
     * An empty path takes the watermark off. Answers 0 when done, 2 when the engine, the
     * storyboard or the theme file's id is missing.
     */
    public static int applyStoryboardWatermark(EngineContext engineContext, QStoryboard storyboard, String watermarkPath) {
        if (engineContext == null || storyboard == null) {
            return 2;
        }
        Object old = storyboard.getProperty(PROP_WATERMARK);
        if (old instanceof QWatermark) {
            ((QWatermark) old).close();
        }
        if (TextUtils.isEmpty(watermarkPath)) {
            return storyboard.setProperty(PROP_WATERMARK, null);
        }
        String name = new File(watermarkPath).getName();
        int dot = name.lastIndexOf('.');
        long themeId;
        try {
            themeId = Long.parseUnsignedLong((dot > 0 ? name.substring(0, dot) : name).replaceFirst("^0[xX]", ""), 16);
        } catch (NumberFormatException e) {
            storyboard.setProperty(PROP_WATERMARK, null);
            return 2;
        }
        QWatermark watermark = new QWatermark();
        int result = watermark.open(engineContext.getEngine(), themeId, null, null);
        if (result != 0) {
            storyboard.setProperty(PROP_WATERMARK, null);
        }
        return result != 0 ? result : storyboard.setProperty(PROP_WATERMARK, watermark);
    }
}
