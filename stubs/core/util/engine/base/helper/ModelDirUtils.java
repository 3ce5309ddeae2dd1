// Stand-in for the on-device AI SDK's core.util.engine.base.helper.ModelDirUtils (no registry serves it; its native models cannot run here).
package core.util.engine.base.helper;

import android.content.Context;
import java.io.File;

public class ModelDirUtils {
    /** The app's model folder, ending with a separator. */
    public static String getModelDir(Context context) {
        return new File(context.getFilesDir(), "models").getAbsolutePath() + File.separator;
    }
}
