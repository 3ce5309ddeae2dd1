package com.dordeno.engine.component.template.constants;

/**
 * Constants of the template (xyt) component.
 */
public class XytConstant {

    /** True for paths inside a macOS archive folder (__MACOSX), which hold no templates. */
    public static boolean isFilePathContainsMacOs(String filePath) {
        return filePath != null && filePath.contains("__MACOSX");
    }
}
