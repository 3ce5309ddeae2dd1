/*
 * Single-method callback that is fired when an ad is closed.
 */
package adclient;

public interface AdCloseListener {

    void onAdClosed();
}
