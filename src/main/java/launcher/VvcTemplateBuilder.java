package launcher;

import android.app.Activity;

import com.lorlavia.mobile.tools.service.template.VidTemplate;

import app.editor.project.TemplateOpener;

/**
 * Starts a VVC template through TemplateOpener: the downloaded .vvc is installed as a project, and
 * the VVC gallery opens for as many media as the project takes; the listener hears when it was
 * opened.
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
        new TemplateOpener().setTemplate(template).setCategoryId(categoryId).setCategoryName(categoryName)
                .setSourceFrom(from).launch(activity, listener::onStarted);
    }
}
