package app.upload.callback;

/**
 * 上传状态变更回调
 *
  */
public interface UploadStatusListener {

    /**
     * 上传进度回调
     *
     * @param taskKey  唯一任务标识
     * @param progress 当前进度
     */
    void onUploadProgress(String taskKey, int progress);

    /**
     * 上传成功回调
     *
     * @param taskKey 唯一任务标识
     * @param url     文件上传 URL
     */
    void onUploadSuccess(String taskKey, String url);

    /**
     * 上传失败回调
     *
     * @param taskKey 唯一任务标识
     * @param errCode 错误码
     * @param errMsg  错误信息
     */
    void onUploadFailed(String taskKey, int errCode, String errMsg);

}
