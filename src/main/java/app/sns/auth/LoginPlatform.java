/*
 * Base class for one login provider; subclasses supply the actual login, authorize and result
 * handling. init stores the callback in authConfig and then runs the onInit hook. login records
 * the request and its listener, then dispatches to doLoginWithUi or doLogin by the request's
 * showUi flag. authorize sets the listener and calls doAuthorize. login and authorize both write
 * the shared listener field, so whichever was called last decides who gets the events.
 */
package app.sns.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dordeno.dorritro.video.share.ShareCallback;

public abstract class LoginPlatform {

    public static final String KEY_UID = "uid";
    public static final String KEY_ACCESS_TOKEN = "accesstoken";
    public static final String KEY_REFRESH_TOKEN = "refreshtoken";
    public static final String KEY_NAME = "name";
    public static final String KEY_NICKNAME = "nickname";
    public static final String KEY_AVATAR = "avatar";
    public static final String KEY_GENDER = "gender";
    public static final String KEY_EXPIRED_TIME = "expiredtime";
    public static final String KEY_UPDATE_TIME = "updatetime";
    public static final String KEY_LOCATION = "location";
    public static final String KEY_DESCRIPTION = "description";
    public static final String KEY_UNION_ID = "unionid";
    public static final String KEY_EXTRA = "extra";

    /**
     * Keeps only the application context, so the platform holds no Activity or other short-lived
     * context; a null context throws here.
     */
    public LoginPlatform(Context context) {
        appContext = context.getApplicationContext();
    }

    public Context appContext;
    /**
     * Set by init, so it stays null until init is called unless it is assigned directly.
     */
    public ShareCallback authConfig;
    public LoginListener listener;

    /**
     * Starts login, with UI when the request asks for it.
     */
    public final void login(Activity activity, app.sns.auth.LoginRequest request) {
        // The request is kept for subclasses to read, and its listener replaces any listener left
        // by an earlier authorize call; a null request throws.
        loginRequest = request;
        listener = request.listener;
        if (request.showUi) {
            doLoginWithUi(activity);
        } else {
            doLogin(activity);
        }
    }

    public abstract void doLogin(Activity activity);

    /**
     * Does nothing by default, so a subclass that does not override it starts no login at all when
     * showUi is true.
     */
    public void doLoginWithUi(Activity activity) {

    }

    public abstract void doAuthorize(Context context, int requestId);

    public void onInit(Context context) {

    }

    public boolean isSsoSupported() {
        return false;
    }

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public final void init(Context context, ShareCallback callback) {
        // Assigned before onInit runs so the hook can already read authConfig.
        authConfig = callback;
        onInit(context);
    }

    public final void authorize(Context context, int requestId, LoginListener listener) {
        this.listener = listener;
        doAuthorize(context, requestId);
    }

    /**
     * Written only by login, so it is null after authorize alone.
     */
    public app.sns.auth.LoginRequest loginRequest;
}
