/*
 * Wraps a TemplateFileDao behind Kotlin suspend-style signatures: each method takes a Continuation
 * but calls the DAO synchronously on the calling thread and returns at once without suspending.
 * deleteFile and insertFile return Unit.INSTANCE after the DAO call, and findByTtid passes back
 * the DAO's entity, or null when no row has that ttid.
 */
package app.room;

import androidx.annotation.WorkerThread;

import com.selterel.garvotia.module.tool.editor.misc.room.FilePathEntity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TemplateFileRepository {
    @NotNull
    private final TemplateFileDao dao;

    public TemplateFileRepository(@NotNull TemplateFileDao templateFileDao) {
        // Throws at construction when the DAO is null, so later calls need no null check on it.
        Intrinsics.checkNotNullParameter(templateFileDao, "wordDao");
        this.dao = templateFileDao;
    }

    @Nullable
    @WorkerThread
    public final Object deleteFile(@NotNull FilePathEntity filePathEntity, @NotNull Continuation<? super Unit> continuation) {
        // Any exception from the DAO's transaction propagates to the caller unchanged.
        this.dao.deleteFile(filePathEntity);
        return Unit.INSTANCE;
    }

    @Nullable
    @WorkerThread
    public final Object insertFile(@NotNull FilePathEntity filePathEntity, @NotNull Continuation<? super Unit> continuation) {
        this.dao.insertFile(filePathEntity);
        return Unit.INSTANCE;
    }

    @Nullable
    @WorkerThread
    public final Object findByTtid(@NotNull String ttid, @NotNull Continuation<? super Unit> continuation) {
        return this.dao.query(ttid);
    }
}
