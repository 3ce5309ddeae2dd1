package app.player.util.convert;

import com.dordeno.engine.component.vvc.vvcsdk.model.VeRange;

import xiaoying.engine.base.QRange;

/**
 * Converts the engine's ranges (index 0 the start, 1 the length) to the VVC SDK's.
 */
public class RangeConverter {

    public static VeRange toVeRange(QRange range) {
        return range == null ? null : new VeRange(range.get(0), range.get(1));
    }
}
