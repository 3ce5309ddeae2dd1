package app.base.media;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 3}, d1 = "\0\u0016\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\bf\u0018\u00002\u00020\u0001J\u0017\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0002H&\u00a2\u0006\u0004\b\u0005\u0010\u0006\u00a8\u0006\u0007", d2 = {"Lc/u/j/n/g;", "", "", "path", "Li/v1;", "a", "(Ljava/lang/String;)V", "module-base_release"}, k = 1, mv = {1, 5, 1})
public interface SaveCallback {
    void onFileSaved(@NotNull String path);
}
