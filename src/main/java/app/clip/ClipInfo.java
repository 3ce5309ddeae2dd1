/*
 * Holds the name, size and start and end points of one clip; every field starts null until the
 * caller assigns it.
 */
package app.clip;

import xiaoying.utils.QPoint;
import xiaoying.utils.QSize;

public class ClipInfo {
    public String name;
    public QSize size;
    public QPoint startPoint;
    public QPoint endPoint;

    public ClipInfo() {
        name = null;
        size = null;
        startPoint = null;
        endPoint = null;
    }
}
