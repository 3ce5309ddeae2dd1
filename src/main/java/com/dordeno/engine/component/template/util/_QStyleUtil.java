package com.dordeno.engine.component.template.util;

import com.dordeno.engine.component.template.model.XytEngineInfo;

import xiaoying.engine.base.QStyle;

/**
 * Reads a template file's facts through the engine.
 */
public class _QStyleUtil {

    /**
     * The template's id, title and category; null when the engine cannot open it or finds no id.
     */
    public static XytEngineInfo getXytExtInfo(String path) {
        QStyle style = new QStyle();
        if (style.create(path, null, 0) != 0) {
            return null;
        }
        try {
            if (style.getID() == 0) {
                return null;
            }
            XytEngineInfo info = new XytEngineInfo();
            info.ttidLong = style.getID();
            info.title = style.getTemplateName(0);
            info.catagoryID = style.categroyID;
            return info;
        } finally {
            style.destroy();
        }
    }
}
