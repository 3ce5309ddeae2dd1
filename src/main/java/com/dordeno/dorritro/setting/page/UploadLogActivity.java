/*
 * Hosts the log upload screen by linking two presenters. The upload presenter is built on the root
 * view and filled from the current UploadLog info, and its start and stop callbacks drive the
 * status presenter. When the status presenter reports new log info, that info is fed back into the
 * upload presenter, so the screen shows the latest values.
 */
package com.dordeno.dorritro.setting.page;

import androidx.fragment.app.FragmentActivity;

import com.dordeno.dorritro.base.BaseActivity;
import com.dordeno.dorritro.setting.R;

import status.MusicRequestHelper;

import uploadlog.UploadLog;

import presenter.LogUploadPresenter;

import presenterimpl.LogUploadPresenterImpl;

import statusimpl.StatusPresenterImpl;

public class UploadLogActivity extends BaseActivity{

    private MusicRequestHelper statusPresenter;
    private LogUploadPresenter logUploadPresenter;

    @Override
    public void initContent() {
        logUploadPresenter = new LogUploadPresenterImpl(rootView);
        logUploadPresenter.init(UploadLog.getInstance().getLogInfo());
        // Assigned before the callbacks that use it are registered, so onStart and onStop find it
        // set.
        statusPresenter = new StatusPresenterImpl();
        logUploadPresenter.setCallback(new LogUploadPresenter.Callback() {
            @Override
            public FragmentActivity getActivity() {
                return UploadLogActivity.this;
            }

            @Override
            public void onStart() {
                statusPresenter.start();
            }

            @Override
            public void onStop() {
                statusPresenter.stop();
            }
        });

        statusPresenter.setCallback(new MusicRequestHelper.Callback() {
            @Override
            public FragmentActivity getActivity() {
                return UploadLogActivity.this;
            }

            @Override
            public void onLogInfo(UploadLog log) {
                // Re-initializing replaces what the upload presenter shows with the newly reported
                // log info.
                logUploadPresenter.init(log.getLogInfo());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_upload_log;
    }
}
