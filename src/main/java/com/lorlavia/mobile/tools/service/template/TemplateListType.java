/*
 * Enumerates template list kinds, each holding a tcid category code, a subtcid, a sceneCode and a
 * name tag. The template kinds share tcid 1 and differ by subtcid. Filter, Sticker, CameraSticker
 * and Bubble carry only a tcid, with -1 and an empty name for the rest.
 */
package com.lorlavia.mobile.tools.service.template;

public enum TemplateListType {

    // ----------------------------------- 模板 -------------------------------------------
    mAst(1, 1, -1, "funny_theme"),// for Mast funnytheme
    /** 普通模板 **/
    Theme(1, 10, -1, "normal_theme"),
    /** lyric模版所有模版 **/
    LyricTheme(1, 9, -1, "lyric_theme"),
    /** beats模版所有模版 **/
    BeatsTheme(1, 11, -1, "beats_theme"),
    /** 在线模板首页 **/
    CloudTemplate(1, 100, -1, "server_theme"),

    /**
     * Shares the tName server_theme with CloudTemplate, so tName alone cannot tell them apart.
     */
    CloudTextTemplate(1, 103, -1, "server_theme"),
    CloudPicTheme(1, 105, -1, "cloud_pic_theme"),
    CloudPicGifTheme(1, 106, -1, "cloud_pic_gif_theme"),

    /** vvc模版所有模版 **/
    Vvc(1, 404, -1, "vvc_theme"),

    // ---------------------- 滤镜 ----------------------
    Filter(4, -1, -1, ""),
    // ---------------------- 贴纸 ----------------------
    Sticker(5, -1, -1, ""),
    // ---------------------- 录屏贴纸 ----------------------
    CameraSticker(17, -1, -1, ""),
    // ---------------------- BubbleType ----------------------
    Bubble(9, -1, -1, "");

    public int tcid;
    /**
     * The constructor overwrites these -1 and empty defaults for every constant.
     */
    public int subtcid = -1;
    public int sceneCode = -1;
    public String tName = "";

    TemplateListType(int _tcid, int _subtcid, int _sceneCode, String _tName) {
        this.tcid = _tcid;
        this.subtcid = _subtcid;
        this.sceneCode = _sceneCode;
        this.tName = _tName;
    }
}
