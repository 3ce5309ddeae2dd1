package com.selterel.garvotia.module.tool.editor.misc.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.dordeno.dorritro.utils.VideoUrlHelper;
import com.dordeno.engine.component.vvc.vvcsdk.api.IVVCProject;
import com.dordeno.engine.component.vvc.vvcsdk.model.MediaMissionModel;
import com.dordeno.engine.component.vvc.vvcsdk.model.VVCSourceModel;
import com.dordeno.engine.component.vvc.vvcsdk.player.VVCEditorPlayerView;
import com.lorlavia.mobile.tools.service.mast.ImAstService;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.lorlavia.mobile.tools.service.tool.gallery.GalleryOutParams;
import com.lorlavia.mobile.tools.service.upload.UploadTemplateParams;
import com.selterel.garvotia.module.tool.editor.R;

import java.util.ArrayList;
import java.util.List;

import app.editor.project.ProjectManager;
import app.editor.preview.MattingPreviewAdapter;
import app.image.GlideUtils;

/**
 * The editor of a VVC template (IEditorService.openVvcTemplateEditor): the template's preview in
 * the player area and the picked media in a row below it. The project installed for the template
 * (ProjectManager's VVC project) gets the picked media in its replaceable sources, in order, and
 * plays in the player; Export opens the share page, which exports the project.
 */
public class VVCEditorActivity extends AppCompatActivity {

    protected VidTemplate template;
    protected ArrayList<String> medias;
    protected String categoryId;
    protected String categoryName;
    protected String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_tool_editor_vvc_editor_activity);
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        template = extras.getParcelable(VidTemplate.class.getName());
        medias = extras.getStringArrayList("medias");
        categoryId = extras.getString("template_category_id");
        categoryName = extras.getString("template_category_name");
        from = extras.getString("template_from");

        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        if (template != null) {
            ((TextView) findViewById(R.id.tv_title)).setText(template.getTitle());
            String cover = TextUtils.isEmpty(template.getIcon()) ? VideoUrlHelper.getPlayUrl(template) : template.getIcon();
            GlideUtils.loadInto((ImageView) findViewById(R.id.iv_cover), cover);
        }
        RecyclerView mediaRow = findViewById(R.id.rv_medias);
        mediaRow.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        MattingPreviewAdapter adapter = new MattingPreviewAdapter(this);
        adapter.setItems(medias == null ? new ArrayList<>() : medias);
        mediaRow.setAdapter(adapter);

        IVVCProject project = ProjectManager.getInstance().getVvcProject();
        if (project != null) {
            VVCEditorPlayerView playerView = findViewById(R.id.vvc_player_view);
            playerView.setVisibility(View.VISIBLE);
            project.getVVCPlayerAPI().bindPlayer(playerView, 0, getLifecycle());
            replaceSources(project);
        }
        findViewById(R.id.btn_export).setOnClickListener(v -> openSharePage());
    }

    /** The picked media take the places of the project's clips and pictures-in-picture, in order. */
    private void replaceSources(IVVCProject project) {
        List<VVCSourceModel> sources = project.getVVCSourceOperateAPI().getAllListData();
        if (sources == null || medias == null) {
            return;
        }
        List<VVCSourceModel> replaceList = new ArrayList<>();
        for (VVCSourceModel source : sources) {
            if (!source.isClipOrPip() || replaceList.size() >= medias.size()) {
                continue;
            }
            VVCSourceModel item = source.clone();
            MediaMissionModel media = new MediaMissionModel();
            media.setFilePath(medias.get(replaceList.size()));
            item.setPath(media.getFilePath());
            item.setMediaMissionModel(media);
            replaceList.add(item);
        }
        project.getVVCSourceOperateAPI().replaceList(replaceList);
    }

    /** The share page, which makes the video from the VVC project (no video is made yet). */
    private void openSharePage() {
        UploadTemplateParams params = new UploadTemplateParams();
        params.setCategoryId(categoryId);
        params.setCategoryName(categoryName);
        params.setFrom(from);
        ModuleServiceMgr.getService(ImAstService.class).openPreviewPage(this, params, template,
                new GalleryOutParams(medias == null ? new ArrayList<>() : medias, true, false), null, null);
    }
}
