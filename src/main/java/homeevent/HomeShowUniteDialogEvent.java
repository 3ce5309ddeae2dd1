package homeevent;

/**
 * Turns the home page's server-configured dialog on or off.
 */
public class HomeShowUniteDialogEvent {

    public final boolean show;

    private HomeShowUniteDialogEvent(boolean show) {
        this.show = show;
    }

    public static HomeShowUniteDialogEvent create(boolean show) {
        return new HomeShowUniteDialogEvent(show);
    }
}
