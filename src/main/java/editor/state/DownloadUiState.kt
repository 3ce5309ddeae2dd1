package editor.state

/**
 * What the download progress dialog shows: loading (isCompleted while the download or export
 * runs), done (isFinished), an error text, whether the saved file is a video, the percent and
 * whether the download stopped.
 */
data class DownloadUiState(
    val isCompleted: Boolean,
    val isFinished: Boolean,
    val error: String,
    val video: Boolean = false,
    val progress: Int = 0,
    val isCanceled: Boolean = false
) {
    constructor(isCompleted: Boolean, isFinished: Boolean, error: String, downloadProgress: Int) :
        this(isCompleted, isFinished, error, false, downloadProgress, false)
}
