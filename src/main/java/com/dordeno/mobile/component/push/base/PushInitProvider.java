/*
 * Runs push setup when Android creates this provider, which happens as the app process starts and
 * before Application.onCreate, so PushInitializer gets a context without any call from app code.
 * The provider serves no data: each query, insert, update, delete and type request returns null or
 * 0.
 */
package com.dordeno.mobile.component.push.base;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lib.mobile.component.impl.push.init.PushInitializer;
import lib.mobile.component.impl.push.log.PushLog;

public class PushInitProvider extends ContentProvider {
    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        // The initializer runs before the log line, so the log marks a finished init; returning
        // true tells Android the provider loaded.
        PushInitializer.init(getContext());
        PushLog.log("PushInitProvider onCreate");
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs,
                        @Nullable String sortOrder) {
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }
}
