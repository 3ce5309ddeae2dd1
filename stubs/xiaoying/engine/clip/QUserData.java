// Stand-in for the native video engine's xiaoying.engine.clip.QUserData (no registry serves it): a byte buffer.
package xiaoying.engine.clip;

public class QUserData {
    private final byte[] data;

    public QUserData(int length) {
        data = new byte[Math.max(0, length)];
    }

    public byte[] getUserData() {
        return data;
    }

    public int getUserDataLength() {
        return data.length;
    }
}
