package editorevents;

/**
 * Posted to close the editor page opened before this one.
 */
public class ClosePreEditorPageEvent {
}
