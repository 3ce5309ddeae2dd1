package qq;

/**
 * The settings of one crop session, kept by app.crop.CropSessionHolder.
 */
public class CropParams {
}
