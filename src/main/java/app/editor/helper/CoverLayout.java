/*
 * A stateless singleton whose one method computes a pixel width and height for a cover and writes
 * them into the given view's layout params.
 */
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

public final class CoverLayout {
    @NotNull
    public static final CoverLayout INSTANCE = new CoverLayout();

    private CoverLayout() {}

    // Fits the cover into the screen width minus margins and a 320dp height, keeping the template's aspect ratio.
    public final void adjustCover(@Nullable View coverParent, @Nullable VidTemplate vidTemplate) {
        if (coverParent == null)
            return;
        // The 180x320dp defaults stay when the template is null or has a zero or negative side.
        int height = DimenUtils.dpToPx(320.0F), width = DimenUtils.dpToPx(180.0F);
        int maxWidth = ScreenUtils.getScreenWidth(coverParent.getContext()) - DimenUtils.dpToPx(40.0F);
        int maxHeight = DimenUtils.dpToPx(320.0F);
        if (vidTemplate != null && vidTemplate.getHeight() > 0 && vidTemplate.getWidth() > 0) {
            if (vidTemplate.getWidth() > vidTemplate.getHeight()) {
                // Landscape tries the full width first. For example, maxWidth 1000px, maxHeight
                // 800px and a 1920x1080 template give fitHeight 1080*1000/1920 = 562 with integer
                // division, so the cover is 1000x562.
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
                // Portrait tries the full height first and falls back to the full width only when
                // the width would overflow; the defaults stay only if that fallback overflows too.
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
                // A square template takes the default width, 180dp, on both sides whatever the
                // screen size.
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
        // Only LinearLayout params are changed, in place; any other params type leaves the view's
        // size as it was.
        if (layoutParams != null) {
            layoutParams.width = width;
            layoutParams.height = height;
        }
    }
}
