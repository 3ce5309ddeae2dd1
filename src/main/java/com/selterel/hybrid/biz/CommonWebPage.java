package com.selterel.hybrid.biz;

import com.vivavideo.mobile.h5core.ui.H5Activity;

/**
 * The app's web page: the H5 container's page screen.
 */
public class CommonWebPage extends H5Activity {
}
