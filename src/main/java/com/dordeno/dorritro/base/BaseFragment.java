/*
 * Base fragment that inflates the layout from getLayoutResId, runs afterInject from a task posted
 * to the new view, and reports page visits. onResume records a page tag and the start time.
 * onPause takes the name from returnPageName and sends the visible duration to the user-behavior
 * service. Subclasses can opt out of tag recording or supply a tag through getPageTag.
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.privatra.dorritro.library.commonutils.ToastUtils;
import com.dordeno.dorritro.router.ModuleServiceMgr;
import app.apk.UserBehaviorStats;
import com.lorlavia.mobile.common.service.userbehavior.XYUserBehaviorService;
import com.selterel.garvotia.module.service.IAppPageRecorderService;

import appcontext.AppContextHolder;
import logging.Logger;

public abstract class BaseFragment extends Fragment {
    private static String TAG = "BaseFragment";

    public static final String BASE_FRAGMENT_NAME = "BASE_FRAGMENT_NAME";
    public Activity mActivity;
    public long startTime = 0;
    /**
     * Restored from BASE_FRAGMENT_NAME or set to toString() in onCreate, then replaced by
     * returnPageName on each onPause.
     */
    public String fragmentName = "";

    abstract public int getLayoutResId();

    abstract public void afterInject();


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mActivity = getActivity();

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            fragmentName = savedInstanceState.getString(BASE_FRAGMENT_NAME, "");
        } else {
            fragmentName = toString();
        }
        Logger.verbose(TAG, "fragmentName:" + fragmentName);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            View convertView = inflater.inflate(getLayoutResId(), container, false);
            // Posting delays afterInject and the tag record until after onCreateView has returned
            // the view, so on a first display recordPageTag can run both here and in onResume.
            convertView.post(new Runnable() {
                @Override
                public void run() {
                    afterInject();
                    if (needAutoRecordPageTag()) {
                        recordPageTag();
                    }
                }
            });
            return convertView;
        } catch (Throwable t) {
            if (getActivity() != null) {
                getActivity().finish();
            }
            return null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mActivity = null;
        Logger.verbose(TAG, "onDestroy");
    }

    @Override
    public void onPause() {
        super.onPause();
        long curTime = System.currentTimeMillis();
        // A null page name skips reporting for this pause.
        fragmentName = returnPageName();
        if (fragmentName == null) {
            return;
        }
        Logger.verbose(TAG, "fragmentName:" + fragmentName);
        Logger.verbose(TAG, "onPause:" + curTime);
        // Duration is the time since the last onResume; e.g. resumed at 10000 and paused at 25000
        // gives 15000 ms sent to onAliSendPageDate.
        Logger.verbose(TAG, "duration:" + (curTime - startTime));

        XYUserBehaviorService service = UserBehaviorStats.getUserBehaviorService();
        if (service != null) {
            service.onAliSendPageDate(getActivity(), fragmentName, (curTime - startTime));
        }
    }

    abstract public String returnPageName();

    @Override
    public void onResume() {
        super.onResume();
        if (needAutoRecordPageTag()) {
            recordPageTag();
        }
        startTime = System.currentTimeMillis();
        Logger.verbose(TAG, "onResume:" + startTime);
    }

    public boolean needAutoRecordPageTag() {
        return true;
    }

    public void recordPageTag() {
        // Does nothing while getPageTag returns its default null or when no
        // IAppPageRecorderService is registered; the service is looked up again for the call.
        if (!TextUtils.isEmpty(getPageTag()) && ModuleServiceMgr.getService(IAppPageRecorderService.class) != null) {
            ModuleServiceMgr.getService(IAppPageRecorderService.class).recordCurrentPage(getPageTag());
        }
    }

    public String getPageTag() {
        return null;
    }

    public void toast(String msg) {
        ToastUtils.show(getActivity(), msg, Toast.LENGTH_SHORT);
    }

    public void toast(int msgId) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            ToastUtils.show(AppContextHolder.getContext(), getString(msgId), Toast.LENGTH_SHORT);
        }
    }

    public void callActivityBack() {
        // Requires an attached activity; getActivity() is used here without a check.
        getActivity().onBackPressed();
    }

    public boolean onBack() {
        return false;
    }

    @ColorInt
    public int getColorCompact(@ColorRes int colorId) {
        int color;
        // Uses the activity's resources while attached, calling the two-argument getColor with a
        // null theme on API 23 and above; otherwise falls back to the application context.
        if (!isDetached() && mActivity != null) {
            if (Build.VERSION.SDK_INT >= 23) {
                color = mActivity.getResources().getColor(colorId, null);
            } else {
                color = mActivity.getResources().getColor(colorId);
            }
        } else {
            color = AppContextHolder.getContext().getResources().getColor(colorId);
        }
        return color;
    }
}
