/*
 * Implements the engine service on the xiaoying engine and also serves the IEngineService entry,
 * returning itself as the common service. validateFile sorts a path by media type: images are
 * checked by decoding only their bounds, videos go through checkInsertable, and its result is
 * always 0, 2 or 4.
 */
package engine.service;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.privatra.xiaoying.common.MSize;

import com.privatra.dorritro.library.commonutils.MediaFileUtils;
import com.selterel.mobile.engineapi.api.IEngineService;

import logging.Logger;

import xiaoying.engine.QEngine;
import xiaoying.engine.base.QUtils;
import xiaoying.engine.base.QVideoInfo;
import xiaoying.engine.clip.QClip;
import xiaoying.engine.clip.QMediaSource;
import xiaoying.engine.storyboard.QStoryboard;
import xiaoying.utils.QPoint;

public class EngineServiceImpl implements EngineService, IEngineService {

    public static final String TAG = "CommonEngineServiceImpl";

    @Override
    public EngineService getCommonEngineService() {
        return this;
    }

    @Override
    public QClip createClip(String sourceFile, QEngine qEngine) {
        QClip clip = new QClip();
        QMediaSource source = new QMediaSource(0, false, sourceFile);

        // Any nonzero init code counts as failure; the clip is discarded and null returned.
        int ret = clip.init(qEngine, source);
        if (ret != 0) {
            return null;
        }

        return clip;
    }

    @Override
    public int checkInsertable(String sourceFile, QEngine qEngine) {

        // A null or empty path returns 7 before the engine is queried.
        if (TextUtils.isEmpty(sourceFile)) {
            return 7;
        }

        QVideoInfo qvideoInfo = QUtils.getVideoInfo(qEngine, sourceFile);
        if (qvideoInfo == null) {
            return 2;
        }

        Logger.log(TAG, "InsertFile: file = " + sourceFile + " orig resol = " + qvideoInfo.get(3)
                        + "x" + qvideoInfo.get(4));

        // The engine's editability code is mapped to this method's own codes: 0 gives 1, 2 gives
        // 12, 3 gives 10, 4 gives 11, 6 gives 9, anything else 13, so a file the engine accepts
        // returns 1, not 0.
        int errCode = QUtils.isFileEditable(qEngine, sourceFile, 65539);
        switch (errCode)
        {
            case 0:
                return 1;

            case 2:
                return 12;

            case 3:
                return 10;

            case 4:
                return 11;

            case 6:
                return 9;

            default:
                return 13;

        }
    }

    @Override
    public int validateFile(String filePath, QEngine qEngine) {
        int type = MediaFileUtils.getFileMediaType(filePath);
        if (MediaFileUtils.isImageFileType(type)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds only outWidth and outHeight are filled and no pixels are
            // allocated; a dimension of -1 or a cancelled decode means the file could not be read,
            // giving 2.
            options.inJustDecodeBounds = true;

            BitmapFactory.decodeFile(filePath, options);

            if (options.mCancel || options.outWidth == -1
                    || options.outHeight == -1) {
                return 2;
            }

            Logger.log(TAG, "; orig resol = " + options.outWidth + "x" + options.outHeight);

            // Only these three type values pass; any other readable image returns 4.
            if (301 == type || 303 == type || 306 == type) {
                // accepted image types
            } else {
                return 4;
            }

        } else if (MediaFileUtils.isVideoFileType(type)) {
            // Of checkInsertable's codes, 12, 10, 11 and 9 give 4 and 13 gives 2; any other code
            // falls through to 0. For example engine code 3 becomes 10 there and 4 here.
            int insertCheckResult = checkInsertable(filePath, qEngine);

            if (12 == insertCheckResult) {
                return 4;
            }
            if (10 == insertCheckResult) {
                return 4;
            }
            if (11 == insertCheckResult) {
                return 4;
            }
            if (9 == insertCheckResult) {
                return 4;
            }
            if (13 == insertCheckResult) {
                return 2;
            }
        } else {
            // A path whose type is neither image nor video returns 2.
            return 2;
        }
        return 0;

    }

    @Override
    public boolean setStoryboardSize(QStoryboard storyboard, MSize mSize) {
        // With either argument null nothing is set and false is returned; otherwise the width and
        // height go to the storyboard as a QPoint under property 16395.
        if (mSize != null && storyboard != null) {
            storyboard.setProperty(16395, new QPoint(mSize.width, mSize.height));
            return true;
        }
        return false;
    }
}
