package com.selterel.garvotia.module.tool.editor.misc.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dordeno.dorritro.ad.WatermarkAdHelper;
import com.dordeno.dorritro.lib.ad.AdLoadListener;
import com.dordeno.dorritro.lib.ad.AdRevenueInfo;
import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.dordeno.dorritro.utils.VideoUrlHelper;
import com.dordeno.engine.component.vvc.vvcsdk.api.IVVCProject;
import com.dordeno.engine.component.vvc.vvcsdk.model.MediaMissionModel;
import com.dordeno.engine.component.vvc.vvcsdk.model.VVCSourceModel;
import com.dordeno.engine.component.vvc.vvcsdk.player.VVCEditorPlayerView;
import com.lorlavia.mobile.tools.service.mast.ImAstService;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.lorlavia.mobile.tools.service.tool.gallery.GalleryOutParams;
import com.lorlavia.mobile.tools.service.upload.UploadTemplateParams;
import com.privatra.dorritro.library.commonutils.ToastUtils;
import com.selterel.garvotia.module.tool.editor.R;

import java.util.ArrayList;
import java.util.List;

import app.editor.project.ProjectManager;
import app.editor.preview.MattingPreviewAdapter;
import app.image.GlideUtils;
import loading.LoadingUtils;

/**
 * The editor of a VVC template (IEditorService.openVvcTemplateEditor, hosted by VVCEditorActivity):
 * the template's preview in the player area and the picked media in a row below it. The project
 * installed for the template (ProjectManager's VVC project) gets the picked media in its replaceable
 * sources, in order, and plays in the player; Export opens the share page, which exports the project.
 */
public class TemplateVVCEditorFragment extends Fragment {

    public VidTemplate vidTemplate;
    protected ArrayList<String> medias;
    protected String categoryId;
    protected String categoryName;
    protected String from;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.module_tool_editor_vvc_editor_activity, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle extras = getArguments() == null ? new Bundle() : getArguments();
        vidTemplate = extras.getParcelable(VidTemplate.class.getName());
        medias = extras.getStringArrayList("medias");
        categoryId = extras.getString("template_category_id");
        categoryName = extras.getString("template_category_name");
        from = extras.getString("template_from");

        view.findViewById(R.id.iv_back).setOnClickListener(v -> requireActivity().finish());
        if (vidTemplate != null) {
            ((TextView) view.findViewById(R.id.tv_title)).setText(vidTemplate.getTitle());
            String cover = TextUtils.isEmpty(vidTemplate.getIcon()) ? VideoUrlHelper.getPlayUrl(vidTemplate) : vidTemplate.getIcon();
            GlideUtils.loadInto((ImageView) view.findViewById(R.id.iv_cover), cover);
        }
        RecyclerView mediaRow = view.findViewById(R.id.rv_medias);
        mediaRow.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        MattingPreviewAdapter adapter = new MattingPreviewAdapter(requireContext());
        adapter.setItems(medias == null ? new ArrayList<>() : medias);
        mediaRow.setAdapter(adapter);

