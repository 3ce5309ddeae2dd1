/*
 * Hosts an image gallery fragment and registers itself as that fragment's listener.
 * onDirectoriesLoaded shows the first album, and onMediasSelected turns the chosen medias into
 * paths, calls handOn and finishes. handOn returns the paths as a result when the activity was
 * started for one; otherwise it routes them by templateType to the matting step or the template
 * editor, and subclasses override templateType and handOn to change the target. Crop and
 * face-point results that arrive in onActivityResult are passed back into the fragment, and every
 * input is read from the extras Bundle.
 */
package com.selterel.dorritro;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.MaterialInfo;
import com.lorlavia.mobile.tools.service.gallery.IGalleryService;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService;
import com.lorlavia.mobile.tools.service.tool.gallery.GalleryOutParams;
import com.lorlavia.mobile.tools.service.tool.launcher.ToolActivitiesParams;
import com.lorlavia.mobile.tools.service.tool.music.MusicOutParams;
import com.selterel.library.gallery.R;
import com.selterel.library.gallery.VidImageGalleryFragment;
import com.selterel.library.gallery.bean.Media;
import com.selterel.library.gallery.bean.PhotoDirectory;
import com.selterel.library.gallery.crop.ImageCropActivity;
import com.selterel.library.gallery.findface.VidFindFaceActivity;
import com.selterel.library.gallery.param.MediaType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.picker.folder.FolderPopupWindow;

/**
 * The template gallery that IGalleryService opens: the photo picker for the number of photos the
 * template takes, under a bar with back and the album chooser. "Next" hands the chosen paths back
 * under "gallery_params" to a caller that asked for a result, and otherwise on to the editor
 * that the template type takes (see handOn).
 */
public class GalleryTemplateActivity extends AppCompatActivity implements VidImageGalleryFragment.ImageSelectListener {

    /**
     * Result extra key holding a GalleryOutParams of the chosen paths, set only when the caller
     * started this activity for a result.
     */
    public static final String RESULT_GALLERY_PARAMS = "gallery_params";

