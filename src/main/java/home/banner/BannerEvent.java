/*
 * Plain mutable holder for one banner entry: image url, event code, content text and numeric id,
 * all set by the constructor.
 */
package home.banner;

public class BannerEvent {
    public long id;
    public String url;
    public int eventCode;
    public String content;

    public BannerEvent(String url, int eventCode, String content, long id) {
        this.url = url;
        this.eventCode = eventCode;
        this.content = content;
        this.id = id;
    }
}
