// Stand-in for the camera module's com.selterel.moblle.camera.api.basic.BasicApi (no registry serves it): the
// camera's open/close calls.
package com.selterel.moblle.camera.api.basic;

public interface BasicApi {
    void reopenCamera();
}
