// Stand-in for the VVC SDK's app.video.editor.core.vvc.sdk.utils.TemplateCodeUtils (no registry serves it).
package app.video.editor.core.vvc.sdk.utils;

import android.text.TextUtils;

import com.dordeno.engine.component.vvc.vvcsdk.model.VVCSourceModel;

import java.util.ArrayList;
import java.util.List;

public class TemplateCodeUtils {
    /** The sources' template codes, each once, in order; sources without one are left out. */
    public static List<String> getTemplateCodes(List<VVCSourceModel> sources) {
        List<String> codes = new ArrayList<>();
        for (VVCSourceModel source : sources) {
            if (!TextUtils.isEmpty(source.getTemplateCode()) && !codes.contains(source.getTemplateCode())) {
                codes.add(source.getTemplateCode());
            }
        }
        return codes;
    }
}
