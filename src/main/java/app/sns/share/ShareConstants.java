package app.sns.share;

public class ShareConstants {

    // ## Start ## common error code
    public static final int ERROR_CODE_APP_NOT_INSTALLED = -1001;
    // ## End ##
}
