/*
 * Installs a downloaded vvc template package, then sends the user either to photo selection or
 * straight to the template editor. Callers configure an instance through chained setters and then
 * call launch; the template must be set first because launch reads it immediately. For templates
 * that carry text but no image slots, launch prepares a bundled default image and skips the
 * gallery. Installation runs through the vvc editor service, whose callback stores the loaded
 * project in ProjectManager before choosing the next screen.
 */
package app.editor.project;

import android.app.Activity;

import app.common.util.AssetUtils;
import commonutils.storage.AppPaths;

import com.privatra.dorritro.library.commonutils.FileUtils;
import com.privatra.dorritro.library.commonutils.ToastUtils;
import com.dordeno.engine.component.vvc.vvcsdk.api.IVVCProject;
import com.dordeno.engine.component.vvc.vvcsdk.api.IVVCProjectLoadCallback;
import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.engine.IVvcEditorService;
import com.lorlavia.mobile.tools.service.gallery.IGalleryService;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService;
import com.lorlavia.mobile.tools.service.tool.gallery.GalleryOutParams;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * des：用于安装vvc模板工程，并进入相册或vvc编辑页
 */
public class TemplateOpener {
    /**
     * Required before launch, since getTxtContentCount and the zip path both read it without a
     * null check.
     */
    private VidTemplate template;

    private String categoryId;

    private ArrayList<String> imageList;

    private String sourceFrom;

    private String categoryName;

    private int fromPosition;

    /**
     * Filled only by launch on the text-only path; the editor branch copies its file list, and
     * that branch runs only when this path has set it.
     */
    private GalleryOutParams galleryParams;

    private HashSet<String> operations;

    public TemplateOpener() {
    }

    /**
     * Static accessors that take the instance; the install callback calls them with
     * TemplateOpener.this.
     */
    public static VidTemplate getTemplate(TemplateOpener opener) {
        return opener.template;
    }

    public static String getCategoryId(TemplateOpener opener) {
        return opener.categoryId;
    }

    public static String getCategoryName(TemplateOpener opener) {
        return opener.categoryName;
    }

    public static String getSourceFrom(TemplateOpener opener) {
        return opener.sourceFrom;
    }

    private int getTxtContentCount() {
        return template.getTxtContentList().size();
    }

    /**
     * Each setter stores its argument as given and returns this, so calls can be chained.
     */
    public TemplateOpener setFromPosition(int fromPos) {
        this.fromPosition = fromPos;
        return this;
    }


    public TemplateOpener setCategoryId(String categoryId) {
        this.categoryId = categoryId;
        return this;
    }

    public TemplateOpener setCategoryName(String categoryName) {
        this.categoryName = categoryName;
        return this;
    }

    public TemplateOpener setImageList(ArrayList<String> defaultImageList) {
        this.imageList = defaultImageList;
        return this;
    }

    public TemplateOpener setSourceFrom(String from) {
        this.sourceFrom = from;
        return this;
    }

    public TemplateOpener setOperations(HashSet<String> opration) {
        this.operations = opration;
        return this;
    }

    public TemplateOpener setTemplate(VidTemplate vidTemplate) {
        this.template = vidTemplate;
        return this;
    }

    public void launch(final Activity activity, final ProgressCallback callback) {
        boolean useDefPhoto = false;
        // Example: two text entries and an image length of 0 take the default-image path, while
        // zero text entries or any image slot lead to the gallery instead.
        int txtCount = getTxtContentCount();
        if (txtCount > 0 && this.template.getTemplateImgLength() < 1) {
            // 纯文字模板：使用内置的默认图片，必要时从 assets 拷贝
            String defImagePath = FileUtils.getDefaultDirectory() + File.separator + "default_image.png";
            // Creates the default directory first so the asset copy has somewhere to write.
            if (!new File(FileUtils.getDefaultDirectory()).exists())
                FileUtils.createDir(FileUtils.getDefaultDirectory());
            if (new File(defImagePath).exists()) {
                ArrayList<String> list = new ArrayList<>();
                list.add(defImagePath);
                galleryParams = new GalleryOutParams(list, true, useDefPhoto);
            } else {
                // On the first run the image is copied out of the app assets; later runs reuse the
                // file already on disk.
                AssetUtils.copyAssetToFile("default_image.png", defImagePath, activity.getAssets());
                ArrayList<String> list = new ArrayList<>();
                list.add(defImagePath);
                galleryParams = new GalleryOutParams(list, true, useDefPhoto);
            }
            useDefPhoto = true;
        }
        // 获取下载好的vvc模板压缩包路径
        String zipPath = AppPaths.rootDir +
                AppPaths.TEMPLATE_DIR +
                template.getTtid().concat(".vvc");

        // The package path is rootDir, then TEMPLATE_DIR, then the ttid with .vvc appended, so a
        // ttid of abc ends in abc.vvc. If the service is not registered, launch returns without
        // installing anything or notifying anyone.
        IVvcEditorService service = ModuleServiceMgr.getService(IVvcEditorService.class);
        if (null != service) {
            // A final copy of the flag, needed because the anonymous callback can capture only
            // effectively final locals and useDefPhoto is reassigned above.
            final boolean hasDefaultImageCopy = useDefPhoto;
            service.installSharePrjZip(activity,
                    zipPath,
                    template.getTtid(),
                    template.getDownurl(),
                    new IVVCProjectLoadCallback() {
                        @Override
                        public void onSuccess(IVVCProject ivvcProject) {
                            // The project is cached before its path is checked, so ProjectManager
                            // keeps it even when the path is null and the install is reported as
                            // failed.
                            ProjectManager.getInstance().setVvcProject(ivvcProject);
                            if (ivvcProject.getProjectPath() != null) {
                                // Progress is reported only once, as 0, after the project has a
                                // path.
                                if (callback != null)
                                    callback.onProgress(0);
                                if (!hasDefaultImageCopy) {//没有使用默认图，进入相册选图
                                    // The gallery opens with an empty selection and is limited to
                                    // the project's operable count.
                                    ModuleServiceMgr.getService(IGalleryService.class).openVvcGalleryForResult(
                                            activity,
                                            null,
                                            new ArrayList<String>(),
                                            ivvcProject.getCanOperateCount(),
                                            getTemplate(TemplateOpener.this),
                                            getCategoryId(TemplateOpener.this),
                                            getCategoryName(TemplateOpener.this),
                                            0,
                                            "preview_page",
                                            getSourceFrom(TemplateOpener.this),
                                            true);
                                } else {//使用默认图直接进入编辑页面
                                    // Passes a new list copied from galleryParams, so the editor
                                    // does not share the stored list.
                                    ModuleServiceMgr.getService(IEditorService.class)
                                            .openVvcTemplateEditor(
                                                    activity,
                                                    getTemplate(TemplateOpener.this),
                                                    getCategoryId(TemplateOpener.this),
                                                    getCategoryName(TemplateOpener.this),
                                                    new ArrayList<>(galleryParams.files),
                                                    getSourceFrom(TemplateOpener.this)
                                            );
                                }
                            } else {
                                ToastUtils.showToastMessage(activity, "install failed");
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            // Install errors only show a toast, and the progress callback is not
                            // called.
                            ToastUtils.showToastMessage(activity, "install error");
                        }
                    });
        }
    }


    public interface ProgressCallback {
        void onProgress(int process);
    }
}
