package com.dordeno.mobile.component.push.base;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lib.mobile.component.impl.push.init.PushInitializer;
import lib.mobile.component.impl.push.log.PushLog;

/**
 * Declared only so the platform creates it at app start; onCreate runs before
 * Application.onCreate, which is why push initialization happens here.
 */
public class PushInitProvider extends ContentProvider {
    /**
     * The provider serves no data: every query and write returns null or 0.
     */
    @Override
    public int delete(@NonNull Uri arg0, @Nullable String arg1, @Nullable String[] arg2) {
        return 0;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri arg0) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri arg0, @Nullable ContentValues arg1) {
        return null;
    }

    @Override
    public boolean onCreate() {
        PushInitializer.init(getContext());
        PushLog.log("PushInitProvider onCreate");
        // Returning true reports the provider as loaded.
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri arg0, @Nullable String[] arg1, @Nullable String arg2, @Nullable String[] arg3,
                        @Nullable String arg4) {
        return null;
    }

    @Override
    public int update(@NonNull Uri arg0, @Nullable ContentValues arg1, @Nullable String arg2, @Nullable String[] arg3) {
        return 0;
    }
}
