package com.dordeno.dorritro.eventbus_editor;

/**
 * Posted to close the open editor pages.
 */
public class CloseEditorEvent {
}
