/*
 * Runs a photo picker with two pages, one for every photo in the current album and one for photos
 * with faces, and collects an ordered selection that it hands to an ImageSelectListener. onCreate
 * reads the arguments and the saved recent photos, then onViewCreated builds the views, loads the
 * preselected paths and scans the albums; the host gets the album list through onDirectoriesLoaded
 * and calls setData with the album to show. Each selected image goes into mergeMediaList, which
 * the preview strip, both pages, cropping and confirmation all share. Background face detection
 * and optional segmentation set flags on each Media, and may save a rotated copy of the image. The
 * face page polls FaceCacheManager through a Handler runnable whose delay grows with each poll,
 * until the results run out or the fragment is destroyed.
 */
package com.selterel.library.gallery;

import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.privatra.dorritro.library.commonutils.AppConfig;
import com.privatra.dorritro.library.commonutils.ClickUtils;
import com.privatra.dorritro.library.commonutils.FileUtils;
import com.privatra.dorritro.library.commonutils.ImageUtils;
import com.privatra.dorritro.library.commonutils.PreferenceUtils;
import com.privatra.dorritro.library.commonutils.ToastUtils;
import com.dordeno.mobile.component.facecache.FaceCacheItem;
import com.dordeno.mobile.component.facecache.FaceCacheManager;
import com.dordeno.mobile.component.facecache.FaceCacheResult;
import com.dordeno.dorritro.ad.AdImpressionReporter;
import com.dordeno.dorritro.ad.BannerAdListener;
import com.dordeno.dorritro.config.AdConfigs;
import com.dordeno.dorritro.config.GalleryAdConfig;
import com.dordeno.dorritro.lib.ad.AdBannerViewProxy;
import com.dordeno.dorritro.router.ModuleServiceMgr;
import app.apk.UserBehaviorStats;
import com.dordeno.dorritro.wiget.ControllableScrollViewPager;
import com.lorlavia.mobile.project.bodysegmentation.TorleVelManager;
import com.lorlavia.mobile.tools.service.cloud.ImageFacePoint;
import com.lorlavia.mobile.tools.service.gallery.IGalleryService;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService;
import com.selterel.library.gallery.bean.Media;
import com.selterel.library.gallery.bean.PhotoDirectory;
import com.selterel.library.gallery.findface.VidFindFaceActivity;
import com.selterel.library.gallery.param.MediaType;
import com.selterel.library.gallery.view.GalleryListLayout;
import com.selterel.library.widget.component.dialog.CloudExportStateDialogFragment;
import com.selterel.garvotia.module.service.ICropModuleService;

import adapter.GalleryPagerAdapter;
import adapter.PreviewListAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import schedulers.SchedulerProvider;

import appcontext.AppContextHolder;

import app.gallery.listener.CaptureClickListener;
import callback.DirectoryCallback;

import export.ExportUtils;

import app.engine.process.FaceDetector;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import io.reactivex.functions.Consumer;

import loader.MediaLoader;

import logging.Logger;

import org.jetbrains.annotations.NotNull;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import remoteconfig.ConfigManager;


import storage.StringSetStore;

import xiaoying.engine.base.QFaceDTUtils;

/**
 * Create it through newInstance, because onCreate reads its arguments from the Bundle. For Cloud
 * and CloudText templates, call setMaxImageNum before onCreate, because onCreate copies
 * maxImageNum into selectMax.
 */
public class VidImageGalleryFragment extends Fragment {
    /**
     * updateRecentPhoto drops the oldest entry once the list grows past this many paths.
     */
    private static final int RECENT_PHOTO_MAX_SIZE = 9;  //最近编辑照片数目
    /**
     * Preference key for the recent photo paths, stored as a string set. saveRecentPhoto writes it
     * on confirm and onCreate reads it back.
     */
    private static final String SP_USER_RECENT_PHOTO = "sp_user_recent_photo";
    /**
     * Fallback tip. initView replaces it whenever selectMax is 1 or more, so it shows only when
     * selectMax is 0 or negative, for example "Select up to 0 photos".
     */
    private static final String SELECT_TIP_TEXT = "Select up to %d photos";
    /**
     * Request code passed to the crop activity in gotoCropPage. The host receives the crop result
     * and returns the new path through updateCropImg.
     */
    public static final int CROP_IMAGE_RESULT_CODE = 0x01;
    public static final int FACE_POINT_RESULT_CODE = 0x02;
    private RadioGroup radioGroupHeader;
    private String selectMaxPhotoTip;

    private ControllableScrollViewPager galleryViewPager;
    private RecyclerView previewList;

    private PhotoDirectory curDic;
    private ArrayList<String> defaultImageList;

    private PreviewListAdapter previewListAdapter;

    private TextView nextLayout;
    private final CloudExportStateDialogFragment stateDialogFragment = new CloudExportStateDialogFragment();

    /**
     * The current selection, in the order it was picked. Preview positions, crop positions and
     * faceImagePos are all indexes into this list. initMediaDataFromEditor replaces the whole list
     * object.
     */
    private LinkedList<Media> mergeMediaList = new LinkedList<>();
    private final LinkedList<String> recentPhotoList = new LinkedList<>(); //默认相册最近编辑照片
    /**
     * Set in onCreate, from maxImageNum for Cloud templates and from the "selectMax" argument
     * otherwise. The selection counts as full when its size equals this value.
     */
    private int selectMax;      //最大选择数
    private ImageSelectListener imageSelectListener;
    private IGalleryService.TemplateType templateType;
    /**
     * Index in mergeMediaList of the image sent to cropping, or -1 when no crop has started.
     * updateCropImg ignores results while it is -1.
     */
    private int curCropImgPos = -1;
    /**
     * Grid position of the image being cropped, passed back to the page so the cell can show the
     * cropped path.
     */
    private int curMediaPos = -1;   //记录当前裁剪的页面
    private boolean isAutoCrop = false;
    private float radio = 0.f;
    private int minImageNum = 1;
    private int maxImageNum = 1;

    private CaptureClickListener captureListener;


    //Face Scan
    private boolean isSelectFaceImage = false;
    /**
     * mergeMediaList indexes of images selected on the face page. When the last one is removed,
     * isSelectFaceImage drops back to false, and that flag decides whether confirming reports a
     * face pick.
     */
    private final List<Integer> faceImagePos = new ArrayList<>();

    private FrameLayout adContainer;
    /**
     * Number of album directories whose face scan has called back. needReportFaceScanResult
     * compares it with photoAllPath.length.
     */
    private int scanFaceDirCount = 0;
    /**
     * Scan duration per directory path. Callbacks update it inside a block synchronized on this
     * map.
     */
    private final Map<String, Long> scanTimeMap = new HashMap<>();

    private AdBannerViewProxy adBannerViewProxy;

    /**
     * 1 means the template needs a face, which makes a photo with no detected face get flagged,
     * and opens the face tab at start.
     */
    private int isTemplateNeedFace = 0;
    /**
     * 1 turns on segmentation with TorleVelManager for each selected photo, which sets the Media
     * cloth flag.
     */
    private int isNeedTaldeDex = 0;

    private boolean focusFaceTab = false;

    private String ttid;

    public GalleryAdConfig adConfig;

    /**
     * Delay in milliseconds before the next face cache poll. It grows by 300 after a poll that
     * returns items and by 500 after an empty one, and resetSelectFaceImageState sets it back to
     * 1000.
     */
    private int QUERY_FACE_INIT_TIME = 1000;

