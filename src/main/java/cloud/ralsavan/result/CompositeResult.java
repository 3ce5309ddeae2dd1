/*
 * Plain holder for a finished composite: local cover and video paths, a picture path, the remote
 * video URL and the duration, each set and read through accessors.
 */
package cloud.ralsavan.result;

public class CompositeResult {

    private String coverPath;
    private String videoPath;


    /**
     * 图片路径 地址
     */
    private String picturePath;

    /**
     * 合成后，视频地址（云端）
     */
    private String remoteVideoUrl;

    /**
     * 视频时长
     */
    private long duration;

    public CompositeResult() {
    }

    public String getCoverPath() {
        return coverPath;
    }

    /**
     * Stays 0 until setDuration is called.
     */
    public long getDuration() {
        return duration;
    }

    /**
     * Never returns null: an unset or null picture path comes back as an empty string, unlike the
     * other getters.
     */
    public String getPicturePath() {
        return (picturePath == null) ? "" : picturePath;
    }

    public String getRemoteVideoUrl() {
        return remoteVideoUrl;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setCoverPath(String coverImgUrl) {
        coverPath = coverImgUrl;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setPicturePath(String pictureUrl) {
        picturePath = pictureUrl;
    }

    public void setRemoteVideoUrl(String remoteVideoUrl) {
        this.remoteVideoUrl = remoteVideoUrl;
    }

    public void setVideoPath(String videoUrl) {
        this.videoPath = videoUrl;
    }
}
