/*
 * Downloads a template's media file, stamps a watermark on it and then saves and shares the
 * result, reporting each stage to the UI through showDownload. startDownload picks a file name
 * from the play URL's extension and starts the download service. When the download completes,
 * video and GIF templates go through a WatermarkExporter, while still images go through the
 * project engine's applyWatermark. Both paths end in the private saveImgOrVideo, which posts the
 * finished state, then runs the save and the share callback in that order. Download and export
 * callbacks may arrive off the main thread, so every LiveData write is launched on
 * Dispatchers.Main, and a failure at any stage posts the same error state through showFailure.
 */
package com.selterel.garvotia.module.tool.editor.misc.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import appcontext.AppContextHolder
import app.editor.engine.project.api.effect.ProjectApi
import app.editor.engine.project.api.effect.ProjectCallbacks
import app.project.export.WatermarkExporter
import editor.state.DownloadUiState
import app.base.media.debugLog
import com.dordeno.dorritro.router.ModuleServiceMgr
import com.dordeno.dorritro.utils.VideoUrlHelper
import com.lorlavia.mobile.common.service.download.IDownloadListener
import com.lorlavia.mobile.common.service.download.IDownloadService
import com.lorlavia.mobile.tools.service.engine.ExportType
import com.lorlavia.mobile.tools.service.template.VidTemplate
import com.selterel.garvotia.module.service.pay.IModulePayService
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import media.getFolderPath
import xiaoying.engine.clip.QEffect

class DownloadTemplateViewModel : ViewModel() {
    /**
     * Null until the first state is posted; every write is launched on the main thread because
     * LiveData.value may only be set there.
     */
    val showDownload = MutableLiveData<DownloadUiState?>(null)
    /**
     * Built on first use, which in this class is the still-image watermark path in
     * exportWithWatermark.
     */
    private val projectApi by lazy(projectApiProvider)
    val shareUriResult = MutableLiveData<ShareTemplateParams>()
    /**
     * Wall-clock millis taken just before the download request is sent; this class only writes it.
     */
    var startDownloadTime = 0L

    /**
     * Looked up once, when the view model is created, and may be null.
     */
    var payService: IModulePayService? =
        ModuleServiceMgr.getService(IModulePayService::class.java)

    /**
     * 处理引擎导出后的工作
     */
    private suspend fun exportWithWatermark(
        saveName: String,
        filePath: String,
        fileUrl: String,
        vidTemplate: VidTemplate,
        url: String,
        share: () -> Unit
    ) {
        // The template's own width and height size the watermark, not the measured size of the
        // downloaded file.
        val effectWidth = vidTemplate.width
        val effectHeight = vidTemplate.height
        // Writes into the download path under saveName. Only onComplete moves the flow on;
        // onSuccess does nothing, onFailed shows the error state, and onComplete hands
        // saveImgOrVideo the same output path it was given here.
        projectApi.applyWatermark(
            "assets_android://xiaoying/watermark/0x4C80000000080F81.xyt",
            effectWidth, effectHeight, filePath,
            AppContextHolder.getContext().getFolderPath(saveName) + File.separator + saveName, 0,
            object : ProjectCallbacks.ViewListener {
                override fun onStart() {}
                override fun onSuccess(effect: QEffect?) {}
                override fun onFailed(err: String?) {
                    showFailure(err)
                }
                override fun onComplete() {
                    saveImgOrVideo(
                        saveName,
                        AppContextHolder.getContext().getFolderPath(saveName) + File.separator + saveName,
                        fileUrl,
                        vidTemplate,
                        url,
                        share
                    )
                }
            }
        )
    }

    // 导出视频
    private suspend fun exportVideo(
        saveName: String,
        filePath: String,
        fileUrl: String,
        vidTemplate: VidTemplate,
        url: String,
        share: () -> Unit
    ) {
        val watermarkExporter = WatermarkExporter(
            AppContextHolder.getContext(),
            AppContextHolder.getContext().getFolderPath(saveName),
            filePath,
            "assets_android://xiaoying/watermark/0x4C80000000080F81.xyt",
            "assets_android://xiaoying/watermark/0x0100000000080F81.xyt"
        ).apply {
            setListener(object : WatermarkExporter.WatermarkExportListener {
                override fun onExportStart() {}
                override fun onExportCancel() {}
                // A null output file still posts the finished state but skips the save and the
                // share callback.
                override fun onExportFinish(outputFile: String?) {
                    // Posts completion with progress 100; the video flag comes from fileUrl's
                    // extension, so "clip.3GP" gives true because the match ignores case.
                    viewModelScope.launch(Dispatchers.Main) {
                        showDownload.value = DownloadUiState(
                            false,
                            true,
                            "",
                            fileUrl.endsWith(".mp4", true) || fileUrl.endsWith(".3gp", true),
                            100, false
                        )
                    }
                    outputFile?.let {
                        saveImgOrVideo(saveName, it, fileUrl, vidTemplate, url, share)
                    }
                }

                override fun onExportFail(error: String?) {
                    showFailure(error)
                }

                override fun onExportProgress(progress: Int) {}
            })
        }

        // GIF templates are exported as GIF; everything else uses the normal type. An export that
        // does not start shows the error state, as a failed one does.
        if (!watermarkExporter.export(if (vidTemplate.isCloudPictureGif) ExportType.gif else ExportType.normal)) {
            showFailure("")
        }
    }

    // Progress 0 with the error flag set.
    private fun showFailure(message: String?) {
        // Launched on Main so engine and exporter callbacks can call it from any thread; a null
        // message is shown as an empty string.
        viewModelScope.launch(Dispatchers.Main) {
            showDownload.value = DownloadUiState(false, false, message ?: "", false, 0, true)
        }
    }


