/*
 * Shows a guide image for one template and, when the user confirms, starts the editing flow that
 * fits the template's kind. onCreate must run first: it copies the template, music and gallery
 * parameters, category and source from the launching intent's extras into fields that openTemplate
 * later forwards. A progress overlay covers the screen while the guide image loads. Both the
 * confirm handler and the back handler close this activity after acting.
 */
package com.selterel.garvotia.module.tool.editor.misc.preview;

import com.bumptech.glide.request.transition.Transition;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.privatra.dorritro.library.commonutils.ClickUtils;
import com.dordeno.mobile.cloud.template.page.CloudTemplatePreviewActivity;
import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.MaterialInfo;
import com.lorlavia.mobile.tools.service.gallery.IGalleryService;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.lorlavia.mobile.tools.service.tool.gallery.GalleryOutParams;
import com.lorlavia.mobile.tools.service.tool.music.MusicOutParams;
import com.selterel.garvotia.module.tool.editor.R;

import java.util.ArrayList;

import launcher.LyricTemplateBuilder;
import launcher.MastTemplateBuilder;
import launcher.VvcTemplateBuilder;
import loading.LoadingUtils;

public class TemplateGuideActivity extends AppCompatActivity {

    /**
     * Starts as an empty string and is replaced in onCreate by the extra, which is null if the
     * intent does not carry it.
     */
    public String guideImgUrl = "";
    public String categoryId;
    public String categoryName;
    public VidTemplate template;
    public MusicOutParams musicParams;
    public GalleryOutParams galleryParams;
    /**
     * Source tag read from the ARG_TAG_FROM extra and forwarded on each launch path in
     * openTemplate.
     */
    public String from;

    public TemplateGuideActivity() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_too_editor_guide_activity);
        Bundle bundle = getIntent().getExtras();
        guideImgUrl = bundle.getString("guideImgUrl");
        categoryId = bundle.getString("temCategoryId");
        categoryName = bundle.getString("temCategoryName");
        // The template and both parameter objects are keyed by their class names, so the sender
        // must use those keys; a missing one leaves its field null.
        template = bundle.getParcelable(VidTemplate.class.getName());
        musicParams = bundle.getParcelable(MusicOutParams.class.getName());
        galleryParams = bundle.getParcelable(GalleryOutParams.class.getName());
        from = bundle.getString("ARG_TAG_FROM");
        ImageView imageView = findViewById(R.id.iv_guide);
        final RelativeLayout progressLayout = findViewById(R.id.progress_video_loading);
        // The overlay is shown before the image request starts, and the load callbacks below
        // hide it again.
        progressLayout.setVisibility(View.VISIBLE);
        // Loads the image as a bitmap into the guide ImageView; success and failure both remove
        // the overlay, so a failed load does not leave it showing.
        com.bumptech.glide.Glide.with(this).asBitmap().load(guideImgUrl).into(new com.bumptech.glide.request.target.BitmapImageViewTarget(imageView) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                super.onResourceReady(resource, transition);
                //网络加载完后取消等待提示
                if (progressLayout != null) {
                    progressLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                if (progressLayout != null) {
                    progressLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 启动用户已选编辑页
     *
     * @param mContext              上下文
     * @param videoTemplate         模板信息
     * @param musicOutParams        音乐信息
     * @param galleryParamsInPlayer 相册参数
     */
    public final void openTemplate(Activity mContext, VidTemplate videoTemplate, MusicOutParams musicOutParams, GalleryOutParams galleryParamsInPlayer) {
        // The kind checks run in order and the first match wins; a template matching none launches
        // nothing, although gotoGallery still finishes this screen.
        if (videoTemplate.isLyric()) {
            // Only the lyric path receives the music parameters; files is a new list copied from
            // the gallery parameters, or null when they are absent.
            new LyricTemplateBuilder(mContext)
                    .withGallery(galleryParamsInPlayer)
                    .withMusic(musicOutParams)
                    .withTemplate(videoTemplate)
                    .withCategoryId(categoryId)
                    .withCategoryName(categoryName)
                    .withFrom(from)
                    .withFiles(galleryParamsInPlayer != null ? new ArrayList<>(galleryParamsInPlayer.files) : null)
                    .start();
        } else if (videoTemplate.isMast()) {
            // Mast templates start without music, and the position the builder reports back goes
            // to onMastFinished.
            new MastTemplateBuilder()
                    .withGallery(galleryParamsInPlayer)
                    .withTemplate(videoTemplate)
                    .withCategoryId(categoryId)
                    .withCategoryName(categoryName)
                    .withFrom(from)
                    .withFiles(galleryParamsInPlayer != null ? new ArrayList<>(galleryParamsInPlayer.files) : null)
                    .start(mContext, position -> onMastFinished(position));
        } else if (videoTemplate.isCloud() || videoTemplate.isCloudPictureOrGif()) {
            // Cloud video, picture and GIF templates all go through the gallery service fetched
            // from the module service manager.
            IGalleryService galleryService = ModuleServiceMgr.getService(IGalleryService.class);
            // The type defaults to Cloud and is narrowed only for picture or GIF templates; one
            // that is picture-or-GIF but neither specific kind keeps Cloud.
            IGalleryService.TemplateType templateType = IGalleryService.TemplateType.Cloud;
            if (videoTemplate.isCloudPictureOrGif()) {
                if (videoTemplate.isCloudPicture()) {
                    templateType = IGalleryService.TemplateType.CloudPicture;
                } else if (videoTemplate.isCloudPictureGif()) {
                    templateType = IGalleryService.TemplateType.CloudPictureGif;
                }
            }

            // Passes an empty material info and media list, the template's image length and the
            // fixed source label preview_page, along with the category and source.
            galleryService.openGalleryForTemplate(mContext,
                    null,
                    null,
                    new MaterialInfo(),
                    null,
                    new ArrayList<>(),
                    videoTemplate.getTemplateImgLength(),
                    templateType,
                    videoTemplate,
                    0,
                    categoryId,
                    categoryName,
                    "preview_page",
                    null,
                    from,
                    true);
        } else if (videoTemplate.isCloudText()) {
            // Text cloud templates open the cloud preview screen directly, with extras under keys
            // that differ from those this activity reads.
            Intent intent = new Intent(mContext, CloudTemplatePreviewActivity.class);
            intent.putExtra("vidTemplate", videoTemplate);
            intent.putExtra("template_category_id", categoryId);
            intent.putExtra("template_category_name", categoryName);
            intent.putExtra("template_from", from);
            mContext.startActivity(intent);
        } else if (videoTemplate.isVvc()) {
            // When the builder calls back, hideLoading dismisses the LoadingUtils indicator and
            // ignores the index it receives.
            new VvcTemplateBuilder()
                    .withCategoryId(categoryId)
                    .withCategoryName(categoryName)
                    .withFrom(from)
                    .withTemplate(videoTemplate)
                    .start(mContext, index -> hideLoading(index));
        }
    }

    public static void onMastFinished(int index) {
    }

    public static void hideLoading(int index) {
        LoadingUtils.hide();
    }

    /**
     * Takes a View so it can serve as a layout click handler; fast double clicks are dropped, so a
     * single tap starts one launch, and the screen finishes right after.
     */
    public void gotoGallery(View view) {
        if (!ClickUtils.isFastDoubleClick()) {
            openTemplate(this, template, musicParams, galleryParams);
            finish();
        }
    }

    public void onBack(View view) {
        finish();
    }
}
