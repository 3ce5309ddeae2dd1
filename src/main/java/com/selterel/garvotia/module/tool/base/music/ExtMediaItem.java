package com.selterel.garvotia.module.tool.base.music;

import com.lorlavia.mobile.tools.service.editor.MediaItem;

/**
 * A song found on the phone by the music scan.
 */
public class ExtMediaItem extends MediaItem {

    public ExtMediaItem() {
    }
}