    /**
     * pageIndex, offset and scanTimes hold the paging state for FaceCacheManager.query across
     * polls. A reset sets all three back to zero.
     */
    private int pageIndex = 0;
    public int offset = 0;
    private int scanTimes = 0;

    /**
     * Photos taken with the camera in this session, newest first. setMediaData shows them right
     * after the camera tile on the all page.
     */
    private final LinkedList<Media> captureImageList = new LinkedList<>();

    /**
     * Directory path of every scanned album, filled by refreshData. Face scanning and the scan
     * result report both use it.
     */
    private String[] photoAllPath;

    private int photoSize;
    /**
     * Name of the album whose faces are currently loaded. When it differs from the current album,
     * the face data is cleared and scanning starts again.
     */
    private String lastPhotoDirName = "";

    /**
     * Makes the "recognizing" entry event fire only once per face data reset.
     */
    private boolean isReportFaceResult = false;

    /**
     * True when the last face query reported no more items, or after more than five empty polls in
     * a row.
     */
    private boolean isFetchFaceFinish = false;

    /**
     * Face items collected from every poll. Only items with faceFlag 1 are added, and items whose
     * files no longer exist are removed.
     */
    private final LinkedList<FaceCacheItem> faceCachedItemSet = new LinkedList<>();

    /**
     * Maps a cropped image path to the path of the first original. Chained crops keep pointing at
     * that original, so the recent list stores original files.
     */
    private final HashMap<String, String> cropImagePathMap = new HashMap<>();

    /**
     * Same as the full overload, with resolution selection turned off and no default resolution.
     */
    public static VidImageGalleryFragment newInstance(int selectMax, Enum mediaType, String path,
                                                      ArrayList<String> extraSelectImageList,
                                                      ArrayList<String> templateDefaultImageList,
                                                      IGalleryService.TemplateType tType,
                                                      ImageSelectListener imageSelectListener) {
        return newInstance(selectMax, mediaType, path, extraSelectImageList, templateDefaultImageList, tType, false, null, imageSelectListener);
    }

    /**
     * Both enums are stored by name(), so a null mediaType or tType throws a NullPointerException
     * here. The listener is stored only in a field on the new instance, not in the Bundle.
     */
    public static VidImageGalleryFragment newInstance(int selectMax, Enum mediaType, String path,
                                                      ArrayList<String> extraSelectImageList,
                                                      ArrayList<String> templateDefaultImageList,
                                                      IGalleryService.TemplateType tType,
                                                      boolean isNeedResolution,
                                                      String defaultResolution,
                                                      ImageSelectListener imageSelectListener) {
        Bundle bundle = new Bundle();
        bundle.putString(MediaType.class.getName(), mediaType.name());
        bundle.putString("ExtraPath", path);
        bundle.putInt("selectMax", selectMax);
        bundle.putStringArrayList("pathList", extraSelectImageList);
        bundle.putStringArrayList("defaultImageList", templateDefaultImageList);
        bundle.putBoolean("extraNeedResolution", isNeedResolution);
        bundle.putString("extraDefaultResolution", defaultResolution);
        bundle.putString(IGalleryService.TemplateType.class.getName(), tType.name());

        VidImageGalleryFragment fragment = new VidImageGalleryFragment();
        fragment.setArguments(bundle);
        fragment.setImageSelectListener(imageSelectListener);
        return fragment;
    }

    private boolean isDestroy = false;

    /**
     * Bound to the looper of the thread that creates the fragment, so the polling runnable runs on
     * that thread.
     */
    private final Handler handler = new Handler(Looper.myLooper());
    /**
     * Polls the current album again. selectFaceImage reposts it after each result, which forms the
     * polling loop.
     */
    private final Runnable fetchFaceImage = new Runnable() {
        @Override
        public void run() {
            selectFaceImage(curDic.getDirPath());
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.vid_gallery_image_fragment, container, false);
    }

    private List<GalleryListLayout> pageList;

    /**
     * The order matters: initView creates the pages and previewListAdapter, which initListener and
     * initMediaDataFromEditor use, and refreshData then starts the album scan.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initListener();
        initMediaDataFromEditor();
        refreshData();
    }

    /**
     * Maps an original path to an auto-rotated copy in the export cache. filterEmptyPathImage
     * swaps in the copy at confirm, and gotoCropPage drops the entry so cropping works on the
     * original.
     */
    private HashMap<String, String> autoCorrectAngelMap = new HashMap<>();
    /**
     * Face center points for Cloud templates. handleImageFacePoint appends entries, and
     * addFaceImagePoint replaces an entry with the same path and position.
     */
    private final ArrayList<ImageFacePoint> imageFacePointList = new ArrayList<>();
    private List<FaceConfig> faceConfigList;

    /**
     * Number of detected faces per selected path, recorded when each detection finishes.
     */
    private HashMap<String, Integer> faceCountMap = new HashMap<>();


    private boolean needResolution = false;
    private LinearLayout llResolution;
    private TextView tvResolution;
    private ResolutionClickListener resolutionClickListener;

