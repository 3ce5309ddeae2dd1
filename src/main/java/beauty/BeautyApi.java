package beauty;

/**
 * The camera's beauty levels (0..100 each) that the preview and the recording apply.
 */
public interface BeautyApi {
    void setBeautyMode(int mode);

    void setEnhanceLevel(int level);

    void setDetailLevel(int level);

    void setWhiteLevel(int level);

    void setSmoothLevel(int level);

    void setSlimLevel(int level);
}
