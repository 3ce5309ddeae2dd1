// Stand-in for the native video engine's xiaoying.utils.QCaptureParameters (no registry serves it).
package xiaoying.utils;

public class QCaptureParameters {
    public boolean bCaptureFlag;
    public boolean bWithoutEffects;
    public String stringCaptureFile;
}
