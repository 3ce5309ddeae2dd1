package core.extension.creation.engine.xyt;

/**
 * Where the xyt templates bundled with the app lie: under this folder of the app's assets.
 */
public final class XytAssets {

    public static final String ASSET_DIR = "xiaoying/";

    private XytAssets() {
    }
}
