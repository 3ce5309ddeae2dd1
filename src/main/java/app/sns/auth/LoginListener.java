package app.sns.auth;

import android.content.Context;
import android.os.Bundle;

public interface LoginListener {
    /**
     * start to login
     */
    void onLoginStart(int loginType);

    /**
     * fetch userInfo
     *
     * @param loginType type
     * @param appContext applicationContext
     */
    Object fetchUserInfo(int loginType, Context appContext);

    /**
     * login success
     */
    void onLoginSuccess(int loginType, Bundle userInfo);

    /**
     * cancel
     */
    void onLoginCancel(int loginType);

    /**
     * Fail
     */
    void onLoginFailed(int loginType, int error, String msg);
}
