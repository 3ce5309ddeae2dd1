package data;

/**
 * The editor's engine data: for now the sizes of the stream, the player frame and the preview.
 */
public interface DataApi {

    SizeInfo getSizeInfo();
}
