package project;

/**
 * What the app knows of one engine project: its file, cover, title, length, stream size and the
 * editor it was made for.
 */
public class ProjectInfo {

    /** The project file (.prj). */
    public String strPrjURL;
    /** The cover image: the first clip's source. */
    public String strPrjThumbnail;
    public String strPrjTitle;
    /** Length in ms. */
    public long iPrjDuration;
    public int streamWidth;
    public int streamHeight;
    public int editorType;
    /** The template the project was made from. */
    public String templatePath;
    /** The last exported video, and status 2 once it is exported. */
    public String outputPath;
    public int status;

    public String getExportUrl() {
        return outputPath;
    }
}
