/*
 * Crops an image with the smart crop component. cropImage decodes the file, maps the requested
 * mode to a template type, asks for a crop at the given side lengths, padding and ratio, and
 * writes the result as JPEG at quality 80. The crop handle is created with the object and nulled
 * by release, so cropImage must not run after release. It returns 0 only when a cropped bitmap was
 * written, else 1.
 */
package app.engine.process;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dordeno.mobile.component.smarttrim.QESmartClient;
import com.dordeno.mobile.component.smarttrim.SmartCrop;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import app.engine.config.option.CropArgs;

/**
 * Smart crop processor.
 */
public class SmartCropProcessor implements Processor {
    private SmartCrop smartCrop = QESmartClient.createSmartCrop();

    @Override
    public void release() {
        smartCrop.autoCropRelease();
        smartCrop = null;
    }

    public int cropImage(String filePath, String cropPath, CropArgs args) {
        if (args == null) return 1;
        // Map the crop mode to the SmartCrop template type.
        int type = 0;
        // Modes 0 to 3 map to types 4, 2, 3 and 1; any other mode keeps type 0.
        if (args.mode == 0) {
            type = 4;
        } else if (args.mode == 1) {
            type = 2;
        } else if (args.mode == 2) {
            type = 3;
        } else if (args.mode == 3) {
            type = 1;
        }

        try {
            BufferedInputStream in = new BufferedInputStream(new FileInputStream(filePath));
            Bitmap bitmapIn = BitmapFactory.decodeStream(in);

            if (bitmapIn != null) {
                Bitmap bitmapCroped = smartCrop.autoCropWithSideLengthFromBuffer(bitmapIn, args.width, args.height, true, true, true, type, args.padding, 0.5f, args.ratio);
                if (bitmapCroped != null) {
                    File fDstDir = new File(cropPath);

                    BufferedOutputStream fOut = new BufferedOutputStream(new FileOutputStream(fDstDir));

                    bitmapCroped.compress(Bitmap.CompressFormat.JPEG, 80, fOut);

                    fOut.flush();
                    fOut.close();

                    in.close();
                    return 0;
                }
            }

            in.close();

        } catch (Throwable e) {
            e.printStackTrace();
        }


        return 1;

    }

}
