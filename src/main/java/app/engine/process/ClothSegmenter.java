/*
 * Segments clothing in an image already on disk. The constructor builds one segmentation handle,
 * every segmentCloth call reuses it, and release frees it, so no call may follow release.
 * segmentCloth reads the rectified image and asks the handle for a mask bitmap at the configured
 * cloth threshold. It writes that mask as a PNG into the work directory, copies the source image
 * unchanged to its destination and registers the mask path on the output.
 */
package app.engine.process;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dordeno.mobile.component.taldedex.AITaldeDex;
import com.dordeno.mobile.component.taldedex.QETaldeDexClient;

import lib.mobile.component.impl.segment.AISegParam;
import app.engine.EngineConfig;
import app.engine.config.ProcessParams;
import app.engine.output.PreHandleOutput;
import app.engine.util.FileUtils;
import app.engine.util.PathUtils;

/**
 * Generates the mask for clothes.
 */
public class ClothSegmenter implements Processor {
    private AITaldeDex taldeDex = null;

    public ClothSegmenter() {
        taldeDex = QETaldeDexClient.createAITaldeDex(new AISegParam());
    }

    @Override
    public void release() {
        taldeDex.XYAIReleaseSegHandler();
    }

    public int segmentCloth(int index, final String workDir, final String rectDstPath, final String dstPath, final PreHandleOutput output, final ProcessParams params) {
        if (params == null || TextUtils.isEmpty(rectDstPath) || !FileUtils.exists(rectDstPath)) {
            return 1;
        }
        // The timestamp and the source's name suffix keep the masks of separate calls apart.
        String maskPath = workDir + "taldeDex_mask-"
                + System.currentTimeMillis() + PathUtils.getNameSuffix(rectDstPath) + ".PNG";
        Bitmap bitmap = taldeDex.XYAIGetImageMaskFromPath(rectDstPath, 0, (float)params.cloth.threshold);
        if (bitmap == null) {
            return 401;
        }

        FileUtils.saveBitmap(EngineConfig.getWorkDir(), maskPath, bitmap, 100);
        try {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (Throwable throwable) {

        }
        FileUtils.copyFile(rectDstPath, dstPath);
        output.addFile(maskPath);
        return 0;
    }
}