    /**
     * Builds the tip line, both pages, the tab switcher, the Next button, the preview strip, the
     * confirmation dialog callbacks, the banner ad and the optional resolution selector.
     */
    private void initView(View view) {
        TextView tvTip = view.findViewById(R.id.tv_tip);
        String tip = String.format(Locale.US, SELECT_TIP_TEXT, selectMax);

        // For example, selectMax 5 with minImageNum 2 and maxImageNum 5 gives the range text
        // "2-5". With minImageNum equal to maxImageNum at 3, it uses the fixed-count string with
        // "3".
        if (selectMax > 1) {
            if (maxImageNum == minImageNum) {
                tip = String.format(getResources().getString(R.string.str_select_1_phont), minImageNum + "");
            } else {
                tip = String.format(Locale.US, getResources().getString(R.string.str_select_1_N_photo), minImageNum + "-" + selectMax);
            }

        } else {
            if (selectMax == 1) {
                tip = String.format(Locale.US, getResources().getString(R.string.str_select_1_N_photo), "1");

            } else {
                tvTip.setText(tip);
            }
        }
        tvTip.setText(tip);

        // Page 0 shows all photos and page 1 shows faces. Many methods pick the page to update
        // with getCurrentItem, so this order must match the radio handling.
        GalleryListLayout allPage = new GalleryListLayout(getContext());
        allPage.setOperatorListener(imageOperatorListener);
        allPage.setCaptureListener(captureListener);

        GalleryListLayout facePage = new GalleryListLayout(getContext());
        facePage.setOperatorListener(imageOperatorListener);
        facePage.setCaptureListener(captureListener);
        radioGroupHeader = view.findViewById(R.id.radio_group_header);

        radioGroupHeader.setOnCheckedChangeListener((radioGroup, checkedId) -> {

            // The all tab reloads the current album and then reapplies the selection and the full
            // state, because setData rebuilds the grid.
            if (radioGroup.getCheckedRadioButtonId() == R.id.radio_btn_all) {
                //定位galleryViewPager
                galleryViewPager.setCurrentItem(0);
                //数据恢复到刚打开相册的状态
                setData(curDic);  //刷新列表
                //恢复选中效果
                pageList.get(galleryViewPager.getCurrentItem()).setSelectImage(mergeMediaList);
                pageList.get(galleryViewPager.getCurrentItem()).setSelectMax(mergeMediaList.size() == selectMax);
            } else {  //人像切换
                //定位galleryViewPager
                galleryViewPager.setCurrentItem(1);
                // The face tab resets paging first. A different album restarts the face data, the
                // same album with unfinished polling starts polling again, and a finished album
                // only logs the entry event with whether faces exist.
                resetSelectFaceImageState();

                if (curDic != null) {
                    if (lastPhotoDirName == null) {
                        lastPhotoDirName = "";
                    }
                    if (!lastPhotoDirName.equals(curDic.getName())) {
                        resetFaceImageData();
                    } else {
                        if (!isFetchFaceFinish) {
                            selectFaceImage(curDic.getDirPath());
                        } else {
                            if (faceCachedItemSet.size() > 0) {
                                reportEnterFacePage("yes", "face");
                            } else {
                                reportEnterFacePage("no", "no_face");
                            }
                        }
                    }
                }
            }
        });

        galleryViewPager = view.findViewById(R.id.vp_gallery_container);
        // Swiping is turned off, so the radio group is the only way to switch pages.
        galleryViewPager.setCanScroll(false);

        pageList = new ArrayList<>();
        pageList.add(allPage);
        pageList.add(facePage);
        GalleryPagerAdapter adapter = new GalleryPagerAdapter();
        adapter.setPages(pageList);
        galleryViewPager.setAdapter(adapter);
        // The face tab opens automatically only when the preference flag is 1, which initFaceImage
        // sets after the first scan. It is posted so that it runs after the pager is laid out.
        if (isTemplateNeedFace == 1 || focusFaceTab) {
            //第二次进入时，切换人像预览
            if (PreferenceUtils.getInt(getContext(), "sp_key_first_scan_face_image", 0) == 1) {
                galleryViewPager.post(() -> {
                    radioGroupHeader.check(R.id.radio_btn_face);
                    galleryViewPager.setCurrentItem(1);
                });
            }
        }
        nextLayout = view.findViewById(R.id.tv_next);
        // On Next, the checks run in order: minimum count, then the face flags, then the cloth
        // flags, and finally confirmation. A failed flag check shows the dialog, whose callbacks
        // then confirm or prune the selection.
        nextLayout.setOnClickListener(view1 -> {
            if (ClickUtils.isFastDoubleClick()) {
                return;
            }
            // For example, with minImageNum 2 and one image selected, this shows the fixed-count
            // tip and stops.
            if (minImageNum > 0 && maxImageNum > 0 && mergeMediaList.size() < minImageNum) {
                String minCountTip = String.format(getResources().getString(R.string.str_select_1_phont), minImageNum + "");
                ToastUtils.showNotification(getContext(), minCountTip, 1500, ToastUtils.ToastType.NOTIFICATION);
                return;
            }

            // isHaveFace becomes false only when detection finds no face and the template needs
            // one, so without that flag this check passes, unless the flag was already false when
            // the Media was created.
            boolean hasMediaHaveNoFace = false;
            for (Media it : mergeMediaList) {
                if (!it.isHaveFace()) {
                    hasMediaHaveNoFace = true;
                    break;
                }
            }

            if (hasMediaHaveNoFace) {
                stateDialogFragment.setDialogMessage(5, "");
                stateDialogFragment.show(getFragmentManager(), "cloudStateDialog");
                return;
            }

            boolean hasMediaHaveNoCloth = false;
            for (Media it : mergeMediaList) {
                if (!it.isHaveCloth()) {
                    hasMediaHaveNoCloth = true;
                    break;
                }
            }
            if (hasMediaHaveNoCloth) {
                stateDialogFragment.setDialogMessage(5, "");
                stateDialogFragment.show(getFragmentManager(), "cloudStateDialog");
                return;
            }

            filterEmptyPathImage();
        });

        previewList = view.findViewById(R.id.rv_preview_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        previewList.setLayoutManager(layoutManager);
        previewListAdapter = new PreviewListAdapter(getContext());
        previewListAdapter.setMaxCount(selectMax);
        previewList.setAdapter(previewListAdapter);

        stateDialogFragment.setCloudOperatorListener(new CloudExportStateDialogFragment.CloudExportStateListener() {
            @Override
            public void onConfirm() {
                filterEmptyPathImage();
            }

            @Override
            public void onRemoveIncomplete() {
                // Drops every selected image that lacks a face or clothing, then resyncs the
                // current page and the preview strip with the smaller list.
                Iterator<Media> iterator = mergeMediaList.iterator();

                while (iterator.hasNext()) {
                    Media media = iterator.next();
                    if (!media.isHaveFace() || !media.isHaveCloth()) {
                        iterator.remove();
                    }
                }
                pageList.get(galleryViewPager.getCurrentItem()).setSelectImage(mergeMediaList);
                pageList.get(galleryViewPager.getCurrentItem()).setSelectMax(selectMax == mergeMediaList.size());
                previewListAdapter.setMedias(mergeMediaList);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onDismiss() {

            }
        });

        adContainer = view.findViewById(R.id.fl_ad_container);

        // The banner loads only when the remote gallery ad config is open, and otherwise the
        // container is hidden.
        if (getAdConfig().isOpen()) {  //init Ad
            adContainer.setVisibility(View.VISIBLE);
            adBannerViewProxy = new AdBannerViewProxy(getContext(), new AdImpressionReporter("gallery_banner") {
                @Override
                public void onAdViewLoaded(@NonNull AdManagerAdView adView) {
                    // Keeps only the newest loaded ad view in the container.
                    adContainer.removeAllViews();
                    adContainer.addView(adView);
                }
            });
            adBannerViewProxy.setAdListener(new BannerAdListener("gallery_banner"));
            String admobId;
            // Picks one of two ad unit ids from the foreground and test mode flags.
            // getAdmobKeyList receives it as an argument when it builds the key list.
            if (AppConfig.sAppInForeground || AppConfig.sTestMode) {
                admobId = "ca-app-pub-3940256099942544/6300978111";
            } else {
                admobId = "ca-app-pub-0000000000000000/0000000000";
            }
            adBannerViewProxy.load("gallery_banner", getAdConfig().getAdmobKeyList(admobId));
            loadAdmobBannerAd();
        } else {
            adContainer.setVisibility(View.GONE);
        }

        // needResolution comes from the arguments in onCreate. The shown text falls back to "480P"
        // when no default was passed.
        if (needResolution) {
            llResolution = view.findViewById(R.id.ll_resolution);
            tvResolution = view.findViewById(R.id.tv_resolution);
            String defaultResolution = "480P";
            if (getArguments() != null) {
                defaultResolution = getArguments().getString("extraDefaultResolution", defaultResolution);
            }
            setResolutionText(defaultResolution);
            llResolution.setVisibility(View.VISIBLE);
            llResolution.setOnClickListener(v -> {
                if (resolutionClickListener != null) {
                    resolutionClickListener.onClick();
                }
            });
        }

        // The trigger event is logged every time the view is created, whether or not the ad config
        // is open.
        HashMap<String, String> params = new HashMap<>();
        params.put("ad_format", "banner");
        params.put("from", "gallery_banner");

        UserBehaviorStats.getInstance().onKVEvent(getContext(), "Ad_Trigger", params);
    }


    /**
     * The host calls this when the user picks an album. On the face page the grid is left alone,
     * and the face scan restarts only when the album name has changed.
     */
    public void setData(PhotoDirectory dir) {
        curDic = dir;
        resetSelectFaceImageState();

        if (galleryViewPager.getCurrentItem() != 1) {
            if (dir != null) {
                setMediaData(dir.getMedias());
            }
        }

        if (dir != null && lastPhotoDirName != null && !lastPhotoDirName.equals(dir.getName())) {
            if (galleryViewPager.getCurrentItem() == 1) {
                resetFaceImageData();
            }
        }
    }

    /**
     * Queries one page of the face cache for dirPath. The first call sets offset to 30 when the
     * directory is in the cached directory set or dirPath is null, and to 10 otherwise. Each later
     * call uses pageIndex 1. For example, the first call queries (0, 10); if it returns 4 items,
     * offset becomes 14 and the next call queries (1, 15).
     */
    private void selectFaceImage(String dirPath) {

        // After onDestroy the loop stops here, even if a delayed post or an Rx callback still
        // arrives.
        if (isDestroy) {
            handler.removeCallbacks(fetchFaceImage);
            faceCachedItemSet.clear();
            return;
        }

        StringSetStore setStore = new StringSetStore(AppContextHolder.get(), "QvFaceCacheDirectory");
        Set<String> stringSet = setStore.getStringSet("qv_cache_directory");

        if (offset == 0) {
            if (stringSet.contains(dirPath) || dirPath == null) {
                offset = 30;
            } else {
                offset = 10;
            }
            pageIndex = 0;
        } else {
            pageIndex = 1;
        }

        Observable.create(new ObservableOnSubscribe<FaceCacheResult>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<FaceCacheResult> emitter) throws Exception {
                FaceCacheResult result;
                // An empty path passes null directories, so the query is not limited to one album,
                // which is the case for the merged "All albums" directory.
                if (TextUtils.isEmpty(dirPath)) {
                    result = FaceCacheManager.query(pageIndex, offset + pageIndex, null);
                } else {
                    result = FaceCacheManager.query(pageIndex, offset + pageIndex, new String[]{dirPath});
                }
                // A null result completes without onNext, so nothing is reposted and polling
                // stops.
                if (result == null) {
                    emitter.onComplete();
                } else {
                    emitter.onNext(result);
                }
            }
        }).subscribeOn(SchedulerProvider.ioScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<FaceCacheResult>() {
                    @Override
                    public void accept(FaceCacheResult cacheResult) throws Exception {
                        // offset grows by the number of items returned, so the next call continues
                        // after them.
                        isFetchFaceFinish = !cacheResult.hasMore();
                        offset = offset + cacheResult.getCount();

                        if (cacheResult.getCount() > 0) {
                            int oldSize = faceCachedItemSet.size();
                            for (FaceCacheItem item : cacheResult.getItems()) {
                                if (item.getFaceFlag() == 1) {
                                    faceCachedItemSet.add(item);
                                }
                            }

                            // The copy removes duplicate items while keeping their order, and lets
                            // missing files be removed from faceCachedItemSet without breaking
                            // this loop.
                            LinkedHashSet<FaceCacheItem> faceCacheItems = new LinkedHashSet<>(faceCachedItemSet);

                            List<Media> mediaList = new ArrayList<>();


                            for (FaceCacheItem item : faceCacheItems) {
                                File file = new File(item.getPath());
                                if (file.exists()) {
                                    mediaList.add(new Media(-1, "", item.getPath(), 1, 0L, 0, 0));
                                } else {
                                    FaceCacheManager.remove(item);
                                    faceCachedItemSet.remove(item);
                                }
                            }
                            // Only the new items are shown, starting after the old ones. The +1
                            // skips the title row that updateRangeMedia adds. For example, with
                            // oldSize 3 and 2 new items, the range starts at 4.
                            if (galleryViewPager.getCurrentItem() == 1 && oldSize != faceCachedItemSet.size()) {
                                updateRangeMedia(mediaList, oldSize + 1);
                            }
                            scanTimes++;
                            // The delay after each poll that returns items is 1000, then 1300,
                            // then 1600 ms, and so on.
                            handler.postDelayed(fetchFaceImage, QUERY_FACE_INIT_TIME);
                            QUERY_FACE_INIT_TIME += 300;
                        } else {
                            // scanTimes counts every poll. After more than five, an empty result
                            // ends polling, and before that the poll retries with 500 ms more
                            // delay.
                            if (scanTimes > 5) {
                                handler.removeCallbacks(fetchFaceImage);
                                isFetchFaceFinish = true;
                            } else {
                                handler.postDelayed(fetchFaceImage, QUERY_FACE_INIT_TIME);
                                QUERY_FACE_INIT_TIME = QUERY_FACE_INIT_TIME + 500;
                                scanTimes++;
                            }
                        }

                        // Logs once per reset whether any face was found while recognition is
                        // still running.
                        if (faceCachedItemSet.size() > 0) {
                            if (!isReportFaceResult) {
                                reportEnterFacePage("yes", "recognizing");
                                isReportFaceResult = true;
                            }
                        } else {
                            if (!isReportFaceResult) {
                                reportEnterFacePage("no", "recognizing");
                                isReportFaceResult = true;
                            }
                        }
                    }
                });
    }

