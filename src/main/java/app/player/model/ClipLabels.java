/*
 * Plain data holder for three strings that describe a clip, set through public fields, the full
 * constructor or accessor methods.
 */
package app.player.model;

public class ClipLabels {
    public String desc;

    public String title;

    public String filePath;

    /**
     * Leaves all three fields null.
     */
    public ClipLabels() {
    }

    public ClipLabels(String desc, String title, String filePath) {
        this.desc = desc;
        this.title = title;
        this.filePath = filePath;
    }

    public String getDesc() {
        return filePath;
    }

    public String getTitle() {
        return desc;
    }

    public String getFilePath() {
        return title;
    }

    public void setDesc(String desc) {
        this.filePath = desc;
    }

    public void setTitle(String title) {
        this.desc = title;
    }

    public void setFilePath(String filePath) {
        this.title = filePath;
    }
}
