/*
 * Callback that receives one non-null path string through onPath.
 */
package com.dordeno.dorritro.kotlinext;

import org.jetbrains.annotations.NotNull;

public interface PathListener {
    void onPath(@NotNull String path);
}
