package com.dordeno.dorritro.home.page.home;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {}, d1 = "\0\b\n\u0002\u0010\u000e\n\u0002\b\u0004\"\u0014\u0010\u0003\u001a\u00020\u00008\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u0001\u0010\u0002\u00a8\u0006\u0004", d2 = {"", "a", "Ljava/lang/String;", "TAG", "module-home_release"}, k = 2, mv = {1, 7, 1})
public final class HomeDataConstants {
    @NotNull
    public static final String TAG = "HomeDataModel";

}
