package app.media.engine.composite.local.preprocess.model;

import app.engine.config.ProcessParams;
import app.engine.config.option.CropArgs;

/**
 * One AI target of a step: its type (1/16 smart crop, 2 segmentation, 5/100 head segmentation,
 * 15 cloth segmentation, 13 face morphing), its parameters and, for a crop, the crop options.
 */
public class ProcessTarget extends ProcessParams {

    public int type;
    public CropArgs params;
}
