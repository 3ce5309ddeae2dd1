/*
 * Holds the icon and text resource ids of one feature banner item.
 */
package subscription;

public class FeatureItem {

    public Integer icon;

    public Integer text;

    public FeatureItem(Integer icon, Integer text) {
        this.icon = icon;
        this.text = text;
    }
}
