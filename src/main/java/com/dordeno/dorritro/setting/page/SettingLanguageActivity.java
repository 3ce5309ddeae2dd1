/*
 * Builds a single-choice list of language descriptions from LanguageManager and checks the row of
 * the saved locale's language. A tap hands the chosen row's language tag to
 * LanguageManager.changeLanguage and closes the page.
 */
package com.dordeno.dorritro.setting.page;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import com.dordeno.dorritro.language.LanguageInfo;
import language.LanguageManager;

/**
 * Language picker opened from the settings screen: one row per supported language; tapping a row
 * saves and applies it through LanguageManager, then closes the page.
 */
public class SettingLanguageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is copied once, so the row positions of the names and the click handler's
        // lookup by position refer to the same entries.
        final List<LanguageInfo> languages = new ArrayList<>(LanguageManager.buildAllLanguages());
        List<String> names = new ArrayList<>();
        for (LanguageInfo info : languages) {
            names.add(info.strLanDesc);
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // The checked row is right only if indexOfLanguage counts in the same order that
        // buildAllLanguages returns.
        listView.setItemChecked(LanguageManager.indexOfLanguage(LanguageManager.getSavedLocale().getLanguage()), true);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            LanguageManager.changeLanguage(this, languages.get(position).strLanTag);
            finish();
        });
        setContentView(listView);
    }
}
