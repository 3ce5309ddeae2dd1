/*
 * Minimal playback contract: position, duration, pause, play and volume.
 */
package app.player.api;

public interface  Player2 {

    int getPosition();

    int getDuration();

    void pause();

    int play();

    void setVolume(int streamType);
}
