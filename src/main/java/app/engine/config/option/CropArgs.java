package app.engine.config.option;

/**
 * Smart-crop options of a template rule: the crop mode, the target size, whether the box may
 * be padded, and the ratio flag handed to the cropper.
 */
public class CropArgs {

    public int mode;
    public int width;
    public int height;
    public boolean padding;
    public int ratio;
}
