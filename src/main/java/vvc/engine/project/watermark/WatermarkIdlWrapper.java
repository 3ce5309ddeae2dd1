package vvc.engine.project.watermark;

/**
 * The watermark template id an export carries; 0 is none.
 */
public class WatermarkIdlWrapper {

    public final long watermarkId;

    public WatermarkIdlWrapper(long watermarkId) {
        this.watermarkId = watermarkId;
    }
}
