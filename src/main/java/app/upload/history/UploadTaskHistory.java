package app.upload.history;

/**
 * 上传任务历史记录
 *
 */
public class UploadTaskHistory {

    /**
     * 空闲状态
     */
    public static final int STATE_IDLE = 0;

    /**
     * 上传中
     */
    public static final int STATE_RUNNING = 4;

    /**
     * 上传完成
     */
    public static final int STATE_DONE = 5;

    /**
     * 历史ID
     */
    private int historyId;

    /**
     * 文件标识
     */
    private String uniqueKey = "";

    /**
     * 上传任务 ID
     */
    private int uploadId;

    /**
     * 创建时间
     */
    private long createTime;

    /**
     * 云厂商类型
     */
    private int cloudType;

    /**
     * 获取云厂商类型
     *
     * @return int
     */
    public int getCloudType() {
        return cloudType;
    }

    /**
     * 获取创建时间
     *
     * @return long
     */
    public long getCreateTime() {
        return createTime;
    }

    /**
     * 获取历史ID
     *
     * @return int
     */
    public int getHistoryId() {
        return historyId;
    }

    /**
     * 获取文件唯一标识
     *
     * @return String
     */
    public String getUniqueKey() {
        return uniqueKey;
    }

    /**
     * 获取上传任务 ID
     *
     * @return int
     */
    public int getUploadId() {
        return uploadId;
    }

    /**
     * 设置云厂商类型
     *
     * @param cloudType 云厂商类型值
     */
    public void setCloudType(int cloudType) {
        this.cloudType = cloudType;
    }

    /**
     * 设置创建时间
     *
     * @param createTime 创建时间戳
     */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * 设置历史ID
     *
     * @param historyId 历史ID
     */
    public void setHistoryId(int historyId) {
        this.historyId = historyId;
    }

    /**
     * 设置文件唯一标识
     *
     * @param uniqueKey 唯一键值
     */
    public void setUniqueKey(String uniqueKey) {
        this.uniqueKey = uniqueKey;
    }

    /**
     * 设置上传任务 ID
     *
     * @param uploadId 任务 ID
     */
    public void setUploadId(int uploadId) {
        this.uploadId = uploadId;
    }

    /**
     * 返回当前对象的字符串表示
     *
     * @return String
     */
    @Override
    public String toString() {
        return "UploadTaskHistory{" +
                "id=" + historyId +
                ", unique_key='" + uniqueKey + '\'' +
                ", upload_id=" + uploadId +
                ", createTime=" + createTime +
                ", cloud_type=" + cloudType +
                '}';
    }
}
