package com.lorlavia.mobile.tools.service.tool.editor.tabservice;

import java.util.List;

/**
 * The sticker tab of the editor.
 */
public interface IStickerEditorTab {

    void animSelectSticker(List<Long> stickerIds);
}
