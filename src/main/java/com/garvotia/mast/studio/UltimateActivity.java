/*
 * onCreate wires the page in a fixed order: it starts loading the interstitial, fills the share
 * panel from the remote channel config, hands the intent extras to VideoExportViewModel, and only
 * then observes its progress, state and cloud-event LiveData before choosing whether an export
 * must run. Both the state stream and the cloud-event stream end in showVideo or onExportFailed,
 * so every kind of export reaches the same two outcomes. onBackPressed reads the same
 * SharePageAdHelper that onCreate started loading.
 */
package com.garvotia.mast.studio;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.dordeno.dorritro.ad.WatermarkAdHelper;
import com.dordeno.dorritro.config.ShareChannelConfig;
import com.garvotia.mast.export.VideoExportViewModel;
import com.garvotia.mast.studio.share.ShareView;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.privatra.dorritro.library.commonutils.ToastUtils;

import app.image.GlideUtils;
import app.share.channel2.ShareIconMapper;
import share.channel.ShareBean;

/**
 * The page a made template opens (ImAstService.openPreviewPage): VideoExportViewModel takes its
 * arguments and stores the video for "My videos"; a cloud template is made here through the cloud
 * export, with its progress shown; then the video's cover and the share panel show. Leaving shows
 * the share page's interstitial when it has loaded.
 */
public class UltimateActivity extends AppCompatActivity {

    /**
     * Scoped to this activity through ViewModelProvider(this); each LiveData below is observed
     * with the activity as owner, so callbacks arrive only while it is started.
     */
    private VideoExportViewModel viewModel;
    private ImageView coverView;
    /**
     * Shows the export percent while an export runs and the failure text after one fails;
     * showVideo hides it.
     */
    private TextView progressView;
    private ShareView shareView;
    private SharePageAdHelper adHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mast_activity_ultimate);
        coverView = findViewById(R.id.iv_ultimate_cover);
        progressView = findViewById(R.id.tv_ultimate_progress);
        shareView = findViewById(R.id.share_view_ultimate);
        findViewById(R.id.iv_ultimate_back).setOnClickListener(v -> onBackPressed());
        adHelper = new SharePageAdHelper();
        // Loading starts only when the helper allows a share-page ad; onBackPressed shows it only
        // if it has loaded by then.
        if (adHelper.shouldShowSharePageAd()) {
            adHelper.loadInterstitial(this, null);
        }
        ShareChannelConfig channelConfig = ShareChannelConfig.getRemoteValue();
        shareView.setTitle(getString(R.string.mast_share_to));
        // Icons and channel order come from the same remote config value, so the panel's row
        // follows that config.
        shareView.setIconProvider(new ShareIconMapper(channelConfig));
        shareView.setChannels(channelConfig.getOrders());

        viewModel = new ViewModelProvider(this).get(VideoExportViewModel.class);
        // The extras are parsed before the observers are added and before getTemplate is read at
        // the end of onCreate.
        viewModel.parseArguments(getIntent().getExtras());
        // An Integer such as 42 shows as "42%".
        viewModel.getProgressLive().observe(this, progress -> progressView.setText(progress + "%"));
        viewModel.getStateLive().observe(this, state -> {
            if (state == VideoExportViewModel.ExportState.Complete) {
                showVideo();
            } else if (state == VideoExportViewModel.ExportState.Fail) {
                // null makes onExportFailed toast the generic failure text; states other than
                // Complete and Fail change nothing here.
                onExportFailed(null);
            }
        });
        viewModel.getExportEventLive().observe(this, event -> {
            if (VideoExportViewModel.CLOUD_EXPORT_STATE_SUCCESS.equals(event.key)) {
                showVideo();
            } else if (VideoExportViewModel.CLOUD_EXPORT_STATE_FAIL.equals(event.key)) {
                // A cloud failure passes the event's message, which is toasted when it is not
                // empty.
                onExportFailed(event.message);
            }
        });

        VidTemplate template = viewModel.getTemplate();
        // The export runs only when there is no video file yet; the type is TYPE_PICTURE for a
        // cloud picture, TYPE_GIF for a cloud picture GIF, else TYPE_DEFAULT, and the premium flag
        // goes with it.
        if (template.isCloudOrCloudText() && !viewModel.hasVideoFile()) {
            progressView.setVisibility(View.VISIBLE);
            viewModel.startCloudExport(template.isCloudPicture() ? VideoExportViewModel.TYPE_PICTURE
                            : template.isCloudPictureGif() ? VideoExportViewModel.TYPE_GIF : VideoExportViewModel.TYPE_DEFAULT,
                    WatermarkAdHelper.getInstance().isPremium());
        } else if (template.isVvc() && !viewModel.hasVideoFile()) {
            // a VVC template's video is made here from the project its editor left
            progressView.setVisibility(View.VISIBLE);
            viewModel.startVvcExport();
        } else {
            // With a video file already present, or a template that is neither cloud nor VVC, the
            // video shows at once.
            showVideo();
        }
    }

    /** Leaving the page shows the share page's interstitial when one has loaded. */
    @Override
    public void onBackPressed() {
        if (adHelper.isAdLoaded()) {
            adHelper.showAd(this, null);
        }
        // The ad is shown first, then the default back handling runs.
        super.onBackPressed();
    }

    /** The made video's cover and the share panel, which shares that video. */
    private void showVideo() {
        progressView.setVisibility(View.GONE);
        // A present video file wins; otherwise the view model's no-watermark file is shown and
        // shared.
        String videoPath = viewModel.hasVideoFile() ? viewModel.getLocalVideoPath() : viewModel.getNoWaterMarkFile();
        String thumbPath = viewModel.getUploadTemplateParams().getThumbPath();
        // The thumb path is the cover when set; an empty one falls back to the video path.
        GlideUtils.loadInto(coverView, TextUtils.isEmpty(thumbPath) ? videoPath : thumbPath);
        shareView.setShareBean(new ShareBean(viewModel.getTemplate().getTitle(), videoPath, null, 0));
        shareView.setVisibility(View.VISIBLE);
    }

    private void onExportFailed(String message) {
        progressView.setText(R.string.str_video_export_fail2);
        // The progress view stays where it is but now holds the failure text, whichever message is
        // toasted.
        ToastUtils.show(this, TextUtils.isEmpty(message) ? getString(R.string.str_video_export_fail2) : message);
    }
}
