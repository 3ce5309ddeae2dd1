/*
 * Declares a single dismiss method for things that can be closed.
 */
package com.dordeno.dorritro.setting;

public interface Dismissible {

    public void dismiss();
}
