// Stand-in for the VVC SDK's com.dordeno.engine.component.vvc.vvcsdk.tools.VvcFileUtils (no registry serves it).
package com.dordeno.engine.component.vvc.vvcsdk.tools;

import java.io.File;
import java.util.List;

public class VvcFileUtils {
    /** A template (.xyt) file packed in a project. */
    public static boolean isVvcFile(File file) {
        return file != null && file.isFile() && file.getName().toLowerCase().endsWith(".xyt");
    }

    /** The bytes the given files take together. */
    public static long getDuplicateSize(List<File> files) {
        long size = 0;
        for (File file : files) {
            size += file.length();
        }
        return size;
    }
}
