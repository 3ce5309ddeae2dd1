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
@Metadata(bv = {1, 0, 3}, d1 = "\0\u001e\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0010\u000b\n\u0002\b\u000b\b\u00c6\u0002\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\u0010\u0010\u0011J+\u0010\b\u001a\u00020\u00072\u0006\u0010\u0003\u001a\u00020\u00022\u0006\u0010\u0005\u001a\u00020\u00042\n\b\u0002\u0010\u0006\u001a\u0004\u0018\u00010\u0004H\u0007\u00a2\u0006\u0004\b\b\u0010\tJ-\u0010\u000b\u001a\u00020\u00072\u0006\u0010\u0005\u001a\u00020\u00042\b\b\u0002\u0010\n\u001a\u00020\u00042\n\b\u0002\u0010\u0006\u001a\u0004\u0018\u00010\u0004H\u0007\u00a2\u0006\u0004\b\u000b\u0010\fJ-\u0010\r\u001a\u00020\u00072\u0006\u0010\u0005\u001a\u00020\u00042\b\b\u0002\u0010\n\u001a\u00020\u00042\n\b\u0002\u0010\u0006\u001a\u0004\u0018\u00010\u0004H\u0007\u00a2\u0006\u0004\b\r\u0010\fJ#\u0010\u000e\u001a\u00020\u00072\u0006\u0010\u0005\u001a\u00020\u00042\n\b\u0002\u0010\u0006\u001a\u0004\u0018\u00010\u0004H\u0007\u00a2\u0006\u0004\b\u000e\u0010\u000f\u00a8\u0006\u0012", d2 = {"Lc/u/e/b/r/f0/c;", "", "Landroid/content/Context;", "context", "", "srcPath", "secDir", "", "i", "(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;)Z", "parentDir", "c", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Z", "m", "f", "(Ljava/lang/String;Ljava/lang/String;)Z", "<init>", "()V", "base_utils_release"}, k = 1, mv = {1, 4, 2})
public final class FileExporter {

    @NotNull
    public static final FileExporter INSTANCE = new FileExporter();

    private FileExporter() {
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
            return FilesKt__UtilsKt.copyRecursively$default(new File(srcPath), new File(path), false, null, 6, null);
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
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        Intrinsics.checkNotNullExpressionValue(file, "Environment.getExternalS\u2026ment.DIRECTORY_DOWNLOADS)");
        String path = file.getAbsolutePath();
        if (path != null) {
            if (secDir != null) {
                path = path + secDir;
            }
            return FilesKt__UtilsKt.copyRecursively$default(new File(srcPath), new File(path), false, null, 6, null);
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
        File file = context.getExternalFilesDir(null);
        if (file != null) {
            String path = file.getAbsolutePath();
            if (path != null) {
                if (secDir != null) {
                    path = path + secDir;
                }
                return FilesKt__UtilsKt.copyRecursively$default(new File(srcPath), new File(path), false, null, 6, null);
            }
        }
        return false;
    }

    @JvmOverloads
    public final boolean copyToDcim(@NotNull String srcPath) throws IOException {
        return copyToExternalPublicDirectory(srcPath, Environment.DIRECTORY_DCIM, null);
    }

    @JvmOverloads
    public final boolean copyToDcimIn(@NotNull String srcPath, @NotNull String parentDir) throws IOException {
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
            return FilesKt__UtilsKt.copyRecursively$default(new File(srcPath), new File(path), false, null, 6, null);
        } else {
            return false;
        }
    }
}
