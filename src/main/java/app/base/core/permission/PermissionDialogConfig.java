package app.base.core.permission;

/**
 * What a permission request asks for: the permissions, the request code, the page it comes from
 * and the kind of dialog it belongs to.
 */
public class PermissionDialogConfig {
    public final String[] permissions;
    public final int requestCode;
    public final String from;
    public final int dialogType;

    public PermissionDialogConfig(String[] permissions, int requestCode, String from, int dialogType) {
        this.permissions = permissions;
        this.requestCode = requestCode;
        this.from = from;
        this.dialogType = dialogType;
    }
}
