/*
 * Integer ids for bindable variables, counting up from 0; setVariable dispatches on them.
 */
package app.tool.editor;

public class BR {
    public static final int _all = 0;
    public static final int adType = _all + 1;
    public static final int isPro = adType + 1;
    public static final int isVideo = isPro + 1;
    public static final int progressValue = isVideo + 1;
}
