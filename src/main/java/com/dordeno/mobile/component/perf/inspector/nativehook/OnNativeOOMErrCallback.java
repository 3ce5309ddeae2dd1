/*
 * Receives native allocation failures as a byte size or as message text.
 */
package com.dordeno.mobile.component.perf.inspector.nativehook;

public interface OnNativeOOMErrCallback {
    void onAllocError(int allocSizeByte);
    void onErrorMessage(String msg);
}
