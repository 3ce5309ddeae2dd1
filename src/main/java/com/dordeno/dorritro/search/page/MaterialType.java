/*
 * Classifies a material by the start of its prefix string, and getType gives the string name of
 * each kind.
 */
package com.dordeno.dorritro.search.page;

public enum MaterialType {
    UNKNOWN("unknow"),
    THEME("normal_theme"),
    LYRICS_THEME("lyric_theme"),
    STICKER("sticker"),
    FACE_STICKER("facial_sticker");

    private String type;

    MaterialType(String type) {
        this.type = type;
    }

    /**
     * Prefixes are checked in order and prefix must not be null. A "0x01" prefix gives
     * LYRICS_THEME when entranceCode is "9" and THEME for any other code. "0x05" gives STICKER,
     * "0x11" gives FACE_STICKER, and anything else gives UNKNOWN.
     */
    public static MaterialType getMaterialType(String prefix, String entranceCode) {
        if(prefix.startsWith("0x01")) {
            return "9".equals(entranceCode) ? LYRICS_THEME : THEME;
        } else if(prefix.startsWith("0x05")) {
            return STICKER;
        } else if(prefix.startsWith("0x11")) {
            return FACE_STICKER;
        }
        return UNKNOWN;
    }

    public String getType() {
        return type;
    }
}
