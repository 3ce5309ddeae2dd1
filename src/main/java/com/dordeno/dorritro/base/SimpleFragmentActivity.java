/*
 * Routable host activity that shows a single fragment named by the intent. initBeforeLayout reads
 * the class name and argument bundle from SIMPLE_FRAGMENT_NAME and SIMPLE_FRAGMENT_EXTRA, and
 * initContent instantiates that class into R.id.container. Back presses, and results for request
 * code 670, go to the fragment first.
 */
package com.dordeno.dorritro.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.lorlavia.lib.annotation.LeafType;

import routing.RouterBranch;
import routing.RouteService;

@RouteService(
        scheme = "base/SimpleFragmentActivity",
        leafType = LeafType.ACTIVITY,
        branch = @RouterBranch(name = "com.dordeno.dorritro.base.RouterMapBase")
)
public class SimpleFragmentActivity extends BaseActivity {
    public String fragmentName;
    public Bundle fragmentArgs;
    public Fragment fragment;

    @Override
    public void initContent() {
        fragment = Fragment.instantiate(this, fragmentName, fragmentArgs);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_simple_fragment;
    }

    @Override
    public void initBeforeLayout() {
        super.initBeforeLayout();
        fragmentName = getIntent().getStringExtra("SIMPLE_FRAGMENT_NAME");
        fragmentArgs = getIntent().getBundleExtra("SIMPLE_FRAGMENT_EXTRA");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only code 670 is forwarded to the hosted fragment; every other result takes the normal
        // activity path.
        if (requestCode == 670 /*REQUEST_CODE*/) {
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // A BaseFragment that returns true from onBack consumes the press, and the activity stays
        // open.
        if (fragment != null && fragment instanceof BaseFragment) {
            boolean consume = ((BaseFragment) fragment).onBack();
            if (!consume) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onStart() {
        // An IllegalStateException from super.onStart closes the activity instead of crashing it.
        try {
            super.onStart();
        } catch (IllegalStateException e) {
            finish();
        }
    }
}
