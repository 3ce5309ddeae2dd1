// Stand-in for the monitoring library's com.dordeno.mobile.core.monitor.Business (no registry serves it).
// Only the constants the app reports are here; getValue gives the text sent, the constant's name.
package com.dordeno.mobile.core.monitor;

public enum Business {
    Upload, UserLogin, IAP, Export;

    public String getValue() {
        return name();
    }
}
