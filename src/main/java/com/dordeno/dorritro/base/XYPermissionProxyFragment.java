/*
 * Built only through newInstance, which puts the config and callback straight into fields rather
 * than into the arguments bundle. onCreate asks for config.permissions under config.requestCode,
 * and onRequestPermissionsResult sorts the answer into granted and denied lists, calls one of the
 * two callback methods and then removes the fragment, so each instance serves one request.
 */
package com.dordeno.dorritro.base;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import app.base.core.permission.PermissionDialogConfig;

/**
 * A view-less fragment that asks for the permissions of its config once it is added, reports the
 * answer to its callback and removes itself.
 */
public class XYPermissionProxyFragment extends Fragment {

    public interface PermissionCallback {
        void onPermissionsGranted(int requestCode, @NonNull List<String> perms);

        void onPermissionsDenied(int requestCode, @NonNull List<String> perms);
    }

    /**
     * Declares nothing of its own, so any implementation is also a plain PermissionCallback.
     */
    public interface OnRationalListener extends PermissionCallback {
    }

    private PermissionDialogConfig config;
    private PermissionCallback callback;

    public static XYPermissionProxyFragment newInstance(PermissionDialogConfig config, PermissionCallback callback) {
        XYPermissionProxyFragment fragment = new XYPermissionProxyFragment();
        fragment.config = config;
        fragment.callback = callback;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated without its config (after process death): there is nothing to ask for.
        if (config == null) {
            removeSelf();
            return;
        }
        requestPermissions(config.permissions, config.requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A result array shorter than the permissions counts the missing entries as denied:
            // three permissions with results [GRANTED, DENIED] give one granted and two denied.
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        if (callback != null) {
            // Granted only when every permission asked for was granted.
            if (denied.isEmpty() && !granted.isEmpty()) {
                callback.onPermissionsGranted(requestCode, granted);
            } else {
                callback.onPermissionsDenied(requestCode, denied);
            }
        }
        // Removal happens whether or not a callback was set.
        removeSelf();
    }

    private void removeSelf() {
        // isAdded guards getParentFragmentManager, which throws when the fragment is not attached;
        // committing with state loss lets the removal go through even after the host has saved its
        // state.
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
