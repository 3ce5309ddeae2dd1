package app.engine.config;

/**
 * How a segmented picture is cut to the template: the head box to aim at and the anchor point.
 */
public class PreprocessConfig {

    public boolean enabled;
    public Head head;
    public Anchor anchor;

    public static class Head {
        public int type;
        public int width;
        public int height;
        public int headSize;
    }

    public static class Anchor {
        public int x;
        public int y;
    }
}