    /**
     * Clears the face grid and restarts paging from offset 0 for curDic, which must not be null.
     * lastPhotoDirName is updated so that later tab switches on the same album continue polling
     * instead of restarting.
     */
    private void resetFaceImageData() {
        isFetchFaceFinish = false;
        isReportFaceResult = false;
        faceCachedItemSet.clear();
        offset = 0;
        setMediaData(new ArrayList<>());
        selectFaceImage(curDic.getDirPath());
        lastPhotoDirName = curDic.getName();
    }

    /**
     * Cancels any pending poll, resets the paging counters and the delay, and reapplies the
     * selection to the current page.
     */
    private void resetSelectFaceImageState() {
        scanTimes = 0;
        pageIndex = 0;
        offset = 0;
        QUERY_FACE_INIT_TIME = 1000;
        handler.removeCallbacks(fetchFaceImage);
        pageList.get(galleryViewPager.getCurrentItem()).setSelectImage(mergeMediaList);
        pageList.get(galleryViewPager.getCurrentItem()).setSelectMax(mergeMediaList.size() == selectMax);
    }


    public List<FaceConfig> getFaceConfigList() {
        return faceConfigList;
    }

    public void setFaceConfigList(List<FaceConfig> faceConfigList) {
        this.faceConfigList = faceConfigList;
    }


    private GalleryListLayout.OperatorListener imageOperatorListener = new GalleryListLayout.OperatorListener() {
        @Override
        public void onItemClick(Media media, int pos) {
            if (mergeMediaList.size() >= selectMax) {       //媒体已达最大选中数
                if (!isContainMedia(media, mergeMediaList)) {
                    return;
                }
            }

            if (!isAutoCrop) {
                gotoCropPage(media, pos);
            }
        }


        @Override
        public void onItemSelect(final Media media, int pos) {
            if (media.isBadFile()) {
                ToastUtils.showToast(AppContextHolder.get(), R.string.str_ve_clip_add_msg_invalid_file, Toast.LENGTH_SHORT);
                return;
            }

            // For example, with selectMax 3 and 3 selected, a toast rejects the pick. With
            // selectMax 1, the single selected image is replaced.
            if (mergeMediaList.size() == selectMax) {
                if (selectMax > 1) {    //最大可选择数大于1提示超出选择上限，=1时 自动替换
                    ToastUtils.showNotification(getContext(), selectMaxPhotoTip, 5000, ToastUtils.ToastType.NOTIFICATION);
                    return;
                } else {
                    int index = mergeMediaList.size() - 1;
                    if (index >= 0) {
                        mergeMediaList.remove(index);
                    }
                }
            }

            String path = media.getPath();
            // A segment result of 0 means clothing was found. The segmentor is released inside the
            // subscriber once the result arrives.
            if (isNeedTaldeDex == 1) {
                TorleVelManager segmentor = new TorleVelManager();
                Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
                            Integer ret = segmentor.segment(path);
                            emitter.onNext(ret);
                        })
                        .subscribeOn(SchedulerProvider.ioScheduler())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((Consumer<Integer>) ret -> {
                            Logger.debug("TaldeDex", "result:" + ret);
                            media.setHaveCloth(ret == 0);
                            //处理完毕统一销毁引擎
                            segmentor.release();
                        });
            }


