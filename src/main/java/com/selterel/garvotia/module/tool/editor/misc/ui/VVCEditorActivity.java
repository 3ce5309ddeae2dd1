package com.selterel.garvotia.module.tool.editor.misc.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dordeno.dorritro.utils.VideoUrlHelper;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.selterel.garvotia.module.tool.editor.R;

import java.util.ArrayList;

import app.editor.preview.MattingPreviewAdapter;
import app.image.GlideUtils;

/**
 * The editor of a VVC template (IEditorService.openVvcTemplateEditor): the template's preview in
 * the player area and the picked media in a row below it.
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
    }
}
