/*
 * Enumerates editor entry kinds, each with an int code and a statistics name. getEditorType maps a
 * code back to its constant, and getFromStr gives a separate source label.
 */
package com.lorlavia.mobile.tools.service.tool.editor;

public enum EditorType {
    UnKnow(-1, "unknow"),
    Normal(1, "gallery"),
    NormalCamera(3, "camera"),
    Lyric(2, "lyrics"),
    WhatsApp(4, "whatsApp"),
    H5Temp(5, "h5"),
    PIP(6, "pip"),
    Template(7, "template"),
    TemplateMast(8, "templateMast"),
    /**
     * Reuses the statistics name template, so statistics cannot tell it from Template even though
     * the codes differ, 7 against 9.
     */
    TemplateBeats(9, "template"),
    ;

    public int value;
    public String statisticsName;

    EditorType(int value, String statisticsName) {
        this.value = value;
        this.statisticsName = statisticsName;
    }

    public String getStatisticsName() {
        return statisticsName;
    }

    public int getValue() {
        return value;
    }

    /**
     * Tests each known code in turn. An input of 9 returns TemplateBeats, while -1 or an unlisted
     * code such as 10 falls through to UnKnow.
     */
    public static EditorType getEditorType(int value) {
        if (value == Normal.getValue()) {
            return Normal;
        } else if (value == Lyric.getValue()) {
            return Lyric;
        } else if (value == NormalCamera.getValue()) {
            return NormalCamera;
        } else if (value == WhatsApp.getValue()) {
            return WhatsApp;
        } else if (value == H5Temp.getValue()) {
            return H5Temp;
        } else if (value == PIP.getValue()) {
            return PIP;
        } else if (value == Template.getValue()) {
            return Template;
        } else if (value == TemplateMast.getValue()) {
            return TemplateMast;
        } else if (value == TemplateBeats.getValue()) {
            return TemplateBeats;
        }

        return UnKnow;
    }


    /**
     * Only four kinds get a label, and it can differ from statisticsName: Lyric gives lyric_video,
     * not lyrics. Null and every other kind give none.
     */
    public static String getFromStr(EditorType editorType) {
        if (editorType == null) {
            return "none";
        }
        switch (editorType) {
            case Normal:
                return "gallery";
            case Lyric:
                return "lyric_video";
            case NormalCamera:
                return "camera";
            case WhatsApp:
                return "whatsapp";
        }
        return "none";
    }

}
