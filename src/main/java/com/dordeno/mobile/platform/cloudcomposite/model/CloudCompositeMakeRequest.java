package com.dordeno.mobile.platform.cloudcomposite.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Asks the server to make a cloud template video from the uploaded pictures and texts.
 */
public class CloudCompositeMakeRequest implements Serializable {

    public String templateCode;
    public String templateRule;
    public String templateExtend;
    public String country;
    public String lang;
    public String fileType;
    public boolean forceMake;
    public List<Image> imageList;
    public Map<String, String> extraParams;

    /**
     * One uploaded picture: its address, the texts to show with it and its faces' centres.
     */
    public static class Image implements Serializable {
        public String imageUrl;
        public List<String> textList;
        public List<ImageFacePoint> facePoints;
    }

    public static class ImageFacePoint implements Serializable {
        public int centerX;
        public int centerY;

        public ImageFacePoint(int centerX, int centerY) {
            this.centerX = centerX;
            this.centerY = centerY;
        }
    }
}