    protected VidTemplate template;
    protected Bundle extras;
    protected VidImageGalleryFragment galleryFragment;
    private List<PhotoDirectory> directories = new ArrayList<>();
    private TextView albumName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vid_gallery_template_activity);
        // An intent without extras gets an empty Bundle, so every later lookup in extras returns
        // its default or null instead of failing on a null Bundle.
        extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        template = extras.getParcelable(VidTemplate.class.getName());
        // With no count from the caller, the picker is set up for a single photo.
        int maxCount = extras.getInt(IGalleryService.MAX_SELECT_NUMBER, 1);
        GalleryOutParams chosen = extras.getParcelable(GalleryOutParams.class.getName());
        // Paths chosen earlier are copied into a new list for the fragment; a missing
        // GalleryOutParams or file list starts it empty.
        ArrayList<String> chosenPaths = chosen == null || chosen.files == null
                ? new ArrayList<>() : new ArrayList<>(chosen.files);

        galleryFragment = VidImageGalleryFragment.newInstance(maxCount, MediaType.Image, "", chosenPaths,
                extras.getStringArrayList("ARG_DEFAULT_IMAGE_LIST"), templateType(), this);
        // The same count, maxCount, is set as both the minimum and the maximum.
        galleryFragment.setMaxImageNum(maxCount);
        galleryFragment.setMinImageNum(maxCount);
        // replace rather than add, so on recreation the fragment restored by super.onCreate is
        // swapped out instead of a second one being stacked on it.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_gallery_container, galleryFragment).commit();

        findViewById(R.id.tv_gallery_back).setOnClickListener(v -> finish());
        albumName = findViewById(R.id.tv_gallery_album);
        // The popup is built at click time from the current directories field, so before
        // onDirectoriesLoaded it gets the initial empty list. Picking an album updates the label
        // and loads that directory into the fragment.
        albumName.setOnClickListener(v -> new FolderPopupWindow(this, directories, directory -> {
            albumName.setText(directory.getName());
            galleryFragment.setData(directory);
        }).showAsDropDown(albumName));
    }

    protected IGalleryService.TemplateType templateType() {
        // A missing value, or one that is not a TemplateType, falls back to Cloud; instanceof also
        // rejects null.
        Object type = extras.getSerializable(IGalleryService.TEMPLATE_TYPE);
        return type instanceof IGalleryService.TemplateType ? (IGalleryService.TemplateType) type
                : IGalleryService.TemplateType.Cloud;
    }

    @Override
    public void onDirectoriesLoaded(List<PhotoDirectory> directories) {
        this.directories = directories;
        // With no albums, the label and the fragment's data stay as they were.
        if (!directories.isEmpty()) {
            albumName.setText(directories.get(0).getName());
            galleryFragment.setData(directories.get(0));
        }
    }

    @Override
    public void onMediasSelected(List<Media> medias) {
        ArrayList<String> paths = new ArrayList<>();
        for (Media media : medias) {
            paths.add(media.getPath());
        }
        // finish always follows handOn, so the result set for a waiting caller, or the editor it
        // opened, is in place before this screen closes.
        handOn(paths);
        finish();
    }

    /**
     * To a caller that waits for a result, else a mast template to its cut-out step (startMatting,
     * which goes on to the mast editor) and any other to the template editor, with everything the
     * caller handed to the gallery.
     */
    @SuppressWarnings("unchecked")
    protected void handOn(ArrayList<String> paths) {
        // getCallingActivity is non-null only when the activity was started for a result, so this
        // branch takes priority over any template type.
        if (getCallingActivity() != null) {
            setResult(RESULT_OK, new Intent().putExtra(RESULT_GALLERY_PARAMS, new GalleryOutParams(paths, true, false)));
            return;
        }
        // Mast templates go to the matting step with the paths passed both inside GalleryOutParams
        // and as a plain list, plus two empty lists for the remaining list arguments.
        if (templateType() == IGalleryService.TemplateType.Mast) {
            // The cast requires EDIT_OPRATION to hold a HashSet or null; any other Serializable
            // type throws ClassCastException here.
            ModuleServiceMgr.getService(IEditorService.class).startMatting(this, new ArrayList<>(), template,
                    new GalleryOutParams(paths, true, false), paths, extras.getStringArrayList("ARG_DEFAULT_IMAGE_LIST"),
                    new ArrayList<>(), extras.getString(IGalleryService.TEMPLATE_CATEGORY_ID),
                    extras.getString(IGalleryService.TEMPLATE_CATEGORY_NAME),
                    (HashSet<String>) extras.getSerializable(IGalleryService.EDIT_OPRATION),
                    extras.getString(IGalleryService.TEMPLATE_FROM));
            return;
        }
        // Every other type, including the Cloud default, opens the template editor with each
        // Parcelable the caller stored under its class name, which is null where it is absent.
        ModuleServiceMgr.getService(IEditorService.class).openTemplateEditor(this, template,
                extras.getParcelable(ToolActivitiesParams.class.getName()),
                extras.getParcelable(MusicOutParams.class.getName()),
                new GalleryOutParams(paths, true, false), paths,
                extras.getParcelable(MaterialInfo.class.getName()),
                extras.getString(IGalleryService.TEMPLATE_CATEGORY_ID),
                extras.getString(IGalleryService.TEMPLATE_CATEGORY_NAME),
                (HashSet<String>) extras.getSerializable(IGalleryService.EDIT_OPRATION),
                extras.getString(IGalleryService.TEMPLATE_FROM));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored for every request code.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // Only the fragment's crop and face-point request codes are handled: the cropped path or
        // the face point from data goes back to the fragment, and any other code is dropped.
        if (requestCode == VidImageGalleryFragment.CROP_IMAGE_RESULT_CODE) {
            galleryFragment.updateCropImg(data.getStringExtra(ImageCropActivity.IMAGE_PATH_KEY));
        } else if (requestCode == VidImageGalleryFragment.FACE_POINT_RESULT_CODE) {
            galleryFragment.addFaceImagePoint(data.getParcelableExtra(VidFindFaceActivity.EXTRA_FACE_POINT));
        }
    }
}
