/*
 * Serializable pair of a language tag and its display text, both set by the constructor and open
 * to direct field access.
 */
package com.dordeno.dorritro.language;

import java.io.Serializable;

//语言显示，每一项，信息
public class LanguageInfo implements Serializable {
    public LanguageInfo(String strLanTag, String strLanDesc) {
        this.strLanTag = strLanTag;
        this.strLanDesc = strLanDesc;
    }
    public String strLanTag;    // 语言标志
    public String strLanDesc;    // 语言说明，用于显示在界面
}
