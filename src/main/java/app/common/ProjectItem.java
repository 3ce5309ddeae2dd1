/*
 * Plain mutable record for one project's path, title, thumbnail, size and assorted metadata, with
 * every field public and no validation. The copy constructor copies fields one by one from another
 * item. Strings are shared by reference, which has no side effects because strings are immutable.
 */
package app.common;

/**
 * ProjectItem class is used to save every project info
 *
 */
public class ProjectItem {

    /**
     * -1 marks an item with no id yet. Most string fields start null, but locale, region, note and
     * description start as empty strings.
     */
    public long itemId = -1;
    public String itemPath = null;
    public String itemTitle = null;
    public String itemThumb = null;
    public String itemAuthor = null;
    public int itemWidth = 0;
    public int itemHeight = 0;
    public String itemCategory = null;
    public String itemSubtitle = null;
    public String itemTag = null;
    public int itemStatus = 0;
    public int itemDuration = 0;
    public int itemCount = 0;
    public int itemIndex = 0;
    public int itemLevel = 0;
    public String itemExtraA = null;
    public String itemExtraB = null;
    public String itemExtraC = null;
    public String itemLocale = "";
    public String itemRegion = "";
    public String itemNote = "";
    public String itemDescription = "";
    public int itemVersion = 0;
    public String itemSource = null;
    public String itemTarget = null;
    public int itemRank = 0;
    public int itemFlagA = 0;
    public boolean itemFlagB = false;
    public boolean changed;

    public ProjectItem() {
    }

    /**
     * Copy project info of desired item
     *
     * @param sourceItem old ProjectItem
     */
    public ProjectItem(ProjectItem sourceItem) {
        // Copies only itemId through itemRegion. itemNote, itemDescription, itemVersion,
        // itemSource, itemTarget, itemRank, itemFlagA, itemFlagB and changed keep their defaults
        // in the new item. sourceItem must be non-null.
        itemId = sourceItem.itemId;
        itemPath = sourceItem.itemPath;
        itemTitle = sourceItem.itemTitle;
        itemAuthor = sourceItem.itemAuthor;
        itemWidth = sourceItem.itemWidth;
        itemHeight = sourceItem.itemHeight;
        itemThumb = sourceItem.itemThumb;
        itemCategory = sourceItem.itemCategory;
        itemSubtitle = sourceItem.itemSubtitle;
        itemTag = sourceItem.itemTag;
        itemStatus = sourceItem.itemStatus;
        itemDuration = sourceItem.itemDuration;
        itemCount = sourceItem.itemCount;
        itemIndex = sourceItem.itemIndex;
        itemLevel = sourceItem.itemLevel;
        itemExtraA = sourceItem.itemExtraA;
        itemExtraB = sourceItem.itemExtraB;
        itemExtraC = sourceItem.itemExtraC;
        itemLocale = sourceItem.itemLocale;
        itemRegion = sourceItem.itemRegion;
    }

}
