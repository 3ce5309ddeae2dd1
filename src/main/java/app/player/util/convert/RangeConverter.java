package app.player.util.convert;

import com.dordeno.engine.component.vvc.vvcsdk.model.VeRange;

import xiaoying.engine.base.QRange;

/**
 * Turns the engine's ranges into the app's.
 */
public class RangeConverter {

    /**
     * The engine keeps the start at index 0 and the length at index 1.
     */
    public static VeRange toVeRange(QRange range) {
        return new VeRange(range.get(0), range.get(1));
    }
}
