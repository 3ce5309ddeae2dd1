// Stand-in for the native video engine's xiaoying.utils.QColorSpace (no registry serves it).
package xiaoying.utils;

public class QColorSpace {
    public static final int QPAF_RGB32_A8R8G8B8 = 0x37;
}
