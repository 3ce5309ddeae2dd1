/*
 * Hosts the template editor: it shows the preview layout and places a TemplateVVCEditorFragment in
 * its container, passing on the launching intent's extras as the fragment's arguments.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.selterel.garvotia.module.tool.editor.R;

/**
 * Hosts the editor of a VVC template (IEditorService.openVvcTemplateEditor), TemplateVVCEditorFragment,
 * which gets the intent's extras.
 */
public class VVCEditorActivity extends AppCompatActivity {

    public TemplateVVCEditorFragment templateVVCEditorFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor_preview);
        templateVVCEditorFragment = new TemplateVVCEditorFragment();
        // getExtras() may be null, and the fragment reads a null argument bundle as empty, so it
        // opens with no template and no media.
        templateVVCEditorFragment.setArguments(getIntent().getExtras());
        // This runs on every onCreate, recreation included, so each creation puts a new fragment
        // into the container in place of any restored one.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, templateVVCEditorFragment).commit();
    }
}
