package app.upload.callback;

import com.example.mobile.component.upload.UploadRequest;

/**
 * 任务状态变化通知
 *
 */
public interface TaskListener {

    /**
     * 任务状态发生变更
     *
     * @param taskKey 上传任务唯一标识
     * @param request 文件上传请求参数
     */
    void onTaskChanged(String taskKey, UploadRequest request);
}
