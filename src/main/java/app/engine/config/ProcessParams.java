package app.engine.config;

/**
 * Parameters of one pre-processing target of a template rule: the source picture to use, the
 * cloth segmentation threshold and the head segmentation options.
 */
public class ProcessParams {

    public Source source;
    public Cloth cloth;
    public Head head;

    public static class Source {
        public String path;
        public int rotation;
    }

    public static class Cloth {
        public double threshold;
    }

    public static class Head {
        /** 1: the first head found, 2: the head at the user's point, else every head. */
        public int mode;
        public int headSize;
    }
}
