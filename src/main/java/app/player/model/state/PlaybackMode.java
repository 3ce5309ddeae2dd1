/*
 * Integer constants for the idle, active and paused playback states.
 */
package app.player.model.state;

public class PlaybackMode {

    public static final int STATE_IDLE    = 0;
    public static final int STATE_ACTIVE  = 1;
    public static final int STATE_PAUSED  = 2;
}
