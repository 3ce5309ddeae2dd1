/*
 * Builds the settings screen and routes each row's tap through one shared listener to its action.
 * The actions are cache clearing, the about page, rating, sharing, feedback, social links, web
 * pages for the legal texts, purchase restore and the community language picker. Most actions also
 * log a named event through UserBehaviorStats. The cache size text is read when views are bound
 * and refreshed after a confirmed clear. The community label is refreshed on every resume from a
 * stored preference. The static openMarket and openH5Page helpers are also called from other
 * screens, such as the about page.
 */
package com.dordeno.dorritro.setting.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.privatra.dorritro.library.commonutils.CacheUtils;
import com.privatra.dorritro.library.commonutils.PreferenceUtils;
import com.privatra.dorritro.library.commonutils.ToastUtils;
import com.dordeno.dorritro.base.BaseActivity;
import com.dordeno.dorritro.dialog.AlbumDeleteDialog;
import com.dordeno.dorritro.dialog.VidAlertDialog;
import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.dordeno.dorritro.setting.Dismissible;
import com.dordeno.dorritro.setting.R;
import app.apk.UserBehaviorStats;
import com.dordeno.dorritro.router.FineRouter;
import com.dordeno.dorritro.utils.SimCardUtil;
import com.selterel.garvotia.module.service.IAppPageRecorderService;
import com.selterel.garvotia.module.service.h5.IVidHybirdService;
import com.lorlavia.torlevel.TorleVelManager;

import remoteconfig.ConfigManager;

import app.rate.RateDialogManager;

import java.util.HashMap;

import about.AboutNavigator;

public class SettingActivity extends BaseActivity implements Dismissible {

    private static final String TAG = SettingActivity.class.getSimpleName();
    public static final String USER_AGREEMENT_URL = "https://h5.example/web/h5template/f98bcf01-8ac6-42e0-ad04-d6f4449d1b0d-language=en/dist/index.html";//用户协议
    public static final String PRIVACY_POLICY_URL = "https://h5.example/web/h5template/b69607d3-d0d6-4852-bceb-162c9d675e5e-language=en/dist/index.html";//隐私政策
    public static final String RULES_URL = "https://h5.example/web/h5template/f33a20bb-e69b-451b-8a3a-f45e926452e3-language=en/dist/index.html";//社区规则
    /**
     * Last cache size text shown. clearCache reports it in the success toast before recomputing
     * it.
     */
    private String cacheSize = "";
    private String telegramUrl = "https://t.me/joinchat/EXAMPLE_INVITE";

    private View cacheLayout, aboutUsLayout, rateUsLayout, recommendFriendLayout, feedbackLayout;
    private TextView cacheText, facebookButton, telegramButton, instagramButton, communityText;
    private View userAgreementLayout, privacyPolicyLayout, rulesLayout, mastProLayout, communityLayout;
    /**
     * Set in initContent. clearCache relies on it, so it is only valid once the content is bound.
     */
    Context context;

