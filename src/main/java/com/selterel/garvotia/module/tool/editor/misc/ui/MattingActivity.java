/*
 * Shows the photos handed in through the intent as a horizontal row and shows the selected one
 * large, using its mask path instead when that path is non-empty. Tapping a photo in the row calls
 * showPhoto, which moves the selection and reloads the large view. "Next" passes the intent's
 * other extras, together with both lists, to IEditorService.openMastTemplateEditor and then
 * finishes. Both lists are read once in onCreate and used by showPhoto and openEditor.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.mast.ClipEngineModel;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService;
import com.lorlavia.mobile.tools.service.tool.gallery.GalleryOutParams;
import com.selterel.garvotia.module.tool.editor.R;

import java.util.ArrayList;
import java.util.HashSet;

import app.editor.preview.MattingPreviewAdapter;
import app.image.GlideUtils;

/**
 * The cut-out step of a mast template (IEditorService.startMatting): the picked photos in a row
 * (MattingPreviewAdapter), the selected one large with its cut-out mask where there is one, and
 * "Next", which opens the mast template editor with everything this screen was handed.
 */
public class MattingActivity extends AppCompatActivity {

    private ArrayList<String> originalImageList;
    /**
     * Can be null or shorter than originalImageList, so showPhoto checks both before indexing it.
     */
    private ArrayList<String> maskImageList;
    private ImageView previewView;
    private MattingPreviewAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_tool_editor_matting_activity);
        Intent intent = getIntent();
        VidTemplate template = intent.getParcelableExtra("ARG_TEMPLATE");
        originalImageList = intent.getStringArrayListExtra("ARG_ORIGINAL_IMAGE_LIST");
        maskImageList = intent.getStringArrayListExtra("ARG_MASK_IMAGE_LIST");
        // An empty list keeps the adapter and showPhoto away from null; with no photos,
        // showPhoto(0) returns without selecting anything.
        if (originalImageList == null) {
            originalImageList = new ArrayList<>();
        }

        previewView = findViewById(R.id.iv_preview);
        TextView titleView = findViewById(R.id.tv_title);
        if (template != null) {
            titleView.setText(template.getTitle());
        }
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        RecyclerView photos = findViewById(R.id.rv_photos);
        photos.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adapter = new MattingPreviewAdapter(this);
        adapter.setItems(originalImageList);
        adapter.setOnPhotoClickListener(this::showPhoto);
        photos.setAdapter(adapter);
        // Starts on the first photo, so the large view is filled before any tap.
        showPhoto(0);

        findViewById(R.id.btn_next).setOnClickListener(v -> openEditor(intent, template));
    }

    /** Outlines the photo at pos and shows it large: its cut-out when one was made, else itself. */
    private void showPhoto(int pos) {
        // Drops positions past the row, including position 0 when the row is empty.
        if (pos >= originalImageList.size()) {
            return;
        }
        adapter.setSelectedPosition(pos);
        // With photos [a, b, c] and masks ["", "m.png"], position 0 gets an empty mask and shows
        // a, position 1 shows m.png, and position 2 is past the mask list, so it shows c.
        String mask = maskImageList != null && pos < maskImageList.size() ? maskImageList.get(pos) : null;
        GlideUtils.loadInto(previewView, TextUtils.isEmpty(mask) ? originalImageList.get(pos) : mask);
    }

    @SuppressWarnings("unchecked")
    private void openEditor(Intent intent, VidTemplate template) {
        // The extras are read at click time from the intent captured in onCreate.
        ArrayList<ClipEngineModel> clipEngineModels = intent.getParcelableArrayListExtra("ARG_CLIP_ENGINE_MODELS");
        GalleryOutParams galleryOutParams = intent.getParcelableExtra(GalleryOutParams.class.getName());
        ModuleServiceMgr.getService(IEditorService.class).openMastTemplateEditor(this, clipEngineModels, template,
                galleryOutParams, originalImageList, intent.getStringArrayListExtra("ARG_DEFAULT_IMAGE_LIST"),
                maskImageList, intent.getStringExtra("template_category_id"),
                intent.getStringExtra("template_category_name"),
                (HashSet<String>) intent.getSerializableExtra("edit_opration"), intent.getStringExtra("template_from"));
        // Finishing takes this screen off the back stack, so leaving the editor does not return
        // here.
        finish();
    }
}
