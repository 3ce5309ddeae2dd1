package com.dordeno.mobile.engine.composite.local.slider;

import com.dordeno.mobile.engine.composite.model.CloudMakeResponse;
import com.dordeno.mobile.engine.composite.model.CloudQueryResponse;
import com.dordeno.mobile.platform.cloudcomposite.model.CloudCompositeMakeResponse;
import com.dordeno.mobile.platform.cloudcomposite.model.CloudCompositeQueryResponse;

import xiaoying.engine.slideshowsession.QSlideShowSession;

/**
 * The result of one composite step: the local slide-show session and project path, or the cloud
 * make and query answers.
 */
public class QEComposePrjResult {

    /** 0 when the step succeeded. */
    public int errCode;
    public QSlideShowSession slideShowSession;
    public String prjPath;
    public CloudCompositeMakeResponse.Data mData;
    public CloudMakeResponse mCloudMakeResponse;
    public CloudCompositeQueryResponse mQueryResponse;
    public CloudQueryResponse mCloudQueryResponse;

    public boolean isSuccess() {
        return errCode == 0;
    }
}
