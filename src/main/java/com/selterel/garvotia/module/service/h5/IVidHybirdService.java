package com.selterel.garvotia.module.service.h5;

import android.content.Context;
import android.os.Bundle;

/**
 * Opens a web (H5) page; the bundle carries its address.
 */
public interface IVidHybirdService {

    void startPage(Context context, Bundle bundle);
}
