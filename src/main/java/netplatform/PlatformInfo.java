package netplatform;

/**
 * Gives the page/module value sent with each request (the X-MODULE field).
 */
public interface PlatformInfo {

    String getStringForHttpHeader();
}
