/*
 * Builds selection strings and matching argument lists for MediaStore queries, wrapped in a
 * QueryBuilder. The create helpers pass null for unused fields and false for fuzzy matching into
 * buildQuery. appendSelection lets a caller add more conditions to a built query afterwards. Each
 * condition's placeholder and its argument are added together, so their order stays aligned.
 */
package c.u.e.b.r.storage;

import androidx.annotation.RequiresApi;

import kotlin.Metadata;
import kotlin.jvm.JvmOverloads;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * detail: MediaStore 数据库查询 builder 工具
 */
public final class MediaQueryKt {

    /**
     * Adds one condition and one argument; selection must carry its own ? placeholder. needAddPre
     * should be true when the builder already holds a condition; otherwise the new one is joined
     * without an and.
     */
    public static final void appendSelection(@NotNull QueryBuilder $this$append, @NotNull String selection, @NotNull String args, boolean needAddPre) {
        Intrinsics.checkNotNullParameter($this$append, "$this$append");
        Intrinsics.checkNotNullParameter(selection, "selection");
        Intrinsics.checkNotNullParameter(args, "args");
        $this$append.getSelection().append((needAddPre ? " and " : " ") + ' ' + selection);
        $this$append.getArgs().add(args);
    }

    @RequiresApi(api = 29)
    @JvmOverloads
    @NotNull
    public static final QueryBuilder createEmptyQuery() {
        // All fields are null, so the selection and the argument list are both empty.
        return buildQuery(null, null, null, null, false);
    }

    @RequiresApi(api = 29)
    @JvmOverloads
    @NotNull
    public static final QueryBuilder createQueryByDisplayName(@Nullable String displayName) {
        return buildQuery(displayName, null, null, null, false);
    }

    @RequiresApi(api = 29)
    @JvmOverloads
    @NotNull
    public static final QueryBuilder createQueryByDisplayNameAndPath(@Nullable String displayName, @Nullable String relativePath) {
        return buildQuery(displayName, relativePath, null, null, false);
    }

    @RequiresApi(api = 29)
    @JvmOverloads
    @NotNull
    public static final QueryBuilder createQueryByDisplayNamePathAndMimeType(@Nullable String displayName, @Nullable String relativePath, @Nullable String mineType) {
        return buildQuery(displayName, relativePath, mineType, null, false);
    }

    @RequiresApi(api = 29)
    @JvmOverloads
    @NotNull
    public static final QueryBuilder createQueryWithTitle(@Nullable String displayName, @Nullable String relativePath, @Nullable String mineType, @Nullable String title) {
        return buildQuery(displayName, relativePath, mineType, title, false);
    }

    // Non-blank values become "column = ?" (or "like ?") conditions joined by " and "; relative_path is added last
    @RequiresApi(api = 29)
    @JvmOverloads
    @NotNull
    public static final QueryBuilder buildQuery(@Nullable String displayName, @Nullable String relativePath, @Nullable String mineType, @Nullable String title, boolean isFuzzy) {
        // With isFuzzy the values are passed unchanged, so any LIKE wildcards must already be in
        // them.
        String symbolLike = isFuzzy ? " like " : " = ";
        StringBuilder selection = new StringBuilder();
        List<String> args = new ArrayList<>();
        // Set once any earlier condition was written, so later ones get an and prefix.
        boolean needAddPre = false;
        if (!(displayName == null || StringsKt.isBlank(displayName))) {
            selection.append("_display_name " + symbolLike + " ? ");
            args.add(displayName);
            needAddPre = true;
        }
        if (!(mineType == null || StringsKt.isBlank(mineType))) {
            selection.append((needAddPre ? " and " : " ") + "mime_type " + symbolLike + " ? ");
            args.add(mineType);
            needAddPre = true;
        }
        if (!(title == null || StringsKt.isBlank(title))) {
            selection.append((needAddPre ? " and " : " ") + "title " + symbolLike + " ? ");
            args.add(title);
            needAddPre = true;
        }
        // Example: displayName a.jpg and relativePath DCIM/ with isFuzzy false give "_display_name
        // =  ?  and relative_path  =  ? " and args [a.jpg, DCIM/].
        if (!(relativePath == null || StringsKt.isBlank(relativePath))) {
            selection.append((needAddPre ? " and " : " ") + "relative_path " + symbolLike + " ? ");
            // needAddPre is not updated here because no condition follows.
            args.add(relativePath);
        }
        return new QueryBuilder(selection, args);
    }
}
