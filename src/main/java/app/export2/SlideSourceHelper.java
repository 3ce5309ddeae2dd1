/*
 * Feeds local media paths into the slideshow engine in two ways: as source nodes inserted into a
 * QSlideShowSession, or as external sources set on the first scene clip of the session's
 * storyboard. Each inserted path is classified by getSourceType, which asks MediaFileUtils whether
 * it is an image or a video. The two path methods are static synchronized, so calls to either are
 * serialized on the class lock.
 */
package app.export2;

import android.text.TextUtils;

import com.privatra.dorritro.library.commonutils.MediaFileUtils;

import java.util.ArrayList;

import xiaoying.engine.base.QRange;
import xiaoying.engine.clip.QEffect;
import xiaoying.engine.clip.QMediaSource;
import xiaoying.engine.clip.QSceneClip;
import xiaoying.engine.slideshowsession.QSlideShowSession;
import xiaoying.engine.storyboard.QStoryboard;
import xiaoying.utils.QRect;

public class SlideSourceHelper {

    /**
     * Returns the result of the last InsertSource call, so earlier results are overwritten. It
     * stays 1 when the session is null, the list is empty, or every path is empty.
     */
    public synchronized static int insertSources(QSlideShowSession qSlideShowSession, ArrayList<String> localUriPaths) {
        int nRes = 1;
        for (int i = 0; i < localUriPaths.size(); i++) {
            String sourcePath = localUriPaths.get(i);
            if (!TextUtils.isEmpty(sourcePath)) {
                QSlideShowSession.QSourceInfoNode sourceInfoNode = new QSlideShowSession.QSourceInfoNode();

                sourceInfoNode.mstrSourceFile = sourcePath;
                sourceInfoNode.mRotation = 0;
                // Paths of type 0 are still inserted, but with no source info object attached.
                sourceInfoNode.mSourceType = getSourceType(sourcePath);
                if (sourceInfoNode.mSourceType == 1) {
                    QSlideShowSession.QImageSourceInfo imageSourceInfo = new QSlideShowSession.QImageSourceInfo();
                    sourceInfoNode.mSourceInfoObj = imageSourceInfo;
                    imageSourceInfo.mbFaceDetected = false;
                    // Images are marked as having no detected face, with fixed face centre values
                    // of 5000 on both axes.
                    imageSourceInfo.mFaceCenterX = 5000;
                    imageSourceInfo.mFaceCenterY = 5000;
                } else if (sourceInfoNode.mSourceType == 2) {
                    QSlideShowSession.QVideoSourceInfo videoSourceInfo = new QSlideShowSession.QVideoSourceInfo();
                    sourceInfoNode.mSourceInfoObj = videoSourceInfo;
                    videoSourceInfo.mSrcRange = new QRange(0, -1);
                }

                if (qSlideShowSession != null) {
                    nRes = qSlideShowSession.InsertSource(sourceInfoNode);
                }
            }
        }

        return nRes;
    }

    public synchronized static void applyExternalSources(QSlideShowSession qSlideShowSession, ArrayList<String> localUriPaths) {
        // The session is dereferenced without a null check, so callers must pass a non-null
        // session.
        QStoryboard storyboard = qSlideShowSession.GetStoryboard();
        if (storyboard != null) {
            // Only clip 0 receives sources, and it is cast to QSceneClip.
            QSceneClip clip = (QSceneClip) storyboard.getClip(0);
            if (clip != null) {
                for (int i = 0; i < localUriPaths.size(); i++) {
                    String sourcePath = localUriPaths.get(i);
                    if (!TextUtils.isEmpty(sourcePath)) {
                        QEffect.QEffectExternalSource effectExternalSource = new QEffect.QEffectExternalSource();
                        effectExternalSource.mCropRect = new QRect(0, 0,
                                10000, 10000);
                        effectExternalSource.mRotation = 0;
                        effectExternalSource.mDataRange = new QRange(0, -1);
                        effectExternalSource.mSource = new QMediaSource(0,
                                false, localUriPaths.get(i));
                        // The slot index is the list index, so an empty path leaves its slot unset
                        // instead of shifting later paths down. For example, paths [a, "", b] fill
                        // slots 0 and 2.
                        clip.setExternalSource(i, effectExternalSource);
                    }
                }
            }
        }
    }

    // Returns 1 for images, 2 for videos and 0 otherwise
    public static int getSourceType(String srcFilePath) {
        int resultType = 0;
        // A null or empty path returns 0 without querying MediaFileUtils. The image test runs
        // before the video test, so a type matching both counts as an image.
        if (TextUtils.isEmpty(srcFilePath)) return resultType;
        int mediaType = MediaFileUtils.getFileMediaType(srcFilePath);
        if (MediaFileUtils.isImageFileType(mediaType)) {
            resultType = 1;
        } else if (MediaFileUtils.isVideoFileType(mediaType)) {
            resultType = 2;
        }
        return resultType;
    }
}
