// Stand-in for the media-recorder engine's camera engine com.mediarecorder.engine.QBaseCamEngine (no registry serves
// it): there is no camera on this host.
package com.mediarecorder.engine;

public class QBaseCamEngine {
}