    public static void openMarket(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Uses the running app's own package name, so the market opens this app's listing.
            intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "App market not found", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void initContent() {
        context = this;
        bindViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dorritro_setting_main_layout;
    }

    private void openAboutUs() {
        AboutNavigator.open(this);
        // The click event is logged with an empty parameter map.
        UserBehaviorStats.getInstance().onKVEvent(getApplicationContext(), "Setting_Aboutus_Click", new HashMap<>());
    }

    @Override
    public void dismiss() {
        finish();
    }

    public void clearCache(HashMap<String, String> map) {
        UserBehaviorStats.getInstance().onKVEvent(getApplicationContext(), "Setting_CacheClean_Confirm", map);
        CacheUtils.clear(context);
        // The toast uses the size from before clearing; the label is then refreshed with the new
        // size and greyed.
        ToastUtils.show(context, cacheSize + " " + getString(R.string.str_setting_clear_cache_success), Toast.LENGTH_SHORT, ToastUtils.ToastType.SUCCESS);
        cacheSize = CacheUtils.getSizeText(context);
        cacheText.setText(cacheSize);
        cacheText.setTextColor(getResources().getColor(R.color.color_a6a6a6));
    }


    private void openFeedback() {
        // The feedback page is opened by route with no extra intent data.
        FineRouter.open(this, "http://home/FragmentFeedback", (Intent) null);
        UserBehaviorStats.getInstance().onKVEvent(this, "User_Slide_Feedback_V1_8_0", new HashMap<>());
    }

    private void bindViews() {
        cacheLayout = findViewById(R.id.layout_cache);
        aboutUsLayout = findViewById(R.id.layout_about_as);
        rateUsLayout = findViewById(R.id.layout_rate_us);
        recommendFriendLayout = findViewById(R.id.layout_recommend_friend);
        feedbackLayout = findViewById(R.id.layout_feed_back);

        cacheText = findViewById(R.id.dorritro_setting_cache_text);
        cacheSize = CacheUtils.getSizeText(this);
        cacheText.setText(cacheSize);
        // A true intent_bundle extra shows the cache size text in a different color resource.
        if (getIntent().getBooleanExtra("intent_bundle", false)) {
            cacheText.setTextColor(getResources().getColor(R.color.color_ffdf5046));
        }
        facebookButton = findViewById(R.id.btn_fb);
        telegramButton = findViewById(R.id.btn_telegram);
        instagramButton = findViewById(R.id.btn_ins);
        userAgreementLayout = findViewById(R.id.layout_user_agreement);
        privacyPolicyLayout = findViewById(R.id.layout_privacy_policy);
        rulesLayout = findViewById(R.id.layout_rules);
        mastProLayout = findViewById(R.id.layout_mast_pro);
        communityLayout = findViewById(R.id.layout_community);
        communityText = findViewById(R.id.dorritro_community_text);

        // One instance serves every row below and tells the rows apart by which view was tapped.
        ClickDispatcher clickDispatcher = new ClickDispatcher();

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        cacheLayout.setOnClickListener(clickDispatcher);
        aboutUsLayout.setOnClickListener(clickDispatcher);
        rateUsLayout.setOnClickListener(clickDispatcher);
        recommendFriendLayout.setOnClickListener(clickDispatcher);
        feedbackLayout.setOnClickListener(clickDispatcher);
        facebookButton.setOnClickListener(clickDispatcher);
        telegramButton.setOnClickListener(clickDispatcher);
        instagramButton.setOnClickListener(clickDispatcher);
        userAgreementLayout.setOnClickListener(clickDispatcher);
        privacyPolicyLayout.setOnClickListener(clickDispatcher);
        rulesLayout.setOnClickListener(clickDispatcher);
        mastProLayout.setOnClickListener(clickDispatcher);
        communityLayout.setOnClickListener(clickDispatcher);
        // The community row is shown only when the SIM check passes.
        communityLayout.setVisibility(SimCardUtil.checkSimCard(this) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();

        String savedLanguage = PreferenceUtils.getString(this, "system_select_community_en", "");
        // Keeps the layout's default text when no language has been stored.
        if (!TextUtils.isEmpty(savedLanguage)) {
            communityText.setText(savedLanguage);
        }
        // The recorder service may be absent, so it is checked for null before the page name is
        // recorded.
        if (null != ModuleServiceMgr.getService(IAppPageRecorderService.class)) {
            ModuleServiceMgr.getService(IAppPageRecorderService.class).recordCurrentPage("SETTING");
        }
    }

    /**
     * View.equals compares identity here, so each branch matches exactly one bound view. A view
     * that is not listed falls through and does nothing.
     */
    class ClickDispatcher implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.equals(cacheLayout)) {
                showClearCacheDialog();
            } else if (v.equals(aboutUsLayout)) {
                openAboutUs();
            } else if (v.equals(rateUsLayout)) {
                rateUs();
            } else if (v.equals(recommendFriendLayout)) {
                shareApp();
            } else if (v.equals(feedbackLayout)) {
                openFeedback();
            } else if (v.equals(facebookButton)) {
                openFacebookGroup();
            } else if (v.equals(telegramButton)) {
                openTelegram();
            } else if (v.equals(instagramButton)) {
                openInstagram();
            } else if (v.equals(userAgreementLayout)) {
                openH5Page(SettingActivity.this, USER_AGREEMENT_URL);
            } else if (v.equals(privacyPolicyLayout)) {
                openH5Page(SettingActivity.this, PRIVACY_POLICY_URL);
            } else if (v.equals(rulesLayout)) {
                openH5Page(SettingActivity.this, RULES_URL);
            } else if (v.equals(mastProLayout)) {
                // The purchase query reports its own outcome later through onRestoreResult.
                restorePurchase();
                ToastUtils.showRes(com.lorlavia.torlevel.R.string.str_restore_success, ToastUtils.ToastType.SUCCESS);
            } else if (v.equals(communityLayout)) {
                startActivity(new Intent(SettingActivity.this, SettingLanguageActivity.class));
            }
        }
    }

    public void openFacebookGroup() {
        try {
            // getPackageInfo throws when the Facebook app is missing, and the catch also covers a
            // failed start. Both cases fall back to the web group page.
            getPackageManager().getPackageInfo("com.facebook.katana", 0);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://group/100000000000000"));
            startActivity(intent);
        } catch (Exception e) { /* no Facebook app, or no url handler */
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/groups/100000000000000"));
            startActivity(intent);
        }
    }

    private void openInstagram() {
        Uri uri = Uri.parse("http://instagram.com/_u/exampleofficial");
        Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);
        // Limiting the intent to the Instagram package makes the start fail when that app is not
        // installed, which sends the user to the browser link instead.
        likeIng.setPackage("com.instagram.android");
        try {
            startActivity(likeIng);
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/exampleofficial")));
        }
    }

    public static void openH5Page(Activity activity, String targetUrl) {
        Bundle bundle = new Bundle();
        // The hybrid page service reads the target address from the "u" key.
        bundle.putString("u", targetUrl);
        IVidHybirdService service = ModuleServiceMgr.getService(IVidHybirdService.class);
        service.startPage(activity, bundle);
    }

    private void openTelegram() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(telegramUrl));
        startActivity(intent);
    }

    private void rateUs() {
        RateDialogManager manager = RateDialogManager.getInstance();
        // Whether and how the rating prompt appears is left to RateDialogManager; this method only
        // triggers it and logs the click.
        manager.onAppStart(this);
        UserBehaviorStats.getInstance().onKVEvent(getApplicationContext(), "Setting_Rateus_Click", new HashMap<>());
    }

    private void restorePurchase() {
        // When billing is ready it only queries purchases. Otherwise it initializes billing first.
        // Both paths report a success flag to onRestoreResult.
        if (TorleVelManager.getInstance().isBillingEnabled()) {
            TorleVelManager.getInstance().queryPurchasesWithCallback(success -> onRestoreResult(success));
        } else {
            TorleVelManager.getInstance().initBilling(success -> onRestoreResult(success));
        }
    }

    private void shareApp() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        String sApp_Share_Key = ConfigManager.getInstance().getString("RELEASE_APP_SHARE_URL_V2_1_0");
        String shareAppMsg;
        // A missing or empty remote config value falls back to the built-in message. A non-empty
        // value is sent as the whole share text.
        if (TextUtils.isEmpty(sApp_Share_Key)) {
            shareAppMsg = "More status videos on mAst! Get it for free ! https://goo.gl/example";
        } else {
            shareAppMsg = sApp_Share_Key;
        }
        intent.putExtra(Intent.EXTRA_TEXT, shareAppMsg);
        startActivity(Intent.createChooser(intent, getString(R.string.str_setting_share)));
        UserBehaviorStats.getInstance().onKVEvent(getApplicationContext(), "Setting_Rencommendus", new HashMap<>());
    }

    private void showClearCacheDialog() {
        HashMap<String, String> map = new HashMap<>();
        long size = CacheUtils.getSizeBytes(this);
        // Buckets the raw size for the analytics event: 120 gives "100-150M" and 300 gives
        // ">250M". The same map is passed to clearCache, so the confirm event carries the same
        // bucket.
        if (size < 50) {
            map.put("volume", "<50M");
        } else if (size < 100) {
            map.put("volume", "50-100M");
        } else if (size < 150) {
            map.put("volume", "100-150M");
        } else if (size < 250) {
            map.put("volume", "150-250M");
        } else {
            map.put("volume", ">250M");
        }
        UserBehaviorStats.getInstance().onKVEvent(getApplicationContext(), "Setting_CacheClean_Click", map);
        // Cancelling, or touching outside the dialog, only closes it; only the positive button
        // clears the cache.
        new VidAlertDialog.Builder()
                .setCancelable(true)
                .setTitle(getString(R.string.str_clear_cache))
                .setMessage(getString(R.string.str_clear_cache_tips))
                .setCanceledOnTouchOutside(true)
                .setNegativeButton(getString(R.string.str_cancel), new AlbumDeleteDialog.ButtonClickListener() {
                    @Override
                    public void onClick(AlbumDeleteDialog owner) {
                        owner.dismiss();
                    }
                })
                .setPositiveButton(getString(R.string.str_clear), new AlbumDeleteDialog.ButtonClickListener() {
                    @Override
                    public void onClick(AlbumDeleteDialog owner) {
                        clearCache(map);
                        owner.dismiss();
                    }
                })
                .create()
                .show(getSupportFragmentManager());
    }

    private void onRestoreResult(boolean success) {
        if (success) {
            // Both outcomes are shown as toasts, with success or failure styling.
            ToastUtils.showRes(R.string.str_restore_success, ToastUtils.ToastType.SUCCESS);
        } else {
            ToastUtils.showRes(R.string.str_restore_cannot_find_pro, ToastUtils.ToastType.FAILED);
        }
    }
}
