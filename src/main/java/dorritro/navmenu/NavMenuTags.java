/*
 * Tag strings that identify menu items; BaseNavMenu gives share and complain a default icon.
 */
package dorritro.navmenu;

public class NavMenuTags {
    public static final String SHARE_TAG = "share";
    public static final String COMPLAIN_TAG = "complain";
    public static final String DELETE_TAG = "delete";
}