    /**
     * 最后处理工作
     */
    private fun saveImgOrVideo(
        saveName: String,
        filePath: String,
        fileUrl: String,
        vidTemplate: VidTemplate,
        url: String,
        share: () -> Unit
    ) {
        // Two separate coroutines run here: the finished state is posted on Main while the
        // five-argument saveImgOrVideo overload runs on IO. share is called on Main only after
        // that call returns.
        viewModelScope.launch(Dispatchers.Main) {
            showDownload.value = DownloadUiState(
                false,
                true,
                "",
                fileUrl.endsWith(".mp4", true) || fileUrl.endsWith(".3gp", true),
                100, false
            )
        }
        viewModelScope.launch(Dispatchers.IO) {
            saveImgOrVideo(filePath, {}, saveName, vidTemplate, fileUrl)
            withContext(Dispatchers.Main) {
                share()
            }
        }
    }

    /**
     * 取消下载
     */
    fun cancelAllDownloads(key: String?) {
        // A null key does nothing and never looks up the download service.
        if (key != null) {
            ModuleServiceMgr.getService(IDownloadService::class.java)
                .cancelAllDownload(key)
        }
    }

    /**
     * 点击分享
     */
    fun shareTemplate(
        template: VidTemplate,
        type: String
    ) {
        // The work runs on IO, and the three-argument shareTemplate overload receives this view
        // model as its second argument.
        viewModelScope.launch(Dispatchers.IO) {
            shareTemplate(template, this@DownloadTemplateViewModel, type)
        }
    }

    companion object FolderHolder {
        // 临时文件夹
        private var folder: String = "/Moito/Template"
        /**
         * Resolved once, when the class is first loaded, from the app-specific external files
         * directory; Android's getExternalFilesDir returns null when shared storage is
         * unavailable.
         */
        private var directoryFolder: File? =
            AppContextHolder.getContext().getExternalFilesDir(folder)


        fun getDirectoryFolder(): File? {
            return directoryFolder
        }

        /**
         * Replaces the shared folder for every instance. startDownload reads it on each call, so a
         * change affects only downloads started afterwards.
         */
        fun setDirectoryFolder(directoryFolder: File?) {
            this.directoryFolder = directoryFolder
        }
    }

    fun startDownload(vidTemplate: VidTemplate, share: () -> Unit) {
        // 下载模版素材
        val downloadService = ModuleServiceMgr.getService(
            IDownloadService::class.java
        )

        // May be null, in which case every extension check below fails and the suffix falls back
        // to ".png".
        val downloadUrl = VideoUrlHelper.getPlayUrl(vidTemplate)

        val downloadVideo = downloadUrl?.endsWith(".mp4", true) == true
                || downloadUrl?.endsWith(".3gp", true) == true

        // keep the extension of the remote file, images default to .png
        val suffix = if (downloadUrl?.endsWith(".mp4", true) == true) {
            ".mp4"
        } else if (downloadUrl?.endsWith(".3gp", true) == true) {
            ".3gp"
        } else if (downloadUrl?.endsWith(".webp", true) == true) {
            ".webp"
        } else {
            ".png"
        }

        // For a URL ending in ".WEBP", the suffix is ".webp" and the name becomes "Template_"
        // followed by the current millis and ".webp".
        val saveName = "Template_" + System.currentTimeMillis() + suffix
        startDownloadTime = System.currentTimeMillis()
        // The file lands in directoryFolder plus a trailing slash, under saveName. Failure,
        // progress and pause callbacks switch to Main before touching UI state, while completion
        // moves to IO for the export.
        downloadService.downloadFile(
            downloadUrl,
            saveName,
            directoryFolder?.absolutePath + "/",
            object : IDownloadListener {

                // The failure code is dropped; only the message, or an empty string, reaches
                // onDownloadFailed.
                override fun onDownloadFailed(fileID: String, code: Int, msg: String?) {
                    viewModelScope.launch(Dispatchers.Main) {
                        this@DownloadTemplateViewModel.onDownloadFailed(msg ?: "")
                    }

                }

                override fun onDownloadComplete(
                    fileUrl: String,
                    url: String,
                    filePath: String,
                    currentSize: Long
                ) {
                    debugLog(url, "====downloadTemplate")
                    viewModelScope.launch(Dispatchers.IO) {
                        // The branch is chosen by the saved file name, with the GIF flag taking
                        // precedence: a GIF template whose URL ends in ".webp" is saved as .webp
                        // yet still takes exportVideo, which exports it as GIF.
                        if (vidTemplate.isCloudPictureGif
                            || saveName.endsWith(".mp4", true)
                            || saveName.endsWith(".3gp", true)
                        ) {
                            exportVideo(saveName, filePath, fileUrl, vidTemplate, url, share)
                        } else {
                            exportWithWatermark(saveName, filePath, fileUrl, vidTemplate, url, share)
                        }
                    }
                }

                // The raw progress value is passed unchanged to the view model's
                // onDownloadProgress on Main.
                override fun onDownloadProgress(fileID: String, newProgress: Long) {
                    viewModelScope.launch(Dispatchers.Main) {
                        this@DownloadTemplateViewModel.onDownloadProgress(newProgress)
                    }
                }

                override fun onDownloadPause() {
                    viewModelScope.launch(Dispatchers.Main) {
                        this@DownloadTemplateViewModel.onDownloadPause()
                    }
                }
            }
        )
    }
}
