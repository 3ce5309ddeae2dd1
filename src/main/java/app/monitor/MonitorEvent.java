/*
 * Holds one monitoring event for MonitorReporter to turn into string pairs. The getters return
 * each enum field's string value and the error code as decimal text. message and pageName are
 * optional and stay null until set.
 */
package app.monitor;

import com.dordeno.mobile.core.monitor.Business;
import com.dordeno.mobile.core.monitor.LogLevel;
import com.dordeno.mobile.core.monitor.Result;

public class MonitorEvent {

    private Business business;
    private LogLevel logLevel;
    private long errorCode;
    private Result result;
    private String message;
    private String pageName;

    public MonitorEvent(Business business, LogLevel logLevel, Result result, long errorCode) {
        this.business = business;
        this.logLevel = logLevel;
        this.result = result;
        this.errorCode = errorCode;
    }

    /**
     * Business, log level and result come straight from the constructor without null checks, so a
     * null one throws NullPointerException when its getter runs.
     */
    public String getBusiness() {
        return business.getValue();
    }

    public String getErrorCode() {
        return String.valueOf(errorCode);
    }

    public String getLogLevel() {
        return logLevel.getValue();
    }

    public String getMessage() {
        return message;
    }

    public String getPageName() {
        return pageName;
    }

    public String getResult() {
        return result.getValue();
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }
}
