/*
 * Mutable holder of a video's width, height, duration, frame rate and mode, with no validation.
 */
package app.player.model.params;

public class VideoParams {

    public  int width, height, duration, fps, mode;

    public VideoParams() {

    }

    public VideoParams(int w, int h, int duration, int fps, int mode) {
        this.width = w;
        this.height = h;
        this.duration = duration;
        this.fps = fps;
        this.mode = mode;
    }
}
