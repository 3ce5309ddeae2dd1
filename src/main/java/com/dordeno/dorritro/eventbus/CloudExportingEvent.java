/*
 * Event value carrying a thumbnail path and a file extension string. The private constructor
 * forces creation through newInstance, yet both fields stay public and writable.
 */
package com.dordeno.dorritro.eventbus;

import java.io.Serializable;

public class CloudExportingEvent implements Serializable {

    public String thumbPath;

    public String fileExtStr;

    private CloudExportingEvent(String thumbPath, String fileExtStr) {
        this.thumbPath = thumbPath;
        this.fileExtStr = fileExtStr;
    }

    public static CloudExportingEvent newInstance(String thumbPath, String fileExtStr) {
        return new CloudExportingEvent(thumbPath, fileExtStr);
    }
}
