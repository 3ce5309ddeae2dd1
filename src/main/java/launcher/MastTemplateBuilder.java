/*
 * Gathers a photo template's launch settings through chainable setters, then start passes them all
 * in one call to the gallery service looked up from ModuleServiceMgr and tells the listener
 * position 0. The setters may run in any order, but the template must be set before start, because
 * start reads its image count.
 */
package launcher;

import android.app.Activity;

import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.MaterialInfo;
import com.lorlavia.mobile.tools.service.gallery.IGalleryService;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.lorlavia.mobile.tools.service.tool.gallery.GalleryOutParams;

import java.util.ArrayList;

/**
 * Starts a mast (photo) template: the gallery opens for its photos, with the template's preview
 * images as the given files; the listener hears when the gallery was opened.
 */
public class MastTemplateBuilder {

    public interface OnStartedListener {
        void onStarted(int position);
    }

    private GalleryOutParams gallery;
    private VidTemplate template;
    private String categoryId;
    private String categoryName;
    private String from;
    private ArrayList<String> files;

    public MastTemplateBuilder withGallery(GalleryOutParams gallery) {
        this.gallery = gallery;
        return this;
    }

    public MastTemplateBuilder withTemplate(VidTemplate template) {
        this.template = template;
        return this;
    }

    public MastTemplateBuilder withCategoryId(String categoryId) {
        this.categoryId = categoryId;
        return this;
    }

    public MastTemplateBuilder withCategoryName(String categoryName) {
        this.categoryName = categoryName;
        return this;
    }

    public MastTemplateBuilder withFrom(String from) {
        this.from = from;
        return this;
    }

    public MastTemplateBuilder withFiles(ArrayList<String> files) {
        this.files = files;
        return this;
    }

    public void start(Activity activity, OnStartedListener listener) {
        // A null file list is swapped for an empty one. The number of photos asked for comes from
        // template.getTemplateImgLength(). The start index 0, the page name "preview_page" and the
        // last flag true are fixed for every launch.
        ModuleServiceMgr.getService(IGalleryService.class).openGalleryForTemplate(activity, null, null,
                new MaterialInfo(), gallery, files == null ? new ArrayList<>() : files,
                template.getTemplateImgLength(), IGalleryService.TemplateType.Mast, template, 0, categoryId,
                categoryName, "preview_page", null, from, true);
        // This runs as soon as the open call returns, always with 0, and does not wait for any
        // photos to be picked.
        listener.onStarted(0);
    }
}
