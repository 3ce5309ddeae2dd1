// Stand-in for the VVC SDK's com.dordeno.engine.component.vvc.vvcsdk.tools.VvcArchive (no registry serves it):
// a .vvc is a zip holding the project file (.prj), its config (.json: the edit spec of each source key) and
// the project's media and templates.
package com.dordeno.engine.component.vvc.vvcsdk.tools;

import android.text.TextUtils;

import com.dordeno.engine.component.vvc.vvcsdk.model.project.SharePrjInfo;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class VvcArchive {
    /** Unpacks x.vvc into the folder x beside it and answers that folder, or null when it can't be read. */
    public static String unzipVvc(String vvcPath) {
        File dir = new File(vvcPath.substring(0, vvcPath.length() - ".vvc".length()));
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(vvcPath))) {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = zip.getNextEntry()) != null) {
                File target = new File(dir, entry.getName());
                if (!target.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    int n;
                    while ((n = zip.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        } catch (Exception e) {
            return null;
        }
        return dir.getPath();
    }

    /** Every file under the unpacked folder (none for an empty or missing path). */
    public static List<String> unzipFiles(String dirPath) {
        List<String> files = new ArrayList<>();
        if (!TextUtils.isEmpty(dirPath)) {
            collect(new File(dirPath), files);
        }
        return files;
    }

    private static void collect(File file, List<String> files) {
        File[] children = file.listFiles();
        if (children == null) {
            if (file.isFile()) {
                files.add(file.getPath());
            }
            return;
        }
        for (File child : children) {
            collect(child, files);
        }
    }

    /** The project's config (its .json file), or null when it has none or it can't be read. */
    public static SharePrjInfo parseConfig(List<String> files) {
        for (String path : files) {
            if (path.endsWith(".json")) {
                try (InputStream in = new FileInputStream(path)) {
                    JSONObject json = new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
                    SharePrjInfo info = new SharePrjInfo();
                    for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        info.editorSpecs.put(key, json.getInt(key));
                    }
                    return info;
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The project file (.prj) among the files, or null. */
    public static String findProjectPath(List<String> files) {
        for (String path : files) {
            if (path.endsWith(".prj")) {
                return path;
            }
        }
        return null;
    }
}
