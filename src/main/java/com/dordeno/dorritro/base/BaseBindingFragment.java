/*
 * Base fragment that inflates its layout with data binding, runs subclass setup once the root view
 * has been posted, and reports how long each resume-to-pause visit lasted. onCreate picks a
 * fragment name, onAttach caches the host activity until onDestroy clears it, onResume stamps
 * startTime and onPause measures against it. Subclasses supply the layout id, the post-inflation
 * setup in afterInject, and the page name used for reporting through returnPageName.
 */
package com.dordeno.dorritro.base;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.apk.UserBehaviorStats;
import appcontext.AppContextHolder;
import logging.Logger;

import com.privatra.dorritro.library.commonutils.ToastUtils;
import com.dordeno.dorritro.router.ModuleServiceMgr;
import com.lorlavia.mobile.common.service.userbehavior.XYUserBehaviorService;
import com.selterel.garvotia.module.service.IAppPageRecorderService;

/**
 * Base fragment whose layout is inflated through data binding.
 */
public abstract class BaseBindingFragment<DB extends ViewDataBinding> extends Fragment {

    /**
     * Bundle key that onCreate reads to restore fragmentName; if it is absent, the name falls back
     * to an empty string.
     */
    public final static String BASE_FRAGMENT_NAME = "BASE_FRAGMENT_NAME";

    private final static String TAG = "BaseFragment";

    @ColorInt
    public final int getColorCompact(@ColorRes int id) {
        // Uses the cached activity's resources while attached, with the two-argument getColor on
        // API 23 and later. Once detached, or after onDestroy has cleared mActivity, it falls back
        // to the application context, so it can still be called late in the lifecycle.
        return !isDetached() && mActivity != null ?
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                        mActivity.getResources().getColor(id, null) :
                        mActivity.getResources().getColor(id) :
                AppContextHolder.getAppContext().getResources().getColor(id);
    }
    public abstract int getLayoutResId();

    @Nullable
    private Activity mActivity;
    /**
     * Wall-clock milliseconds set in each onResume and subtracted in onPause; for example, a
     * resume at 1000 and a pause at 4500 report a duration of 3500.
     */
    private long startTime = 0;

    @Nullable
    private String fragmentName = "";
    public DB mDatabind;
    // Called after the content view has been inflated.
    public abstract void afterInject();

    @Nullable
    public abstract String returnPageName();

    public final void callActivityBack() {
        requireActivity().onBackPressed();
    }

    public final boolean onBack() {
        return false;
    }

    public final void recordPageTag() {
        if (!TextUtils.isEmpty(getPageTag())) {
            // Recording happens only when a service implementation is registered and the tag is
            // non-empty; otherwise the method does nothing.
            if (ModuleServiceMgr.getService(IAppPageRecorderService.class) != null) {
                ModuleServiceMgr.getService(IAppPageRecorderService.class).recordCurrentPage(getPageTag());
            }
        }
    }

    @Nullable
    public final String getPageTag() {
        return null;
    }

    public final boolean needAutoRecordPageTag() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // A restored instance takes its name from the saved bundle, while a fresh one uses its own
        // toString().
        if (savedInstanceState != null) {
            fragmentName = savedInstanceState.getString(BASE_FRAGMENT_NAME, "");
        } else {
            fragmentName = toString();
        }
        Logger.log(TAG, "fragmentName:" + fragmentName);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView;
        try {
            mDatabind = DataBindingUtil.inflate(inflater, getLayoutResId(), container, false);
            // Run setup once the root view is attached
            getMDatabind().getRoot().post(() -> {
                afterInject();
                if (needAutoRecordPageTag()) {
                    recordPageTag();
                }
            });
            rootView = getMDatabind().getRoot();
        } catch (Throwable e) {
            Logger.e(TAG, "onCreateView failed", e);
            if (getActivity() != null) {
                requireActivity().finish();
            }
            rootView = null;
        }
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        long endTime = System.currentTimeMillis();
        // The subclass's page name replaces the name chosen in onCreate. A null name skips the
        // timing log and the behaviour report for this pause.
        fragmentName = returnPageName();
        if (fragmentName == null) {
            return;
        }
        Logger.log(TAG, "fragmentName:" + fragmentName);
        Logger.log(TAG, "onPause:" + endTime);
        Logger.log(TAG, "duration:" + (endTime - startTime));
        XYUserBehaviorService behaviorService = UserBehaviorStats.getUserBehaviorService();
        if (behaviorService != null) {
            // The duration is sent in milliseconds, and only when the behaviour service is
            // available.
            behaviorService.onAliSendPageDate(getActivity(), fragmentName, endTime - startTime);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needAutoRecordPageTag()) {
            recordPageTag();
        }
        // The timer is stamped after the page tag is recorded, so that work falls outside the
        // measured visit.
        startTime = System.currentTimeMillis();
        Logger.log(TAG, "onResume:" + startTime);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the cached activity; getColorCompact then reads colours from the application
        // context.
        mActivity = null;
        Logger.log(TAG, "onDestroy");
    }

    public final void toast(int resId) {
        FragmentActivity activity = getActivity();
        // Skips the toast while the host is missing or finishing, then shows it through the
        // application context rather than the activity.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        ToastUtils.showToastText(AppContextHolder.getAppContext(), getString(resId), Toast.LENGTH_SHORT);
    }

    public final void toast(@Nullable String msg) {
        // This overload passes the host activity as the context and does no finishing check.
        ToastUtils.showToastText(getActivity(), msg, Toast.LENGTH_SHORT);
    }

    public final DB getMDatabind() {
        return mDatabind;
    }

    public final void setMDatabind(DB mDatabind) {
        this.mDatabind = mDatabind;
    }

    public final long getStartTime() {
        return startTime;
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Nullable
    public final String getFragmentName() {
        return fragmentName;
    }

    public final void setFragmentName(@Nullable String fragmentName) {
        this.fragmentName = fragmentName;
    }

    @Nullable
    public final Activity getMActivity() {
        return mActivity;
    }

    public final void setMActivity(@Nullable Activity mActivity) {
        this.mActivity = mActivity;
    }
}
