/*
 * Declares what a template wheel presenter offers. This covers setup through init and prepare,
 * queries for the templates, the current position and whether a position can be selected, and
 * show/hide and activity attach/detach hooks. It also covers item binding, title and loading
 * state, refresh and teardown.
 */
package app.editor.template.wheel;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlavia.mobile.tools.service.template.VidTemplate;

import java.util.List;

public interface TemplateWheelPresenter {
    void init();

    void prepare(AppCompatActivity activity, boolean isEditTemplate);

    List<VidTemplate> getTemplates();

    int getCurrentPosition();

    boolean canSelect(int position);

    boolean isReady();

    void onShow();

    void onHide();

    String getTitle();

    void setTitle(String title);

    void setLoading(boolean isLoading);

    void attach(AppCompatActivity activity);

    void detach(AppCompatActivity activity);

    void bindItem(RecyclerView.ViewHolder holder, int position);

    void refresh();

    void onDestroy();
}
