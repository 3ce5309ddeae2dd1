package homeevent;

/**
 * Asks the home page to show its reward pop-up.
 */
public class HomeShowPopEvent {
}
