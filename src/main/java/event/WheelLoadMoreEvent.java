package event;

/**
 * Asks the template wheel to load its next page.
 */
public class WheelLoadMoreEvent {
}
