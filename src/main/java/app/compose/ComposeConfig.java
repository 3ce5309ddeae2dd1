/*
 * Holds one shared constant: the address of a web page with a hash route.
 */
package app.compose;

public class ComposeConfig {

    public static final String composeUrl = "http://hybrid.example/web/video-compose/dist/index.html#/";
}
