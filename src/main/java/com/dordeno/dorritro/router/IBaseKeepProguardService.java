package com.dordeno.dorritro.router;

/**
 * Marker for service interfaces that are looked up by name and must be kept from shrinking.
 */
public interface IBaseKeepProguardService {

    void onRelease();
}
