// Stand-in for the VVC SDK's app.video.editor.core.vvc.sdk.utils.SourceBuilder (no registry serves it): the
// engine stand-in's projects have no effect groups, so no grouped sources.
package app.video.editor.core.vvc.sdk.utils;

import com.dordeno.engine.component.vvc.vvcsdk.model.VVCSourceModel;
import com.dordeno.engine.component.vvc.vvcsdk.model.type.VVCSdkType;
import com.dordeno.engine.component.vvc.vvcsdk.util.VeMSize;

import java.util.ArrayList;
import java.util.List;

import xiaoying.engine.storyboard.QStoryboard;

public class SourceBuilder {
    public static List<VVCSourceModel> loadGroupSources(QStoryboard storyboard, VeMSize size,
                                                        VVCSdkType.VVCSourceType type) {
        return new ArrayList<>();
    }
}
