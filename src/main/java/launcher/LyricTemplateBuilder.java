/*
 * A fluent builder: each with method stores one value and returns this, and start() passes them
 * all in one call to the gallery service's openGalleryForTemplate. Unset values go through as
 * null, except the files, which become an empty list.
 */
package launcher;

import android.app.Activity;

import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.MaterialInfo;
import com.lorlavia.mobile.tools.service.gallery.IGalleryService;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.lorlavia.mobile.tools.service.tool.gallery.GalleryOutParams;
import com.lorlavia.mobile.tools.service.tool.music.MusicOutParams;

import java.util.ArrayList;

/**
 * Starts a lyric or beats template: the gallery opens for its photos (the given files picked
 * already) and carries the template's music on to the editor.
 */
public class LyricTemplateBuilder {

    private final Activity activity;
    private GalleryOutParams gallery;
    private MusicOutParams music;
    private VidTemplate template;
    private String categoryId;
    private String categoryName;
    private String from;
    /**
     * Paths of photos to show as already picked; null is allowed.
     */
    private ArrayList<String> files;

    public LyricTemplateBuilder(Activity activity) {
        this.activity = activity;
    }

    public LyricTemplateBuilder withGallery(GalleryOutParams gallery) {
        this.gallery = gallery;
        return this;
    }

    public LyricTemplateBuilder withMusic(MusicOutParams music) {
        this.music = music;
        return this;
    }

    public LyricTemplateBuilder withTemplate(VidTemplate template) {
        this.template = template;
        return this;
    }

    public LyricTemplateBuilder withCategoryId(String categoryId) {
        this.categoryId = categoryId;
        return this;
    }

    public LyricTemplateBuilder withCategoryName(String categoryName) {
        this.categoryName = categoryName;
        return this;
    }

    public LyricTemplateBuilder withFrom(String from) {
        this.from = from;
        return this;
    }

    public LyricTemplateBuilder withFiles(ArrayList<String> files) {
        this.files = files;
        return this;
    }

    /**
     * The template is read with no null check, so withTemplate must be called before start.
     */
    public void start() {
        // A template whose isBeats() is true opens as Beats; any other opens as Lyric.
        IGalleryService.TemplateType type = template.isBeats()
                ? IGalleryService.TemplateType.Beats : IGalleryService.TemplateType.Lyric;
        // The number of photos to pick comes from the template's getTemplateImgLength(); a fresh
        // MaterialInfo, "preview_page", the 0, the nulls and true are fixed for every call.
        ModuleServiceMgr.getService(IGalleryService.class).openGalleryForTemplate(activity, music, null,
                new MaterialInfo(), gallery, files == null ? new ArrayList<>() : files,
                template.getTemplateImgLength(), type, template, 0, categoryId, categoryName, "preview_page",
                null, from, true);
    }
}
