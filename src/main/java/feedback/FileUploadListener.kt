package feedback

/**
 * Progress and outcome of one feedback attachment upload, keyed by the upload's unique key.
 */
interface FileUploadListener {

    fun onUploadSuccess(uniqueKey: String?, url: String?)

    fun onUploadFailed(uniqueKey: String?, errCode: Int, errMsg: String?)

    fun onUploadProgress(uniqueKey: String?, progress: Int)
}
