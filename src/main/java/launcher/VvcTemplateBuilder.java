package launcher;

import android.app.Activity;

import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.gallery.IGalleryService;
import com.lorlavia.mobile.tools.service.template.VidTemplate;

/**
 * Starts a VVC template: the VVC gallery opens for as many media as the template takes; the
 * listener hears when it was opened.
 */
public class VvcTemplateBuilder {

    public interface OnStartedListener {
        void onStarted(int index);
    }

    private VidTemplate template;
    private String categoryId;
    private String categoryName;
    private String from;

    public VvcTemplateBuilder withTemplate(VidTemplate template) {
        this.template = template;
        return this;
    }

    public VvcTemplateBuilder withCategoryId(String categoryId) {
        this.categoryId = categoryId;
        return this;
    }

    public VvcTemplateBuilder withCategoryName(String categoryName) {
        this.categoryName = categoryName;
        return this;
    }

    public VvcTemplateBuilder withFrom(String from) {
        this.from = from;
        return this;
    }

    public void start(Activity activity, OnStartedListener listener) {
        ModuleServiceMgr.getService(IGalleryService.class).openVvcGalleryForResult(activity, null, null,
                template.getTemplateImgLength(), template, categoryId, categoryName, 0, "preview_page", from, true);
        listener.onStarted(0);
    }
}
