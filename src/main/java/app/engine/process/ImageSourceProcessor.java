package app.engine.process;

import android.text.TextUtils;

import app.engine.EngineConfig;
import app.engine.config.ProcessParams;
import app.engine.output.PreHandleOutput;

/**
 * Image source processor.
 */
public class ImageSourceProcessor implements Processor{
    @Override
    public void release() {

    }

    /**
     * Returns 521 for a missing source path, 522 for an unresolvable one, and 0 otherwise. Output
     * is only changed on success.
     */
    public int prepareSource(PreHandleOutput output, ProcessParams params) {
        // 1.resolve source path
        if(params == null || params.source == null || TextUtils.isEmpty(params.source.path)) {
            return 521;
        }
        String sourcePath = EngineConfig.resolvePath(params.source.path);
        if (TextUtils.isEmpty(sourcePath)) {
            //The path could not be resolved.
            return 522;
        }
        output.setPath(sourcePath);
        // 2.apply the rotation from the params.
        output.setRotation(params.source.rotation);
        return 0;
    }
}
