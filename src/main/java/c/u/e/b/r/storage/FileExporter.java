/*
 * Copies a file or a directory tree from a given path into a shared external public directory, the
 * Downloads directory, or the app's own external files directory. The short entry points only
 * supply a fixed directory or a null sub path, then delegate to one of four methods. Those four
 * resolve the base directory, append the optional sub path, choose the final target with
 * exportTarget and run Kotlin's recursive copy. No state is shared, so calls may come in any order
 * through the INSTANCE singleton.
 */
package c.u.e.b.r.storage;

import android.content.Context;
import android.os.Environment;

import kotlin.Metadata;
import kotlin.jvm.JvmOverloads;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.IOException;

import kotlin.io.FilesKt__UtilsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * detail: 文件导出到公共分区工具
 */
public final class FileExporter {

    /**
     * Single shared instance; the constructor is private, so callers go through this field.
     */
    @NotNull
    public static final FileExporter INSTANCE = new FileExporter();

    private FileExporter() {
    }

    /**
     * A file copied onto an existing directory lands inside it under its own name; otherwise the
     * path itself is the target. Example: src /x/a.mp3 with path .../Music, an existing directory,
     * gives .../Music/a.mp3. With secDir "Sub" the path becomes .../MusicSub, and if that does not
     * exist, a.mp3 is written as a file named MusicSub.
     */
    private static File exportTarget(File src, String path) {
        File target = new File(path);
        return src.isFile() && target.isDirectory() ? new File(target, src.getName()) : target;
    }

    @JvmOverloads
    public final boolean copyToMusic(@NotNull String srcPath) throws IOException {
        return copyToPublicDirectoryWithSubDir(srcPath, Environment.DIRECTORY_MUSIC, null);
    }

    @JvmOverloads
    public final boolean copyToPublicDirectory(@NotNull String srcPath, @NotNull String parentDir) throws IOException {
        return copyToPublicDirectoryWithSubDir(srcPath, parentDir, null);
    }

    @JvmOverloads
    public final boolean copyToPublicDirectoryWithSubDir(@NotNull String srcPath, @NotNull String parentDir, @Nullable String secDir) throws IOException {
        // A null argument throws here, before any storage lookup.
        Intrinsics.checkNotNullParameter(srcPath, "srcPath");
        Intrinsics.checkNotNullParameter(parentDir, "parentDir");
        File file = Environment.getExternalStoragePublicDirectory(parentDir);
        Intrinsics.checkNotNullExpressionValue(file, "Environment.getExternalS\u2026ublicDirectory(parentDir)");
        String path = file.getAbsolutePath();
        if (path != null) {
            // secDir is appended to the directory path as given, without a separator
            if (secDir != null) {
                path = path + secDir;
            }
            // Copies with overwrite turned off, so an existing file at the target is not replaced;
            // failures go to the library's default error handler.
            return FilesKt__UtilsKt.copyRecursively$default(new File(srcPath), exportTarget(new File(srcPath), path), false, null, 6, null);
        } else {
            return false;
        }
    }

    @JvmOverloads
    public final boolean copyToDownloads(@NotNull String srcPath) throws IOException {
        return copyToDownloadsWithSubDir(srcPath, null);
    }

    @JvmOverloads
    public final boolean copyToDownloadsWithSubDir(@NotNull String srcPath, @Nullable String secDir) throws IOException {
        Intrinsics.checkNotNullParameter(srcPath, "srcPath");
        // Same steps as copyToPublicDirectoryWithSubDir, with the directory fixed to Downloads.
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        Intrinsics.checkNotNullExpressionValue(file, "Environment.getExternalS\u2026ment.DIRECTORY_DOWNLOADS)");
        String path = file.getAbsolutePath();
        if (path != null) {
            if (secDir != null) {
                path = path + secDir;
            }
            return FilesKt__UtilsKt.copyRecursively$default(new File(srcPath), exportTarget(new File(srcPath), path), false, null, 6, null);
        } else {
            return false;
        }
    }

    @JvmOverloads
    public final boolean copyToAppExternal(@NotNull Context context, @NotNull String srcPath) throws IOException {
        return copyToAppExternalWithSubDir(context, srcPath, null);
    }

    @JvmOverloads
    public final boolean copyToAppExternalWithSubDir(@NotNull Context context, @NotNull String srcPath, @Nullable String secDir) throws IOException {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(srcPath, "srcPath");
        // getExternalFilesDir(null) gives the app-specific root and is null when external storage
        // is not available, which ends in false.
        File file = context.getExternalFilesDir(null);
        if (file != null) {
            String path = file.getAbsolutePath();
            if (path != null) {
                if (secDir != null) {
                    path = path + secDir;
                }
                return FilesKt__UtilsKt.copyRecursively$default(new File(srcPath), exportTarget(new File(srcPath), path), false, null, 6, null);
            }
        }
        // Returned when either the directory or its absolute path is missing.
        return false;
    }

    @JvmOverloads
    public final boolean copyToDcim(@NotNull String srcPath) throws IOException {
        // Goes through copyToExternalPublicDirectory, which follows the same steps as
        // copyToPublicDirectoryWithSubDir.
        return copyToExternalPublicDirectory(srcPath, Environment.DIRECTORY_DCIM, null);
    }

    @JvmOverloads
    public final boolean copyToDcimIn(@NotNull String srcPath, @NotNull String parentDir) throws IOException {
        // parentDir replaces DCIM entirely, so any public directory name can be given here.
        return copyToExternalPublicDirectory(srcPath, parentDir, null);
    }

    @JvmOverloads
    public final boolean copyToExternalPublicDirectory(@NotNull String srcPath, @NotNull String parentDir, @Nullable String secDir) throws IOException {
        Intrinsics.checkNotNullParameter(srcPath, "srcPath");
        Intrinsics.checkNotNullParameter(parentDir, "parentDir");
        File file = Environment.getExternalStoragePublicDirectory(parentDir);
        Intrinsics.checkNotNullExpressionValue(file, "Environment.getExternalS\u2026ublicDirectory(parentDir)");
        String path = file.getAbsolutePath();
        if (path != null) {
            if (secDir != null) {
                path = path + secDir;
            }
            return FilesKt__UtilsKt.copyRecursively$default(new File(srcPath), exportTarget(new File(srcPath), path), false, null, 6, null);
        } else {
            return false;
        }
    }
}
