package app.video.base.editor.api.basic;

/**
 * The engine's basic editing API, as an editor host hands it to its parts.
 */
public interface BasicEditorApi {
}
