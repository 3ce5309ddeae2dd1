/*
 * Flat snapshot of an UploadRequest and its nested TaskDetail, keyed by a task key. create builds
 * a record from a request, updateFrom refreshes an existing record from a newer request, and
 * applyTo copies the stored state back onto a request. The fileKey is recomputed from the file
 * path whenever the record is built or updated. createTime is stamped with the current time on
 * both of those paths, so it reflects the last write rather than first creation.
 */
package app.upload.history;

import android.text.TextUtils;

import com.example.mobile.component.upload.UploadRequest;
import app.util.file.FileUtils;

/**
 * 上传任务记录实体类
 *
 */
public class UploadTaskRecord {

    /**
     * 任务记录 ID
     */
    public long recordId;

    /**
     * 任务标识
     */
    public String taskKey;

    /**
     * 源文件路径
     */
    public String filePath;

    /**
     * 文件标识
     */
    public String fileKey;

    /**
     * 文件大小
     */
    public long fileSize;

    /**
     * 是否暂停
     */
    public boolean paused;

    /**
     * 是否完成
     */
    public boolean finished;

    /**
     * 是否可重试
     */
    public boolean retryable;

    /**
     * 上传 URL
     */
    public String uploadUrl;

    /**
     * Bucket 区域标识
     */
    public String region;

    /**
     * 分片大小
     */
    public long chunkSize;

    /**
     * 鉴权 Token
     */
    public String token;

    /**
     * 上传地址
     */
    public String endpoint;

    /**
     * 回调地址
     */
    public String callbackUrl;

    /**
     * 文件类型标记
     */
    public String fileType;

    /**
     * MIME 类型
     */
    public String mimeType;

    /**
     * 存储标识
     */
    public String storageKey;

    /**
     * 上传路径
     */
    public String uploadPath;

    /**
     * 备注
     */
    public String remark;

    /**
     * 是否使用 OSS
     */
    public boolean useOss;

    /**
     * 创建时间戳
     */
    public long createTime;

    /**
     * 根据上传请求创建任务记录
     *
     * @param taskKey 任务标识
     * @param request 上传请求信息
     * @return UploadTaskRecord
     */
    public static UploadTaskRecord create(String taskKey, UploadRequest request) {
        // Returns null rather than a partial record when the request, its taskDetail, or the task
        // key (null or empty) is missing, so callers must null-check the result.
        if (request == null || request.taskDetail == null || TextUtils.isEmpty(taskKey)) {
            return null;
        }
        UploadTaskRecord record = new UploadTaskRecord();
        record.taskKey = taskKey;
        record.filePath = request.filePath;
        // Empty string when the path is not an existing regular file, so a record for a missing
        // file carries no file key.
        record.fileKey = FileUtils.getFileKey(record.filePath);
        record.fileSize = request.fileSize;
        record.paused = request.paused;
        record.finished = request.finished;
        record.retryable = request.retryable;
        record.uploadUrl = request.uploadUrl;

        record.region = request.taskDetail.region;
        record.chunkSize = request.taskDetail.chunkSize;
        record.token = request.taskDetail.token;
        record.endpoint = request.taskDetail.endpoint;
        record.callbackUrl = request.taskDetail.callbackUrl;
        record.fileType = request.taskDetail.fileType;
        record.mimeType = request.taskDetail.mimeType;
        record.storageKey = request.taskDetail.storageKey;
        record.uploadPath = request.taskDetail.uploadPath;
        record.remark = request.taskDetail.remark;
        record.useOss = request.taskDetail.useOss;
        record.createTime = System.currentTimeMillis();
        return record;
    }

    /**
     * 将记录信息反向写回上传请求
     *
     * @param request 上传请求信息
     */
    public void applyTo(UploadRequest request) {
        // A null request is ignored. filePath, fileKey, taskKey, recordId and createTime are not
        // written back; only the transfer state and task detail are.
        if (request == null) {
            return;
        }
        request.fileSize = fileSize;
        request.paused = paused;
        request.finished = finished;
        request.retryable = retryable;
        request.uploadUrl = uploadUrl;
        // Replaces the request's taskDetail with a fresh object instead of editing the existing
        // one; useOss is set afterwards because this constructor call takes only the other ten
        // values.
        request.taskDetail = new UploadRequest.TaskDetail(
                region,
                chunkSize,
                token,
                endpoint,
                callbackUrl,
                fileType,
                mimeType,
                storageKey,
                uploadPath,
                remark);
        request.taskDetail.useOss = useOss;
    }

    /**
     * 使用最新的上传请求更新记录
     *
     * @param request 上传请求信息
     */
    public void updateFrom(UploadRequest request) {
        // Unlike create, this does no null checks: the request and its taskDetail must be
        // non-null. taskKey and recordId stay unchanged.
        filePath = request.filePath;
        fileKey = FileUtils.getFileKey(filePath);
        fileSize = request.fileSize;
        paused = request.paused;
        finished = request.finished;
        retryable = request.retryable;
        uploadUrl = request.uploadUrl;

        region = request.taskDetail.region;
        chunkSize = request.taskDetail.chunkSize;
        token = request.taskDetail.token;
        endpoint = request.taskDetail.endpoint;
        callbackUrl = request.taskDetail.callbackUrl;
        fileType = request.taskDetail.fileType;
        mimeType = request.taskDetail.mimeType;
        storageKey = request.taskDetail.storageKey;
        uploadPath = request.taskDetail.uploadPath;
        remark = request.taskDetail.remark;
        useOss = request.taskDetail.useOss;
        createTime = System.currentTimeMillis();
    }
}
