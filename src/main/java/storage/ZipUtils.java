package storage;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Adds files to a zip being written.
 */
public final class ZipUtils {

    private ZipUtils() {
    }

    /** Adds the file dir + name to the zip under its name. */
    public static void addToZip(String dir, String name, ZipOutputStream zip) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        try (InputStream in = new FileInputStream(dir + name)) {
            byte[] buffer = new byte[8192];
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                zip.write(buffer, 0, n);
            }
        }
        zip.closeEntry();
    }
}
