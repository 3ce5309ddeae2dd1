// Stand-in for the VVC SDK's app.video.editor.core.vvc.sdk.sort.SourceOrderComparator (no registry serves it):
// sources by kind (clips, pips, texts, music, ...), then by their index.
package app.video.editor.core.vvc.sdk.sort;

import com.dordeno.engine.component.vvc.vvcsdk.model.VVCSourceModel;

import java.util.Comparator;

public class SourceOrderComparator implements Comparator<VVCSourceModel> {
    @Override
    public int compare(VVCSourceModel a, VVCSourceModel b) {
        int byType = Integer.compare(a.getSourceType().ordinal(), b.getSourceType().ordinal());
        return byType != 0 ? byType : Integer.compare(a.getIndex(), b.getIndex());
    }
}
