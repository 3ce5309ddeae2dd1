/*
 * A plain mutable record of one template export's outcome: newInstance() gives a blank event, the
 * setters fill it, and the receiver reads it back through the getters, with nothing checked or
 * derived in between.
 */
package events;

/**
 * How a template export ended: the template, its cover, the album row and, on failure, why.
 */
public class TemplateExportEvent {

    /**
     * Starts false, so an event whose success is never set reads as a failure.
     */
    private boolean success;
    private String thumbPath;
    private String templateCode;
    private String title;
    private String tcid;
    private String subtype;
    /**
     * Stays 0, and failMsg stays null, unless their setters are called.
     */
    private int failType;
    private String failMsg;
    /**
     * Boxed, so null means no album row was given, unlike the primitive fields that default to 0
     * or false.
     */
    private Long entityId;

    /**
     * Every field starts at its default here; callers fill the event with the setters before
     * handing it on.
     */
    public static TemplateExportEvent newInstance() {
        return new TemplateExportEvent();
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public String getTemplateCode() {
        return templateCode;
    }

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTcid() {
        return tcid;
    }

    public void setTcid(String tcid) {
        this.tcid = tcid;
    }

    public String getSubtype() {
        return subtype;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public int getFailType() {
        return failType;
    }

    public void setFailType(int failType) {
        this.failType = failType;
    }

    public String getFailMsg() {
        return failMsg;
    }

    public void setFailMsg(String failMsg) {
        this.failMsg = failMsg;
    }

    public Long getEntityId() {
        return entityId;
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }
}
