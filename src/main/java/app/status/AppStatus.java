/*
 * Records whether the app is in the background and, if it is not, whether an activity has been
 * shown, and logs both values on creation.
 */
package app.status;

import logging.Logger;

public class AppStatus {

    public boolean appGoBackGround = true;
    public boolean appHomeGround = false;


    public static AppStatus create(boolean appGoBackGround, boolean hasActivityShown) {
        AppStatus appStatus = new AppStatus();
        appStatus.appGoBackGround = appGoBackGround;
        // Example: create(false, true) gives appHomeGround true, while create(true, true) gives
        // false because being in the background takes precedence.
        appStatus.appHomeGround = !appGoBackGround && hasActivityShown;
        Logger.info("AppStatus", " appGoBackGround= " + appStatus.appGoBackGround + " , appHomeGround= " + appStatus.appHomeGround);
        return appStatus;
    }


}
