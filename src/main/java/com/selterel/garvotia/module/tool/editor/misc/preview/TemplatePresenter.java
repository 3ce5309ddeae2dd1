/*
 * Contract for the template preview logic. It holds the template list, category and current
 * position, binds rows to view holders and tells which positions are ads. It also starts previews
 * and template editing for a given activity, toggles auto play, shows ads and shows or hides
 * loading.
 */
package com.selterel.garvotia.module.tool.editor.misc.preview;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlavia.mobile.tools.service.template.VidTemplate;

import java.util.List;

/**
 * 模板预览相关的交互
 */
public interface TemplatePresenter {
    void init();

    void setCategoryId(String categoryId);

    String getCategoryName();

    int getCurrentPosition();

    List<VidTemplate> getTemplates();

    void refreshData();

    void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position);

    void openTemplate(AppCompatActivity activity);

    void startPreview(AppCompatActivity activity);

    void setAutoPlay(boolean autoPlay);

    void showAd(AppCompatActivity activity, boolean purchase);

    void onDestroy();

    boolean isAdPosition(int position);

    boolean hasNextTemplate();

    void showLoading();

    void hideLoading();
}
