package app.composite.core.project;

import app.engine.output.PreHandleOutput;

import com.dordeno.mobile.engine.composite.local.slider.QEComposePrjResult;
import com.dordeno.mobile.engine.composite.model.CompositeModel;

import java.util.ArrayList;

import xiaoying.engine.slideshowsession.QSlideShowSession;

/**
 * Builds the slideshow project of a local composite from the pre-processed pictures.
 */
public class ProjectCreator {

    /**
     * A session holding each picture of files as an image source; errCode is the engine's code of
     * the first failed insert (1 when there was nothing to insert), and the session is then
     * released.
     */
    public static QEComposePrjResult create(long templateId, ArrayList<String> files, PreHandleOutput output,
                                            CompositeModel model) {
        QEComposePrjResult result = new QEComposePrjResult();
        QSlideShowSession session = new QSlideShowSession();
        result.errCode = files.isEmpty() ? 1 : 0;
        for (int i = 0; i < files.size() && result.isSuccess(); i++) {
            QSlideShowSession.QSourceInfoNode node = new QSlideShowSession.QSourceInfoNode();
            node.mstrSourceFile = files.get(i);
            node.mSourceType = 1;
            node.mSourceInfoObj = new QSlideShowSession.QImageSourceInfo();
            result.errCode = session.InsertSource(node);
        }
        if (result.isSuccess()) {
            result.slideShowSession = session;
        } else {
            session.unInit();
        }
        return result;
    }
}
