/*
 * Holds one share channel's display data and the package names that can serve it, with packageName
 * marking the currently chosen entry of packageNames. Both constructors put the initial package
 * first in the list, and setPackageName(int) switches the choice by index.
 */
package share.channel;

import logging.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareChannelBean {
    private int resId;
    private List<String> packageNames = new ArrayList<>();
    private String snsName;
    private String snsSimpleName;
    private int snsType;
    private String packageName;

    /**
     * The single name becomes both the current package and the only list entry.
     */
    public ShareChannelBean(String snsName, String snsSimpleName, int snsType, int resId, String packageName) {
        this.snsName = snsName;
        this.snsSimpleName = snsSimpleName;
        this.snsType = snsType;
        this.resId = resId;
        this.packageName = packageName;
        this.packageNames.add(packageName);
    }

    /**
     * The array is copied into the list in order and its first element becomes the current
     * package; an empty array throws ArrayIndexOutOfBoundsException at packageName[0].
     */
    public ShareChannelBean(String snsName, String snsSimpleName, int snsType, int resId, String[] packageName) {
        this.snsName = snsName;
        this.snsSimpleName = snsSimpleName;
        this.snsType = snsType;
        this.resId = resId;
        this.packageNames.addAll(Arrays.asList(packageName));
        this.packageName = packageName[0];
    }

    public String getPackageName() {
        return this.packageName;
    }

    /**
     * Returns the internal list itself, so changes made through it alter which indexes
     * setPackageName accepts.
     */
    public List<String> getPackageNames() {
        return this.packageNames;
    }

    public int getResId() {
        return this.resId;
    }

    public String getSnsName() {
        return this.snsName;
    }

    public String getSnsSimpleName() {
        return this.snsSimpleName;
    }

    public int getSnsType() {
        return this.snsType;
    }

    public void setPackageName(int packageNamesIndex) {
        // Out-of-range indexes only log and leave the current package as it was; with names [a,
        // b], index 1 selects b and index 2 changes nothing.
        if (packageNamesIndex < 0 || packageNamesIndex >= this.packageNames.size()) {
            Logger.log("ShareChannelBean", "错误的索引");
        } else {
            this.packageName = this.packageNames.get(packageNamesIndex);
        }
    }
}
