/*
 * Base activity that fixes the creation order for subclasses: initBeforeLayout, then the layout
 * from getLayoutId, then initContent with rootView already set. It also records in showing whether
 * the activity is between onResume and onPause, and offers short toast helpers.
 */
package com.dordeno.dorritro.base;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.privatra.dorritro.library.commonutils.ToastUtils;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * The android.R.id.content container, set in onCreate after setContentView and cleared in
     * onDestroy.
     */
    public View rootView;
    public boolean showing = false;
    public boolean flagSet = false;
    private boolean allowLandScape = false;

    public boolean isFlagSet() {
        return flagSet;
    }

    public void setFlagSet(boolean flagSet) {
        this.flagSet = flagSet;
    }

    public void showToastRes(int messageRes) {
        ToastUtils.show(this, getString(messageRes), Toast.LENGTH_SHORT);
    }

    public void showToast(String text) {
        ToastUtils.show(this, text, Toast.LENGTH_SHORT);
    }

    public boolean isLandScapeAllowed() {
        return allowLandScape;
    }

    public boolean isShowing() {
        return showing;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so subclasses can read intent data that getLayoutId or
        // initContent need, as SimpleFragmentActivity does.
        initBeforeLayout();
        setContentView(getLayoutId());
        rootView = findViewById(android.R.id.content);
        initContent();
    }

    public void initBeforeLayout() {

    }

    public abstract int getLayoutId();

    public abstract void initContent();

    @Override
    public void onPause() {
        super.onPause();
        showing = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        showing = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        rootView = null;
    }
}