        IVVCProject project = ProjectManager.getInstance().getVvcProject();
        if (project != null) {
            VVCEditorPlayerView playerView = view.findViewById(R.id.vvc_player_view);
            playerView.setVisibility(View.VISIBLE);
            project.getVVCPlayerAPI().bindPlayer(playerView, 0, getViewLifecycleOwner().getLifecycle());
            replaceSources(project);
        }
        view.findViewById(R.id.btn_export).setOnClickListener(v -> openSharePage());
        initWatermark();
    }

    /** The picked media take the places of the project's clips and pictures-in-picture, in order. */
    private void replaceSources(IVVCProject project) {
        List<VVCSourceModel> sources = project.getVVCSourceOperateAPI().getAllListData();
        if (sources == null || medias == null) {
            return;
        }
        List<VVCSourceModel> replaceList = new ArrayList<>();
        for (VVCSourceModel source : sources) {
            if (!source.isClipOrPip() || replaceList.size() >= medias.size()) {
                continue;
            }
            VVCSourceModel item = source.clone();
            MediaMissionModel media = new MediaMissionModel();
            media.setFilePath(medias.get(replaceList.size()));
            item.setPath(media.getFilePath());
            item.setMediaMissionModel(media);
            replaceList.add(item);
        }
        project.getVVCSourceOperateAPI().replaceList(replaceList);
    }

    /** The share page, which makes the video from the VVC project (no video is made yet). */
    private void openSharePage() {
        UploadTemplateParams params = new UploadTemplateParams();
        params.setCategoryId(categoryId);
        params.setCategoryName(categoryName);
        params.setFrom(from);
        ModuleServiceMgr.getService(ImAstService.class).openPreviewPage(requireActivity(), params, vidTemplate,
                new GalleryOutParams(medias == null ? new ArrayList<>() : medias, true, false), null, null);
    }

    // ---- Watermark (ShowWatermarkAd, WatermarkAdListener) ----

    public final WatermarkAdHelper watermarkHelper = WatermarkHelperFactory.INSTANCE.invoke();

    /** A free user's video carries the watermark; tapping it offers the reward ad that removes it. */
    public void initWatermark() {
        if (vidTemplate != null) {
            watermarkHelper.setTtid(vidTemplate.getTtid());
        }
        watermarkHelper.loadConfig();
        View watermark = requireView().findViewById(R.id.viewWatermark);
        View closeIcon = requireView().findViewById(R.id.iconCloseWatermark);
        if (watermarkHelper.isPremium()) {
            watermarkHelper.removeWatermark();
            watermark.setVisibility(View.GONE);
            closeIcon.setVisibility(View.GONE);
            return;
        }
        watermark.setOnClickListener(v -> onWatermarkClickListener("logo"));
        closeIcon.setOnClickListener(v -> onWatermarkClickListener("logo"));
    }

    /** A tap on the watermark (from "logo"): the reward ad, whose close removes it. */
    public void onWatermarkClickListener(String from) {
        ShowWatermarkAdKt.showWatermarkAd(this);
    }

    /** Playback resumes after the watermark ad. */
    public void vvcPlay() {
        IVVCProject project = ProjectManager.getInstance().getVvcProject();
        if (project != null) {
            project.getVVCPlayerAPI().play();
        }
    }

    /** The watermark ad of this editor: a loaded ad swaps the watermark for its close icon; a dismissed one counts as a failed removal. */
    static class WatermarkAdListener implements AdLoadListener {
        private final TemplateVVCEditorFragment fragment;

        WatermarkAdListener(TemplateVVCEditorFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onAdLoaded() {
            LoadingUtils.hideLoading();
            // With preloading off, a loaded ad swaps the watermark for its close icon and sends
            // watermark taps back to the fragment as "logo".
            if (!fragment.watermarkHelper.getConfig().getPreLoadOpen()) {
                fragment.requireView().findViewById(R.id.iconCloseWatermark).setVisibility(View.VISIBLE);
                fragment.requireView().findViewById(R.id.viewWatermark).setVisibility(View.GONE);
                fragment.requireView().findViewById(R.id.viewWatermark).setOnClickListener(v -> fragment.onWatermarkClickListener("logo"));
            }
        }

        @Override
        public void onAdDismissed() {
            LoadingUtils.hideLoading();
            // Stops before touching views, the toast or playback once the fragment is detached or the activity is finishing.
            if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                return;
            }
            if (!fragment.watermarkHelper.getConfig().getPreLoadOpen()) {
                // Dismissal is reported as a failed removal: the watermark comes back, a failure
                // toast shows, and playback resumes.
                fragment.requireView().findViewById(R.id.iconCloseWatermark).setVisibility(View.GONE);
                fragment.requireView().findViewById(R.id.viewWatermark).setVisibility(View.VISIBLE);
            }
            ToastUtils.show(fragment.getContext(), fragment.getString(R.string.str_watermark_remove_failed));
            fragment.vvcPlay();
        }

        @Override
        public void onAdFailedToLoad(int code) {
        }

        @Override
        public void onReward(AdRevenueInfo impressionRevenue) {
        }
    }
}
