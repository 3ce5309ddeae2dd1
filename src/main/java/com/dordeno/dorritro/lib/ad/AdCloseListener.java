/*
 * Single-method callback, onAdClose, for close notices given to AdClient.setCloseListener.
 */
package com.dordeno.dorritro.lib.ad;

public interface AdCloseListener {

    void onAdClose();

}