            Observable.create((ObservableOnSubscribe<QFaceDTUtils.QFaceDTResult>) emitter -> {
                        QFaceDTUtils.QFaceDTResult result = getFaceRecognition().detectFaces(path);
                        emitter.onNext(result);
                    })
                    .subscribeOn(SchedulerProvider.ioScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<QFaceDTUtils.QFaceDTResult>() {
                        @Override
                        public void accept(QFaceDTUtils.QFaceDTResult result) throws Exception {
                            int faceNum = result.faceCount;
                            // A photo with no face is flagged only when the template needs a face,
                            // and the current page marks the cell at pos.
                            if (faceNum <= 0 && isTemplateNeedFace == 1) {
                                if (media.isHaveFace()) {  //有人脸状态改为无人脸
                                    media.setHaveFace(false);
                                    pageList.get(galleryViewPager.getCurrentItem()).setFaceAbsent(pos);
                                }
                            } else if (faceNum >= 1) {
                                //检测其角度
                                String cachePath = ExportUtils.getCacheDir() + "/" + FileUtils.getFileName(path);  //图片路径
                                if (FileUtils.isFileExists(cachePath)) {   //已有自动纠正后的图片，不用再转化
                                    autoCorrectAngelMap.put(path, cachePath);
                                } else {
                                    // calcAdjustDegree returns 0 for nearly upright faces, and
                                    // then no copy is made.
                                    int degree = calcAdjustDegree(getFaceRecognition().getFaceAngle(result));
                                    if (degree > 0) {   //需要进行旋转
                                        File cacheFileDir = new File(ExportUtils.getCacheDir());
                                        if (!cacheFileDir.exists()) {
                                            FileUtils.createDir(ExportUtils.getCacheDir());
                                        }

                                        ImageUtils.rotateAndSave(path, cachePath, degree);
                                        autoCorrectAngelMap.put(path, cachePath);
                                    }
                                }
                            }
                            faceCountMap.put(path, faceNum);
                            // After detection, Cloud templates record the face point or open the
                            // find-face screen.
                            startFindFace(media, result);
                        }
                    });

            // This runs at once, before either background job reports back.
            mergeMediaList.add(media);
            int currentPos = galleryViewPager.getCurrentItem();
            pageList.get(currentPos).setSelectMax(mergeMediaList.size() == selectMax);
            if (currentPos == 1) {
                reportFaceImageClick();
                isSelectFaceImage = true;
                // Stores the index in mergeMediaList, which the preview remove listener later
                // matches against its position.
                faceImagePos.add(getMediaPosition(media));
            }

            if (isAutoCrop) {
                gotoCropPage(media, pos);
            }
            pageList.get(currentPos).setSelectImage(mergeMediaList);
            previewListAdapter.setMedias(mergeMediaList);

