package com.dordeno.dorritro.eventbus_editor;

/**
 * Posted when a made video is being uploaded, so that the camera lets go of its resources.
 */
public class OnUploadEvent {
}
