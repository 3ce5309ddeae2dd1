package com.dordeno.dorritro.ad;

import android.app.Activity;

import com.dordeno.dorritro.lib.ad.AdListener2;

import org.jetbrains.annotations.Nullable;

@kotlin.Metadata(bv = {}, d1 = {"\0\"\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\bf\u0018\u00002\u00020\u0001J\b\u0010\u0003\u001a\u00020\u0002H&J\u001c\u0010\t\u001a\u00020\b2\b\u0010\u0005\u001a\u0004\u0018\u00010\u00042\b\u0010\u0007\u001a\u0004\u0018\u00010\u0006H&J\b\u0010\n\u001a\u00020\bH&\u00a8\u0006\u000b"}, d2 = {"Lcom/dordeno/dorritro/ad/m;", "", "", "g", "Landroid/app/Activity;", "activity", "Lcom/dordeno/dorritro/lib/ad/k;", "listener", "Lkotlin/v1;", "c", "a", "module-base_release"}, k = 1, mv = {1, 7, 1})
public interface AdDisplayListener {

    boolean isAdAvailable();

    void show(@Nullable Activity activity, @Nullable AdListener2 listener);

    void release();
}
