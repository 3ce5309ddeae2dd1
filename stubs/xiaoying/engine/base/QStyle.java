// Stand-in for the native video engine's xiaoying.engine.base.QStyle (no registry serves it): opens a template file
// by its path only; the id is read from a hex file name (e.g. 0x0100000000000001.xyt), there is no thumbnail.
package xiaoying.engine.base;

import java.io.File;
import xiaoying.engine.QEngine;
import xiaoying.utils.QBitmap;

public class QStyle {
    public int categroyID;
    private String path;
    private long id;

    public static class QEffectPropertyInfo {
        public int id;
    }

    public static class QEffectPropertyData {
        public int mID;
    }

    public static class QExternalFileInfo {
        public int fileID;
        public long subTemplateID;
        public String fileName;
    }

    public static class QTemplateIDUtils {
        private static QEngine engine;

        public static void setEngine(QEngine value) {
            engine = value;
        }

        public static int getTemplateSubType(long templateId) {
            return (int) ((templateId >> 19) & 0x1F);
        }
    }

    /** No template property is known without the engine. */
    public static QEffectPropertyInfo[] getIEPropertyInfo(QEngine engine, long templateId) {
        return new QEffectPropertyInfo[0];
    }

    public int create(String templatePath, Object reserved, int flag) {
        if (templatePath == null || !new File(templatePath).exists()) {
            return 2;
        }
        path = templatePath;
        String name = new File(templatePath).getName();
        int dot = name.lastIndexOf('.');
        String base = (dot > 0 ? name.substring(0, dot) : name).toLowerCase();
        try {
            id = base.startsWith("0x") ? Long.parseUnsignedLong(base.substring(2), 16) : 0;
        } catch (NumberFormatException e) {
            id = 0;
        }
        return 0;
    }

    public int destroy() {
        path = null;
        return 0;
    }

    public long getID() {
        return id;
    }

    public String getTemplateName(int language) {
        return path == null ? null : new File(path).getName();
    }

    public QExternalFileInfo[] getExternalFileInfos() {
        return new QExternalFileInfo[0];
    }

    /** Templates carry no thumbnail here. */
    public int getThumbnail(QEngine engine, QBitmap bitmap) {
        return 2;
    }
}
