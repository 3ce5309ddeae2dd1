package com.lorlavia.mobile.tools.service.tools;

/**
 * A fragment that handles the back button first; true when it used the press.
 */
public interface BackInterceptFragment {

    boolean onClickBack();
}
