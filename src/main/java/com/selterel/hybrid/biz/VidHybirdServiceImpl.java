package com.selterel.hybrid.biz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.selterel.garvotia.module.service.h5.IVidHybirdService;

/**
 * Opens the app's web page (CommonWebPage) on the address its callers put in the bundle under "u".
 */
public class VidHybirdServiceImpl implements IVidHybirdService {

    @Override
    public void startPage(Context context, Bundle bundle) {
        String url = bundle == null ? null : bundle.getString("u");
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, CommonWebPage.class);
        // The container's page screen reads its address under "url".
        intent.putExtra("url", url);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
