package com.selterel.garvotia.module.tool.editor.misc.manager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.privatra.dorritro.library.commonutils.ScreenUtils;
import com.privatra.dorritro.library.commonutils.DimenUtils;
import com.lorlavia.mobile.tools.service.template.VidTemplate;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {}, d1 = {"\0\u001c\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\b\u00c6\u0002\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\b\u0010\tJ\u001a\u0010\u0007\u001a\u00020\u00062\b\u0010\u0003\u001a\u0004\u0018\u00010\u00022\b\u0010\u0005\u001a\u0004\u0018\u00010\u0004\u00a8\u0006\n"}, d2 = {"Lcom/selterel/garvotia/module/tool/editor/misc/manager/d;", "", "Landroid/view/View;", "coverParent", "Lcom/lorlavia/mobile/tools/service/template/VidTemplate;", "vidTemplate", "Lkotlin/v1;", "a", "<init>", "()V", "module-tool-editor_release"}, k = 1, mv = {1, 7, 1})
public final class CoverSizer {
    @NotNull
    public static final CoverSizer INSTANCE = new CoverSizer();

    public final void resizeCover(@Nullable View coverParent, @Nullable VidTemplate template) {
        if (coverParent == null) {
            return;
        }
        int defaultHeight = DimenUtils.dpToPx(320.0f);
        int defaultWidth = DimenUtils.dpToPx(180.0f);
        int maxWidth = ScreenUtils.getScreenWidth(coverParent.getContext()) - DimenUtils.dpToPx(40.0f);
        int maxHeight = DimenUtils.dpToPx(320.0f);
        if (template != null && template.getHeight() > 0 && template.getWidth() > 0) {
            if (template.getWidth() > template.getHeight()) {
                int hByW = template.getHeight() * maxWidth / template.getWidth();
                if (hByW <= maxHeight) {
                    defaultWidth = maxWidth;
                    defaultHeight = hByW;
                } else {
                    int wByH = template.getWidth() * maxHeight / template.getHeight();
                    if (wByH <= maxWidth) {
                        defaultHeight = maxHeight;
                        defaultWidth = wByH;
                    }
                }
            } else if (template.getWidth() >= template.getHeight()) {
                defaultHeight = defaultWidth;
            } else {
                int wByH = template.getWidth() * maxHeight / template.getHeight();
                if (wByH > maxWidth) {
                    int hByW = template.getHeight() * maxWidth / template.getWidth();
                    if (hByW <= maxHeight) {
                        defaultWidth = maxWidth;
                        defaultHeight = hByW;
                    }
                } else {
                    defaultHeight = maxHeight;
                    defaultWidth = wByH;
                }
            }
        }
        ViewGroup.LayoutParams layoutParams = coverParent.getLayoutParams();
        LinearLayout.LayoutParams linearParams = layoutParams instanceof LinearLayout.LayoutParams ? (LinearLayout.LayoutParams) layoutParams : null;
        if (linearParams != null) {
            linearParams.width = defaultWidth;
            linearParams.height = defaultHeight;
        }
    }
}
