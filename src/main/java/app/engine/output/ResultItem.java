package app.engine.output;

import xiaoying.utils.QPoint;
import xiaoying.utils.QSize;

/**
 * One pre-processing result for a source image: the mask file with its size, anchor point and the
 * anchor's offset inside the mask.
 */
public class ResultItem {
    public String path;
    public QSize size;
    public QPoint point;
    public QPoint offset;
}
