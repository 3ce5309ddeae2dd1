/*
 * Feeds media file paths into a slideshow session: addSources inserts each path as a typed source,
 * applyExternalSources attaches paths to the first storyboard clip as external sources, and
 * getMediaType classifies a path as 0, 1 or 2. Both list methods are static synchronized, so they
 * share the class lock and never run at the same time.
 */
package app.project.export;

import android.text.TextUtils;

import app.common.util.base.MediaFileUtils;

import java.util.ArrayList;

import xiaoying.engine.base.QRange;
import xiaoying.engine.clip.QEffect;
import xiaoying.engine.clip.QMediaSource;
import xiaoying.engine.clip.QSceneClip;
import xiaoying.engine.slideshowsession.QSlideShowSession;
import xiaoying.engine.storyboard.QStoryboard;
import xiaoying.utils.QRect;

public class SlideSourceUtils {

    /**
     * Inserts every non-empty path as a source of the session and returns the
     * result of the last insert (1 if nothing was inserted).
     */
    public static synchronized int addSources(QSlideShowSession mSlideShowSession, ArrayList<String> medias) {
        // With a null session nothing is inserted, so the result stays 1 even for a non-empty
        // list.
        int iRet = 1;
        for (int i = 0; i < medias.size(); i++) {
            String imagePath = medias.get(i);
            if (TextUtils.isEmpty(imagePath)) {
                continue;
            }

            QSlideShowSession.QSourceInfoNode sourceInfoNode = new QSlideShowSession.QSourceInfoNode();
            sourceInfoNode.mstrSourceFile = imagePath;
            sourceInfoNode.mRotation = 0;
            // A path of type 0 gets no source info object but is still inserted.
            sourceInfoNode.mSourceType = getMediaType(imagePath);
            if (sourceInfoNode.mSourceType == 1) { // image
                QSlideShowSession.QImageSourceInfo infoObj = new QSlideShowSession.QImageSourceInfo();
                infoObj.mbFaceDetected = false;
                infoObj.mFaceCenterX = 5000;
                infoObj.mFaceCenterY = 5000;
                sourceInfoNode.mSourceInfoObj = infoObj;

            } else if (sourceInfoNode.mSourceType == 2) { // video
                QSlideShowSession.QVideoSourceInfo videoInfoObj = new QSlideShowSession.QVideoSourceInfo();
                videoInfoObj.mSrcRange = new QRange(0, -1);
                sourceInfoNode.mSourceInfoObj = videoInfoObj;
            }

            if (mSlideShowSession != null) {
                iRet = mSlideShowSession.InsertSource(sourceInfoNode);
            }
        }
        return iRet;
    }

    public static synchronized void applyExternalSources(QSlideShowSession mSlideShowSession, ArrayList<String> medias) {
        // The session must not be null here, unlike in addSources.
        QStoryboard storyboard = mSlideShowSession.GetStoryboard();
        if (storyboard == null) {
            return;
        }

        // Only clip 0 is used, and it is cast to QSceneClip, so the storyboard's first clip must
        // be a scene clip.
        QSceneClip clip = (QSceneClip) storyboard.getClip(0);
        if (clip == null) {
            return;
        }

        for (int i = 0; i < medias.size(); i++) {
            String filePath = medias.get(i);
            if (TextUtils.isEmpty(filePath)) {
                continue;
            }

            QEffect.QEffectExternalSource extSource = new QEffect.QEffectExternalSource();
            extSource.mCropRect = new QRect(0, 0, 10000, 10000);
            extSource.mRotation = 0;
            extSource.mDataRange = new QRange(0, -1);
            QMediaSource mediaSource = new QMediaSource(0, false, medias.get(i));
            extSource.mSource = mediaSource;
            // The slot is the list index, so empty entries leave gaps: for paths a, empty, b only
            // slots 0 and 2 are set.
            clip.setExternalSource(i, extSource);
        }
    }

    // 0: none, 1: image, 2: video
    public static int getMediaType(String filePath) {
        int mediaType = 0;
        if (TextUtils.isEmpty(filePath)) {
            return mediaType;
        }

        // Any type that MediaFileUtils reports as neither image nor video stays 0, the same value
        // as an empty path.
        int type = MediaFileUtils.getFileMediaType(filePath);
        if (MediaFileUtils.isImageFileType(type)) {
            mediaType = 1;
        } else if (MediaFileUtils.isVideoFileType(type)) {
            mediaType = 2;
        }
        return mediaType;
    }
}
