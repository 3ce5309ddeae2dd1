/*
 * Implements the ImAstService route service. It opens UltimateActivity with upload parameters,
 * template, gallery project, cloud text paths and face points packed into the Intent extras, and
 * it tracks template ids reported as offline. setOfflineId records an id in ttidList and
 * broadcasts a TemplateOfflineEvent on the shared event bus, so event subscribers and
 * getOfflineList readers see the same ids. The annotation binds the service to the MastRouterMap
 * branch. The lifecycle callbacks onCreate, onStop and onRelease do nothing.
 */
package com.garvotia.mast;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.dordeno.dorritro.eventbus.TemplateOfflineEvent;
import com.lorlavia.lib.annotation.LeafType;
import com.lorlavia.mobile.tools.service.cloud.ImageFacePoint;
import com.lorlavia.mobile.tools.service.mast.ImAstService;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.lorlavia.mobile.tools.service.tool.gallery.GalleryOutParams;
import com.lorlavia.mobile.tools.service.upload.UploadTemplateParams;
import com.garvotia.mast.studio.UltimateActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import routing.RouterBranch;
import routing.RouteService;

import org.greenrobot.eventbus.EventBus;
import app.event.EventBusHelper;

@RouteService(branch = @RouterBranch(name = "com.garvotia.mast.MastRouterMap"), leafType = LeafType.SERVICE)
public class MastServiceImpl implements ImAstService {

    /**
     * getOfflineList returns this set itself, so callers see later additions. As a HashSet it
     * ignores duplicates, but a repeated id still posts an event.
     */
    public Set<String> ttidList = new HashSet<>(100);

    public Set<String> getOfflineList() {
        return ttidList;
    }

    @Override
    public void openPreviewPage(Activity activity,
                                UploadTemplateParams uploadTemplateParams,
                                VidTemplate vidTemplate,
                                GalleryOutParams projectItem,
                                ArrayList<String> cloudPathList,
                                ArrayList<ImageFacePoint> facePointShortList) {
        // The receiving activity reads these extras by key. Two Parcelable keys are fully
        // qualified class names, and the rest are fixed strings.
        Intent intent = new Intent(activity, UltimateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("upload_template_params", uploadTemplateParams);
        bundle.putParcelable(VidTemplate.class.getName(), vidTemplate);
        bundle.putParcelable(GalleryOutParams.class.getName(), projectItem);
        bundle.putStringArrayList("cloud_template_text_list",cloudPathList);
        bundle.putParcelableArrayList("face_point_list", facePointShortList);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void openPreviewPageWithExpType(Activity activity, UploadTemplateParams uploadTemplateParams,
                                           VidTemplate vidTemplate, GalleryOutParams projectItem,
                                           ArrayList<String> cloudPathList,
                                           ArrayList<ImageFacePoint> facePointShortList,
                                           int exportType) {
        // Uses the same extras as openPreviewPage plus the export type under
        // BUNDLE_KEY_EXPORT_HD_TYPE, so the keys of the two methods need to change together.
        Intent intent = new Intent(activity, UltimateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("upload_template_params", uploadTemplateParams);
        bundle.putParcelable(VidTemplate.class.getName(), vidTemplate);
        bundle.putParcelable(GalleryOutParams.class.getName(), projectItem);
        bundle.putStringArrayList("cloud_template_text_list",cloudPathList);
        bundle.putParcelableArrayList("face_point_list", facePointShortList);
        bundle.putInt("BUNDLE_KEY_EXPORT_HD_TYPE",exportType);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * The id is added before the event is posted, so a subscriber that calls getOfflineList
     * already sees it. A null id is stored and posted as given.
     */
    public void setOfflineId(@Nullable String id) {
        ttidList.add(id);
        EventBusHelper.getDefault().post(new TemplateOfflineEvent(id));
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onRelease() {

    }
}
