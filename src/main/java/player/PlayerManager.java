package player;

import com.google.android.exoplayer2.SimpleExoPlayer;

import appcontext.AppContextHolder;

/** Hands out the app's video players: ExoPlayer instances on the app's context. */
public class PlayerManager {
    private static final PlayerManager instance = new PlayerManager();
    private final PlayerProvider playerProvider = new PlayerProvider();

    public static PlayerManager getInstance() {
        return instance;
    }

    public PlayerProvider getPlayerProvider() {
        return playerProvider;
    }

    public static class PlayerProvider {
        /** A new player; its owner releases it. */
        public SimpleExoPlayer createPlayer() {
            return new SimpleExoPlayer.Builder(AppContextHolder.getContext()).build();
        }
    }
}
