package cameraui;

/**
 * The camera screen's confirmations: dropping the recorded clips, and removing the music.
 */
public interface DialogTool {
    void showEditDialog();

    void dismissEdit(Runnable runnable);

    void dismissEditNow();

    void showMusicDialog();

    void dismissMusic(Runnable runnable);

    void dismiss();
}
