/*
 * Wraps one segmentation handle, created in the constructor and freed by release. It uses the
 * handle to check whether an image mask can be produced from a file.
 */
package app.taldedex;

import android.graphics.Bitmap;
import android.text.TextUtils;

import aibase.fileutil.FileUtils;
import aibase.segment.SegClothListener;

import com.dordeno.mobile.component.taldedex.AITaldeDex;
import com.dordeno.mobile.component.taldedex.QETaldeDexClient;

/**
 * 提供AI抠图时的图片掩码抠取方式
 */
public class AISegmenter {
    private AITaldeDex segmenter;

    public AISegmenter() {
        segmenter = QETaldeDexClient.createAITaldeDex(new SegClothListener());
    }


    /**
     * Returns 1 for an empty path or a missing file, 401 when no mask comes back, and 0 on
     * success. The mask bitmap is recycled at once, so only the status code leaves this method; a
     * failure while recycling is ignored.
     */
    public int  segmentImage(String path) {
        int res = 1;
        if(!TextUtils.isEmpty(path) && FileUtils.isExistingFile(path)) {
            Bitmap bitmap = segmenter.XYAIGetImageMaskFromPath(path, 0, 0.05f);
            if(bitmap == null) {
                res = 401;
            } else {
                res = 0;
                try {
                    if(!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }catch (Throwable throwable) {

                }
            }
        }
        return res;
    }

    public void release() {
        segmenter.XYAIReleaseSegHandler();
    }
}
