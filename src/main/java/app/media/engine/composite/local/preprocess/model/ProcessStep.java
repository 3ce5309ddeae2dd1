package app.media.engine.composite.local.preprocess.model;

import app.engine.config.PreprocessConfig;

/**
 * One step of a plan: which picture it takes (1-based index; 0 for every picture), the targets
 * run on it, the segmentation option, and how the result is cut to the template.
 */
public class ProcessStep extends PreprocessConfig {

    public int index;
    public ProcessTarget[] targets;
    public boolean hasSegOption;
    public SegOption segOption;

    public static class SegOption {
        /** 2: segment around the detected face. */
        public int mode;
    }
}
