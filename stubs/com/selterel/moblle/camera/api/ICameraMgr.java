// Stand-in for the camera module's com.selterel.moblle.camera.api.ICameraMgr (no registry serves it): its states.
package com.selterel.moblle.camera.api;

public interface ICameraMgr {
    enum PreviewState {
        None, Ing
    }

    enum RecordState {
        None, Ing, Pausing
    }
}