            // Scrolls the strip to the end once more than three images are selected.
            if (mergeMediaList.size() > 3) {
                previewList.scrollToPosition(mergeMediaList.size());
            }
            if (mergeMediaList.size() > 0) {
                nextLayout.setBackgroundResource(R.drawable.mast_gradient_btn_bg);
            } else {
                nextLayout.setBackgroundResource(R.drawable.mast_gradient_btn_disable_bg);
            }
        }
    };

    /**
     * Preview removal is by index. faceImagePos is searched by value, and the cast makes remove
     * take an object, not an index.
     */
    private void initListener() {
        PreviewListAdapter.RemoveListener removeListener = position -> {
            if (faceImagePos.contains(position)) {
                faceImagePos.remove((Integer) position);
                if (faceImagePos.size() == 0) {
                    isSelectFaceImage = false;
                }
            }
            if (mergeMediaList.size() > position) {
                mergeMediaList.remove(position);
            }

            int currentPos = galleryViewPager.getCurrentItem();
            pageList.get(currentPos).setSelectMax(mergeMediaList.size() == selectMax);
            pageList.get(currentPos).setSelectImage(mergeMediaList);

            updateSelectState();
        };
        previewListAdapter.setRemoveListener(removeListener);
    }


    /**
     * Turns the "pathList" argument into preselected Media, using the path hash as the id and
     * skipping paths with an empty name. A missing list makes addAll throw a NullPointerException.
     */
    private void initMediaDataFromEditor() {
        ArrayList<String> mediaList = new ArrayList<>();
        ArrayList<String> extraSelectImageList = getArguments().getStringArrayList("pathList");
        mediaList.addAll(extraSelectImageList);
        //遍历列表转化为Media数据
        LinkedList<Media> medias = new LinkedList<>();
        for (String path : mediaList) {
            if (!TextUtils.isEmpty(getImageName(path))) {
                Media media = new Media(path.hashCode(), getImageName(path),
                        path, 1);
                medias.add(media);
            }
        }
        mergeMediaList = medias;
        int currentPos = galleryViewPager.getCurrentItem();
        pageList.get(currentPos).setSelectMax(mergeMediaList.size() == selectMax);
        pageList.get(currentPos).setLastSize(mergeMediaList.size());
        pageList.get(currentPos).setSelectImage(mergeMediaList);
        previewListAdapter.setMedias(mergeMediaList);
        updateSelectState();
    }

    /**
     * For example, "/a/b/pic.jpg" gives "pic". For "/a.b/pic" the last dot comes before the name,
     * so the name runs to the end and gives "pic". An empty path gives "".
     */
    private String getImageName(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        int start = path.lastIndexOf("/") + 1;
        int end = path.lastIndexOf(".");
        if (end < start) {
            end = path.length();
        }
        return path.substring(start, end);
    }

    /**
     * Builds the grid rows. Titles use type -1 and the camera tile uses type 2. The all page shows
     * default images, recent images, a gallery title, the camera tile and captured images before
     * data. The face page adds only a title, and only when data is not empty.
     */
    private void setMediaData(List<Media> data) {
        if (!isAdded() || getContext() == null) {
            return;
        }

        List<Media> medias = new ArrayList<>();
        if (galleryViewPager.getCurrentItem() == 0) {
            if (defaultImageList != null && defaultImageList.size() > 0) {
                Media defaultTitle = new Media(-1, getResources().getString(R.string.str_default_pictures), "", -1, 0L, 0, 0);
                medias.add(defaultTitle);
                for (String extraPath : defaultImageList) {
                    Media media = new Media(-1, "", extraPath, 1, 0L, 0, 0);
                    medias.add(media);
                }
            }
            if (recentPhotoList.size() > 0) {
                // Only this title uses id 99. It is removed again if every recent file is gone.
                Media recentTitle = new Media(99, getResources().getString(R.string.str_recently_used_photos), "", -1, 0L, 0, 0);
                medias.add(recentTitle);
                boolean hasAddRecent = false;
                Iterator<String> iterator = recentPhotoList.iterator();
                while (iterator.hasNext()) {
                    String extraPath = iterator.next();
                    File file = new File(extraPath);
                    // Recent paths whose files are missing are removed from recentPhotoList
                    // itself, so they also drop out of the list saved next time.
                    if (!file.exists()) {
                        iterator.remove();
                    } else {
                        hasAddRecent = true;
                        Media media = new Media(-1, "", extraPath, 1, 0L, 0, 0);
                        medias.add(media);
                    }
                }
                if (!hasAddRecent) {
                    medias.remove(recentTitle);
                }
            }

            Media galleryTitle = new Media(-1, getContext().getResources().getString(R.string.str_gallery), "", -1, 0L, 0, 0);
            medias.add(galleryTitle);
            Media mediaCamera = new Media(-1, "", "", 2, 0L, 0, 0);
            medias.add(mediaCamera);
            medias.addAll(captureImageList);

        } else {

            if (data.size() > 0) {
                Media galleryTitle = new Media(-1, getContext().getResources().getString(R.string.str_gallery), "", -1, 0L, 0, 0);
                medias.add(galleryTitle);
            }
        }

        medias.addAll(data);
        pageList.get(galleryViewPager.getCurrentItem()).setVideos(medias);
    }

    /**
     * Prepends a gallery title so that start lines up with the full face list shown by
     * setMediaData.
     */
    private void updateRangeMedia(List<Media> data, int start) {
        if (isAdded()) {
            List<Media> medias = new ArrayList<>();
            medias.add(new Media(-1, getResources().getString(R.string.str_gallery), "", -1, 0L, 0, 0));
            medias.addAll(data);
            pageList.get(galleryViewPager.getCurrentItem()).showMediaList(medias, start);
        }
    }


    /**
     * Moves the path to the front without duplicates. For example, adding a tenth distinct path to
     * 9 entries drops the last one.
     */
    private void updateRecentPhoto(String path) {
        recentPhotoList.remove(path);
        recentPhotoList.addFirst(path);
        if (recentPhotoList.size() > RECENT_PHOTO_MAX_SIZE) {
            recentPhotoList.removeLast();
        }

    }

    private void updateSelectState() {
        if (mergeMediaList.size() > 0) {
            nextLayout.setBackgroundResource(R.drawable.mast_gradient_btn_bg);
        } else {
            nextLayout.setBackgroundResource(R.drawable.mast_gradient_btn_disable_bg);
        }
    }

    /**
     * Reads the adapter's list, not mergeMediaList, skips empty paths and swaps in rotated copies.
     * If nothing is left, or there is no listener, it shows the one-photo tip instead.
     */
    private void filterEmptyPathImage() {
        List<Media> selectMedias = new ArrayList<>();
        List<Media> medias = previewListAdapter.getMedias();

        for (Media media : medias) {
            if (!TextUtils.isEmpty(media.getPath())) {
                if (autoCorrectAngelMap.containsKey(media.getPath())) {
                    selectMedias.add(new Media(media, autoCorrectAngelMap.get(media.getPath())));
                } else {
                    selectMedias.add(media);
                }
            }
        }

        if (selectMedias.size() > 0) {
            if (imageSelectListener != null) {
                imageSelectListener.onMediasSelected(selectMedias);
                // The recent list is saved only after the selection is delivered.
                saveRecentPhoto();
                if (isSelectFaceImage) {
                    reportFaceImageConfirm();
                }
                return;
            }
        }
        String tip = String.format(getResources().getString(R.string.str_select_1_phont), 1 + "");
        ToastUtils.showNotification(getContext(), tip, 1500, ToastUtils.ToastType.NOTIFICATION);
    }

    public int getSelectImageNum(){
        int num = 0;
        for (int i = 0; i < mergeMediaList.size(); i++) {
            if (!TextUtils.isEmpty(mergeMediaList.get(i).getPath())) {
                num++;
            }
        }
        return num;
    }

    /**
     * Each path is pushed to the front, so the last selected image ends up first. Cropped images
     * are saved by their original path.
     */
    private void saveRecentPhoto() {
        List<Media> medias = previewListAdapter.getMedias();
        for (Media media : medias) {
            if (!TextUtils.isEmpty(media.getPath())) {
                if (cropImagePathMap.containsKey(media.getPath())) {
                    updateRecentPhoto(cropImagePathMap.get(media.getPath()));
                } else {
                    updateRecentPhoto(media.getPath());
                }
            }
        }
        PreferenceUtils.putStringSet(getContext(), SP_USER_RECENT_PHOTO, new LinkedHashSet<>(recentPhotoList));
    }


    public void setAutoCrop(boolean autoCrop) {
        isAutoCrop = autoCrop;
    }

    /**
     * The host calls this with the crop output path. For example, cropping A to B records B→A, and
     * cropping B to C finds B and records C→A.
     */
    public void updateCropImg(String path) {

        if (!TextUtils.isEmpty(path) && curCropImgPos != -1) {
            if (curCropImgPos < mergeMediaList.size()) {

                if (cropImagePathMap.containsKey(mergeMediaList.get(curCropImgPos).getPath())) {
                    cropImagePathMap.put(path, cropImagePathMap.get(mergeMediaList.get(curCropImgPos).getPath()));
                } else {
                    cropImagePathMap.put(path, mergeMediaList.get(curCropImgPos).getPath());
                }

                mergeMediaList.get(curCropImgPos).setPath(path);
                previewListAdapter.setMedias(mergeMediaList);
                pageList.get(galleryViewPager.getCurrentItem()).setPositionMedia(curMediaPos, path);
                pageList.get(galleryViewPager.getCurrentItem()).setSelectImage(mergeMediaList);
            }
        }

    }

    /**
     * Remembers both positions for updateCropImg, then starts cropping only when the crop service
     * exists and the activity intent has extras. Otherwise nothing opens.
     */
    private void gotoCropPage(Media media, int pos) {
        curCropImgPos = getMediaPosition(media);
        curMediaPos = pos;

        autoCorrectAngelMap.remove(media.getPath());

        ICropModuleService cropService = ModuleServiceMgr.getService(ICropModuleService.class);
        Bundle bundle = requireActivity().getIntent().getExtras();
        if (cropService != null && bundle != null) {
            VidTemplate vidTemplate = bundle.getParcelable(VidTemplate.class.getName());
            String templateCategoryId = bundle.getString("template_category_id");
            String templateCategoryName = bundle.getString("template_category_name");
            cropService.actionStartCropActivityForResult(requireActivity(), media.getPath(),
                    "photo", vidTemplate, templateCategoryId, templateCategoryName, CROP_IMAGE_RESULT_CODE);

        }
    }

    /**
     * curDic must be set. The grid is rebuilt from a copy of its media so that the new capture
     * appears at the front of the captures, and the capture is also added to the selection.
     */
    public void insertCaptureImage(String captureImagePath) {
        Media media = new Media(-1, "", captureImagePath, 1, 0L, 0, 0);
        captureImageList.addFirst(media);

        setMediaData(new ArrayList<>(curDic.getMedias()));
        mergeMediaList.add(media);
        previewListAdapter.setMedias(mergeMediaList);
        updateSelectState();
        pageList.get(galleryViewPager.getCurrentItem()).setSelectImage(mergeMediaList);
        pageList.get(galleryViewPager.getCurrentItem()).setSelectMax(isSelectMax());
        if (isAutoCrop) {
            gotoCropPage(media, 0);
        }
    }

    /**
     * Finds the first selected item with the same path, or returns -1.
     */
    private int getMediaPosition(Media media) {
        int pos = -1;
        for (int i = 0; i < mergeMediaList.size(); i++) {
            if (media.getPath().equals(mergeMediaList.get(i).getPath())) {
                pos = i;
                break;
            }
        }
        return pos;
    }

    private boolean isContainMedia(Media editMedia, List<Media> medias) {
        for (Media media : medias) {
            if (media.getPath().equals(editMedia.getPath())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Scans all image albums, builds an "All albums" directory that merges them, and collects
     * every album path for face scanning.
     */
    private void refreshData() {
        MediaLoader.scanMedia(getActivity(), "", MediaType.Image, new DirectoryCallback<PhotoDirectory>() {
            @Override
            public void onLoaded(List<PhotoDirectory> dirs) {
                List<String> remotePathList = new ArrayList<>();
                //添加一个全部相册
                PhotoDirectory allPhotoDir = new PhotoDirectory();
                allPhotoDir.setName("All albums");
                for (int i = 0; i < dirs.size(); i++) {
                    List<Media> medias = dirs.get(i).getMedias();
                    for (Media media : medias) {
                        allPhotoDir.addPhoto(media);
                    }
                    remotePathList.add(dirs.get(i).getDirPath());
                }

                photoAllPath = new String[remotePathList.size()];
                photoAllPath = remotePathList.toArray(photoAllPath);

                // On the first run, with no face cache for any album yet, the face tab is hidden.
                if (PreferenceUtils.getInt(getContext(), "sp_key_first_scan_face_image", 0) == 0) {
                    if (!FaceCacheManager.hasCache(photoAllPath)) {
                        radioGroupHeader.setVisibility(View.GONE);
                    }
                }

                photoSize = allPhotoDir.getMedias().size();
                // A null path makes initFaceImage scan every album path collected above.
                initFaceImage(null);

                for (PhotoDirectory dir : dirs) {
                    Collections.sort(dir.getMedias());
                }
                Collections.sort(dirs);
                Collections.sort(allPhotoDir.getMedias());
                // The merged directory goes first, so it is what the listener shows by default.
                dirs.add(0, allPhotoDir);
                if (imageSelectListener != null) {
                    imageSelectListener.onDirectoriesLoaded(dirs);   //默认展示最新相册列表
                }
            }

            @Override
            public void onFailed() {

            }
        }, true, "");
    }

    private void reportEnterFacePage(String facePic, String reason) {
        HashMap<String, String> params = new HashMap<>();
        params.put("face_pic", facePic);
        params.put("reason", reason);
        UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.get(),
                "Template_Album_Face_List_Enter", params);
    }

    private void reportFaceImageClick() {
        UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.get(),
                "Template_Album_Face_Pic_Click", new HashMap<String, String>());
    }

    private void reportFaceImageConfirm() {
        UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.get(),
                "Template_Album_Face_Pic_Confirm", new HashMap<String, String>());
    }

    private void reportFaceIdentifyResult(long duration, int picNum, String result) {
        HashMap<String, String> params = new HashMap<>();
        params.put("duration", String.valueOf(duration));
        params.put("pics_num", String.valueOf(picNum));
        params.put("result", result);
        UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.get()
                , "Template_Album_Face_Identify", params);
    }


    /**
     * Scans the given path, or every album path when it is empty. Each callback records the time
     * for its path and checks whether all albums are done. The first-scan flag is set as soon as
     * the scan starts.
     */
    public void initFaceImage(String imgPath) {
        String[] scanPath;
        if (TextUtils.isEmpty(imgPath)) {
            scanPath = this.photoAllPath;
        } else {
            scanPath = new String[]{imgPath};
        }

        FaceCacheManager.scanFaces(scanPath, true, (path, time) -> {
            synchronized (scanTimeMap) {
                scanTimeMap.put(path, time);
                scanFaceDirCount++;
                needReportFaceScanResult();
            }
        });
        PreferenceUtils.putInt(getContext(), "sp_key_first_scan_face_image", 1);
    }

    /**
     * Runs once the callback count equals the album count. For example, times of 100, 200 and 50
     * give a duration of 350, and "yes" is reported when the first cache page has any item.
     */
    private void needReportFaceScanResult() {
        if (scanFaceDirCount == photoAllPath.length) {

            long duration = 0;
            for (Long value : scanTimeMap.values()) {
                duration = duration + value;
            }

            FaceCacheResult result = FaceCacheManager.query(0, 10, photoAllPath);
            if (result.getCount() > 0) {
                reportFaceIdentifyResult(duration, photoSize, "yes");
            } else {
                reportFaceIdentifyResult(duration, photoSize, "no");
            }
        }
    }


    public HashMap<String, Integer> getFaceCountMap() {
        return faceCountMap;
    }

    /**
     * Replaces a point with the same image path and position, or appends it.
     */
    public void addFaceImagePoint(ImageFacePoint facePoint) {
        if (imageFacePointList.size() > 0) {
            for (int i = 0; i < imageFacePointList.size(); i++) {
                ImageFacePoint point = imageFacePointList.get(i);
                if (point.getImagePath().equals(facePoint.getImagePath()) && point.getPosition() == facePoint.getPosition()) {
                    imageFacePointList.set(i, facePoint);
                    return;
                }

            }
            imageFacePointList.add(facePoint);

        } else {
            imageFacePointList.add(facePoint);
        }

    }

    /**
     * Values below 1 become 1, for example 0 becomes 1.
     */
    public void setMinImageNum(int minImageNum) {
        this.minImageNum = minImageNum;
        if (this.minImageNum < 1) {
            this.minImageNum = 1;
        }
    }

    public void setMaxImageNum(int maxImageNum) {
        this.maxImageNum = maxImageNum;
        if (this.maxImageNum < 1) {
            this.maxImageNum = 1;
        }
    }

    /**
     * If the editor engine is not loaded, the activity is finished and the fields stay unset.
     * Cloud and CloudText templates take selectMax from maxImageNum, which is 1 unless
     * setMaxImageNum was called earlier.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IEditorService editorService = ModuleServiceMgr.getService(IEditorService.class);
        if (!editorService.getEngineLoadState()) {
            getActivity().finish();
            return;
        }

        FaceCacheManager.init(getContext(), new FaceDetector());

        defaultImageList = getArguments().getStringArrayList("defaultImageList");
        Set<String> strings = PreferenceUtils.getStringSet(getContext(), SP_USER_RECENT_PHOTO, new LinkedHashSet<>());
        recentPhotoList.addAll(strings);
        String typeStr = getArguments().getString(IGalleryService.TemplateType.class.getName());
        templateType = IGalleryService.TemplateType.valueOf(typeStr);
        if (templateType == IGalleryService.TemplateType.Cloud
                || templateType == IGalleryService.TemplateType.CloudText) {
            selectMax = maxImageNum;
        } else {
            selectMax = getArguments().getInt("selectMax");
        }

        selectMaxPhotoTip = getContext().getResources().getString(R.string.str_select_max_photo_tip);

        needResolution = getArguments().getBoolean("extraNeedResolution");
    }

    public boolean isSelectFaceImage() {
        return isSelectFaceImage;
    }

    public void setFocusFaceTab(boolean focusFaceTab) {
        this.focusFaceTab = focusFaceTab;
    }

    public void setIsTemplateNeedFace(int isTemplateNeedFace) {
        this.isTemplateNeedFace = isTemplateNeedFace;
    }

    public void setIsNeedTaldeDex(int isNeedTaldeDex) {
        this.isNeedTaldeDex = isNeedTaldeDex;
    }

    private FaceDetector faceRecognition;

    /**
     * Creates the detector the first time it is asked for, so the null check in onDestroy always
     * passes.
     */
    public FaceDetector getFaceRecognition() {
        if (faceRecognition == null) {
            faceRecognition = new FaceDetector();
        }
        return faceRecognition;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set before anything is released, so that a pending selectFaceImage call returns early.
        isDestroy = true;
        FaceCacheManager.release();
        if (getFaceRecognition() != null) {
            getFaceRecognition().release();
        }
        handler.removeCallbacks(fetchFaceImage);
        if (adBannerViewProxy != null) {
            if (adContainer != null) {
                adContainer.removeView(adBannerViewProxy.getAdView());
            }
            adBannerViewProxy.onDestroy();
            adBannerViewProxy.release();
            adBannerViewProxy = null;
        }
    }

    public void setImageSelectListener(ImageSelectListener imageSelectListener) {
        this.imageSelectListener = imageSelectListener;
    }


    public ArrayList<ImageFacePoint> getImageFacePointList() {
        return imageFacePointList;
    }

    /**
     * onDirectoriesLoaded receives the album list after scanning, with "All albums" first.
     * onMediasSelected receives the confirmed images, with rotated copies swapped in.
     */
    public interface ImageSelectListener {
        void onDirectoriesLoaded(List<PhotoDirectory> directories);   //扫描结束

        void onMediasSelected(List<Media> medias);    //确认点击
    }

    public void setTtid(String ttid) {
        this.ttid = ttid;
    }

    /**
     * startFindFace treats the template as having face slots when any entry is enabled.
     */
    public static class FaceConfig {
        public FaceConfig(boolean enabled, int count) {
            this.enabled = enabled;
            this.count = count;
        }

        public boolean enabled;
        public int count;

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }

    public boolean isSelectMax() {
        return mergeMediaList.size() == selectMax;
    }

    /**
     * A negative angle is shifted into 0 to 360 first. Each band maps to a rotation, with gaps
     * between bands. For example, -90 becomes 270 and gives 90, 100 gives 270, and 130 gives 0.
     */
    private static int calcAdjustDegree(float angle) {
        if (angle < 0) {
            angle = 360.f + angle;
        }

        int degree = 0;

        if (angle > 55 && angle < 125) {
            degree = 270;
        } else if (angle > 145 && angle < 215) {
            degree = 180;
        } else if (angle > 235 && angle < 305) {
            degree = 90;
        }
        return degree;
    }

    /**
     * Loads the config on first use, so it is never null after this call.
     */
    public GalleryAdConfig getAdConfig() {
        if (adConfig == null) {
            initAdConfig();
        }
        return adConfig;
    }


    /**
     * Picks the remote config key from the same foreground and test flags. It falls back to
     * GalleryAdConfig.create when the config or its gallery entry is missing.
     */
    public void initAdConfig() {
        AdConfigs adConfigs = ConfigManager.getInstance().getConfig(AppConfig.sAppInForeground || AppConfig.sTestMode
                ? "debug_ad_config_v1_0_8" : "RELEASE_AD_CONFIG_V_1_0_8", AdConfigs.class);
        if (adConfigs != null) {
            adConfig = adConfigs.getGalleryAdConfig();
        }
        if (adConfig == null) {
            adConfig = GalleryAdConfig.create();
        }
    }

    /**
     * Turns the screen width into density-independent units for the adaptive banner. For example,
     * 1080 pixels at density 2.75 gives 392.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad
        // width.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getContext(), adWidth);
    }

    /**
     * Logs the request event, then sets the size on the proxy that load already received.
     */
    private void loadAdmobBannerAd() {
        HashMap<String, String> params = new HashMap<>(4);
        params.put("ad_source", "admob");
        params.put("ad_format", "banner");
        params.put("from", "gallery_banner");
        params.put("action", "start");
        UserBehaviorStats.getInstance().onKVEvent(AppContextHolder.get(), "Ad_Request", params);

        adBannerViewProxy.setAdSize(getAdSize());

    }

    public void setRadio(float radio) {
        this.radio = radio;
    }

    /**
     * Runs only for Cloud templates that have an enabled face config. One face records a center
     * point, with earlier points cleared when only one image is allowed. More than one face opens
     * the find-face screen for that path. A null result counts as one face.
     */
    private boolean startFindFace(Media media, QFaceDTUtils.QFaceDTResult result) {
        boolean bContainFaceTemplate = false;
        if (templateType == IGalleryService.TemplateType.Cloud) {
            if (maxImageNum == 1) {
                imageFacePointList.clear();
            }

            int faceCount = 1;

            if (result != null) {
                faceCount = result.faceCount;
            }
            List<FaceConfig> faceConfigList = getFaceConfigList();

            if (faceConfigList != null) {
                for (FaceConfig faceConfig : faceConfigList) {
                    if (faceConfig.isEnabled()) {
                        bContainFaceTemplate = true;
                        break;
                    }
                }
            }

            if (bContainFaceTemplate) {
                if (faceCount == 1) {
                    handleImageFacePoint(media.getPath(), result);
                }
            }
            if (getActivity() != null && bContainFaceTemplate) {
                if (faceCount > 1) {
                    VidFindFaceActivity.start(getActivity(), media.getPath());
                }
            }
        }
        return bContainFaceTemplate;
    }

    /**
     * The face rectangle is taken in units of 1/10000 of the image. For example, in a 4000 pixel
     * wide image, left 2500 and right 3500 become 1000 and 1400, with center 1200 and a center
     * percent of 3000. The point is always appended as position 0.
     */
    private void handleImageFacePoint(String path, QFaceDTUtils.QFaceDTResult result) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the image size, without loading the pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int camViewW = options.outWidth;  //图片显示宽 -- 等比
        int camViewH = options.outHeight; //图片显示高

        try {
            ExifInterface exif = new ExifInterface(path);
            int orien = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            // For photos rotated 90 or 270 by EXIF, width and height are swapped so the rectangle
            // maps onto the upright image.
            if (orien == ExifInterface.ORIENTATION_ROTATE_90 || orien == ExifInterface.ORIENTATION_ROTATE_270) {
                //竖屏
                camViewW = options.outHeight;
                camViewH = options.outWidth;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        QFaceDTUtils.QFaceInfo mFaceInfo = result.faceinfo[0];
        float widthScale = camViewW / 10000.f;
        float heightScale = camViewH / 10000.f;

        //拷贝得到当前脸数据
        float viewRectTop = mFaceInfo.faceRect.top * heightScale;
        float viewRectRight = mFaceInfo.faceRect.right * widthScale;
        float viewRectBottom = mFaceInfo.faceRect.bottom * heightScale;
        float viewRectLeft = mFaceInfo.faceRect.left * widthScale;
        float viewCentX = (viewRectRight + viewRectLeft) / 2;
        float viewCentY = (viewRectBottom + viewRectTop) / 2;
        // The center is truncated to an int before scaling, so the percent is computed in integer
        // steps.
        float centXPercent = ((int) viewCentX) * 10000 / camViewW;
        float centYPercent = ((int) viewCentY) * 10000 / camViewH;
        ImageFacePoint imageFacePoint = new ImageFacePoint();
        imageFacePoint.setCenterX((int) viewCentX);
        imageFacePoint.setCenterY((int) viewCentY);
        imageFacePoint.setCenterXPercent((int) centXPercent);
        imageFacePoint.setCenterYPercent((int) centYPercent);
        imageFacePoint.setPosition(0);
        imageFacePoint.setImagePath(path);
        imageFacePointList.add(imageFacePoint);
    }


    public void setCaptureListener(CaptureClickListener listener) {
        captureListener = listener;
    }

    public interface ResolutionClickListener {
        void onClick();
    }

    public void setOnResolutionClickListener(ResolutionClickListener listener) {
        this.resolutionClickListener = listener;
    }

    /**
     * Does nothing before the view is created or when the resolution selector is off, because
     * tvResolution is still null then.
     */
    public void setResolutionText(@NotNull String resolution) {
        if (tvResolution != null) {
            tvResolution.setText(resolution);
        }
    }

}
