package dialogconfig;

/**
 * The extendInfo JSON of a pop-up config (AppDialogResponse.Item.extendInfo), read with Gson:
 * how often the dialog may show and which user group it is for ("0" all, "1" new, "2" others).
 */
public class ExtendInfo {

    private int displayCount;
    private String userType;

    public int getDisplayCount() {
        return displayCount;
    }

    public String getUserType() {
        return userType;
    }
}
