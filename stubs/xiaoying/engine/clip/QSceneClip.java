// Stand-in for the native video engine's xiaoying.engine.clip.QSceneClip (no registry serves it): a clip with numbered outside sources.
package xiaoying.engine.clip;

import java.util.HashMap;
import java.util.Map;

public class QSceneClip extends QClip {
    private final Map<Integer, QEffect.QEffectExternalSource> externalSources = new HashMap<>();

    public int setExternalSource(int index, QEffect.QEffectExternalSource source) {
        externalSources.put(index, source);
        return 0;
    }
}
