package app.editor.helper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.privatra.dorritro.library.commonutils.DimenUtils;
import com.privatra.dorritro.library.commonutils.ScreenUtils;

import com.lorlavia.mobile.tools.service.template.VidTemplate;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = "\0\u001c\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\b\u00c6\u0002\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\t\u0010\nJ!\u0010\u0007\u001a\u00020\u00062\b\u0010\u0003\u001a\u0004\u0018\u00010\u00022\b\u0010\u0005\u001a\u0004\u0018\u00010\u0004\u00a2\u0006\u0004\b\u0007\u0010\b\u00a8\u0006\u000b", d2 = {"Lc/y/n/c/c/d/d/n/e;", "", "Landroid/view/View;", "coverParent", "Lcom/lorlavia/mobile/tools/service/template/VidTemplate;", "vidTemplate", "Li/v1;", "a", "(Landroid/view/View;Lcom/lorlavia/mobile/tools/service/template/VidTemplate;)V", "<init>", "()V", "module-tool-editor_release"}, k = 1, mv = {1, 5, 1})
public final class CoverLayout {
    @NotNull
    public static final CoverLayout INSTANCE = new CoverLayout();

    private CoverLayout() {}

    // Fits the cover into the screen width minus margins and a 320dp height, keeping the template's aspect ratio.
    public final void adjustCover(@Nullable View coverParent, @Nullable VidTemplate vidTemplate) {
        if (coverParent == null)
            return;
        int height = DimenUtils.dpToPx(320.0F), width = DimenUtils.dpToPx(180.0F);
        int maxWidth = ScreenUtils.getScreenWidth(coverParent.getContext()) - DimenUtils.dpToPx(40.0F);
        int maxHeight = DimenUtils.dpToPx(320.0F);
        if (vidTemplate != null && vidTemplate.getHeight() > 0 && vidTemplate.getWidth() > 0) {
            if (vidTemplate.getWidth() > vidTemplate.getHeight()) {
                int fitHeight = vidTemplate.getHeight() * maxWidth / vidTemplate.getWidth();
                if (fitHeight <= maxHeight) {
                    width = maxWidth;
                    height = fitHeight;
                } else {
                    int fitWidth = vidTemplate.getWidth() * maxHeight / vidTemplate.getHeight();
                    if (fitWidth <= maxWidth) {
                        height = maxHeight;
                        width = fitWidth;
                    }
                }
            } else if (vidTemplate.getWidth() < vidTemplate.getHeight()) {
                int fitWidth = vidTemplate.getWidth() * maxHeight / vidTemplate.getHeight();
                if (fitWidth > maxWidth) {
                    int fitHeight = vidTemplate.getHeight() * maxWidth / vidTemplate.getWidth();
                    if (fitHeight <= maxHeight) {
                        width = maxWidth;
                        height = fitHeight;
                    }
                } else {
                    height = maxHeight;
                    width = fitWidth;
                }
            } else {
                height = width;
            }
        }
        LinearLayout.LayoutParams layoutParams;
        ViewGroup.LayoutParams layoutParams1 = coverParent.getLayoutParams();
        if (layoutParams1 instanceof LinearLayout.LayoutParams) {
            layoutParams = (LinearLayout.LayoutParams)layoutParams1;
        } else {
            layoutParams = null;
        }
        if (layoutParams != null) {
            layoutParams.width = width;
            layoutParams.height = height;
        }
    }
}
