/*
 * Mutable bean that both stored template kinds extend. Each field is private with one plain getter
 * and one setter, and no method checks, converts or derives anything, so every value reads back
 * exactly as it was set. Unset strings read null and unset numbers read 0. No equals or hashCode
 * is defined, so two records are equal only when they are the same object, even if every field
 * matches. Subclasses reach these fields only through the accessors.
 */
package com.dordeno.wecycle.module.db.entity;

/**
 * The fields that every stored template record has: a built-in template (TemplateInner) and a
 * server list's cached template (TemplateNetCache).
 */
public class TemplateRecord {

    /**
     * appmaxcode and appmincode are separate ints with no relation enforced, so a record can hold
     * a minimum above its maximum; any range test belongs to whoever reads them.
     */
    private int appmaxcode;
    private int appmincode;
    /**
     * aticId, channel, eventchildno, eventno, extraInfo, fileformat, filename, filesize, infoMark,
     * subtype, type, downcount, downurl, id and ttidLong have no field of the same name in
     * TemplatelistBean, so a record copied from a server entry keeps them at null or 0 unless they
     * are set elsewhere.
     */
    private String aticId;
    private int audioFlag;
    private String author;
    /**
     * A free string with no default, so a record saved without it has null here, and a lookup by
     * list has to handle that.
     */
    private String biz;
    private String channel;
    private String creatorAddress;
    private String creatorAvatarUrl;
    private String creatorBirthday;
    private String creatorCountry;
    private String creatorExtendInfo;
    private String creatorGender;
    private String creatorId;
    private String creatorLanguage;
    private String creatorName;
    private int downcount;
    private String downurl;
    private int duration;
    private String event;
    private String eventchildno;
    private String eventno;
    private String extraInfo;
    private String fileformat;
    private String filename;
    /**
     * Held as a long, so sizes above 2,147,483,647 bytes fit; an unknown size reads 0.
     */
    private long filesize;
    private int height;
    /**
     * hotflag, newflag and recommendflag are lower case here, so their getters, such as
     * getHotflag, differ only in case from TemplatelistBean's getHotFlag, and a case-sensitive
     * name match misses them.
     */
    private int hotflag;
    private String icon;
    /**
     * A new record has id 0 until setId is called.
     */
    private long id;
    private String infoMark;
    private String intro;
    private String lang;
    private int likecount;
    private int newflag;
    private int orderno;
    private int points;
    private int previewtype;
    private String previewurl;
    /**
     * A long, as in TemplatelistBean, so it copies across without narrowing.
     */
    private long publishtime;
    private int recommendflag;
    private String scenecode;
    /**
     * The same value is named showImage in TemplatelistBean, so it needs an explicit mapping.
     */
    private String showImg;
    private String subtype;
    private String tcid;
    private String templateExtend;
    private int templateImgLength;
    private int templateTextLength;
    private String title;
    /**
     * ttid and ttidLong are stored separately, and neither setter touches the other: on a new
     * record, calling setTtid alone leaves getTtidLong at 0.
     */
    private String ttid;
    private long ttidLong;
    private String type;
    private String ver;
    /**
     * width and height both read 0 until set, so a width-to-height ratio on a new record divides
     * by zero; no setter rejects 0 or negative values.
     */
    private int width;
    /**
     * Each setter here stores its argument as given, with no range or null check, so validation
     * has to happen before the call.
     */
    public int getAppmaxcode() {
        return appmaxcode;
    }

    public void setAppmaxcode(int appmaxcode) {
        this.appmaxcode = appmaxcode;
    }

    public int getAppmincode() {
        return appmincode;
    }

    public void setAppmincode(int appmincode) {
        this.appmincode = appmincode;
    }

    public String getAticId() {
        return aticId;
    }

    public void setAticId(String aticId) {
        this.aticId = aticId;
    }

    public int getAudioFlag() {
        return audioFlag;
    }

    public void setAudioFlag(int audioFlag) {
        this.audioFlag = audioFlag;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getBiz() {
        return biz;
    }

    public void setBiz(String biz) {
        this.biz = biz;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getCreatorAddress() {
        return creatorAddress;
    }

    public void setCreatorAddress(String creatorAddress) {
        this.creatorAddress = creatorAddress;
    }

    public String getCreatorAvatarUrl() {
        return creatorAvatarUrl;
    }

    public void setCreatorAvatarUrl(String creatorAvatarUrl) {
        this.creatorAvatarUrl = creatorAvatarUrl;
    }

    public String getCreatorBirthday() {
        return creatorBirthday;
    }

    public void setCreatorBirthday(String creatorBirthday) {
        this.creatorBirthday = creatorBirthday;
    }

    public String getCreatorCountry() {
        return creatorCountry;
    }

    public void setCreatorCountry(String creatorCountry) {
        this.creatorCountry = creatorCountry;
    }

    public String getCreatorExtendInfo() {
        return creatorExtendInfo;
    }

    public void setCreatorExtendInfo(String creatorExtendInfo) {
        this.creatorExtendInfo = creatorExtendInfo;
    }

    public String getCreatorGender() {
        return creatorGender;
    }

    public void setCreatorGender(String creatorGender) {
        this.creatorGender = creatorGender;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getCreatorLanguage() {
        return creatorLanguage;
    }

    public void setCreatorLanguage(String creatorLanguage) {
        this.creatorLanguage = creatorLanguage;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public int getDowncount() {
        return downcount;
    }

    public void setDowncount(int downcount) {
        this.downcount = downcount;
    }

    public String getDownurl() {
        return downurl;
    }

    public void setDownurl(String downurl) {
        this.downurl = downurl;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getEventchildno() {
        return eventchildno;
    }

    public void setEventchildno(String eventchildno) {
        this.eventchildno = eventchildno;
    }

    public String getEventno() {
        return eventno;
    }

    public void setEventno(String eventno) {
        this.eventno = eventno;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getFileformat() {
        return fileformat;
    }

    public void setFileformat(String fileformat) {
        this.fileformat = fileformat;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public long getFilesize() {
        return filesize;
    }

    public void setFilesize(long filesize) {
        this.filesize = filesize;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getHotflag() {
        return hotflag;
    }

    public void setHotflag(int hotflag) {
        this.hotflag = hotflag;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * The long id is a separate value from the string ttid and from ttidLong; none of the three is
     * derived from another.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getInfoMark() {
        return infoMark;
    }

    public void setInfoMark(String infoMark) {
        this.infoMark = infoMark;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public int getLikecount() {
        return likecount;
    }

    public void setLikecount(int likecount) {
        this.likecount = likecount;
    }

    public int getNewflag() {
        return newflag;
    }

    public void setNewflag(int newflag) {
        this.newflag = newflag;
    }

    public int getOrderno() {
        return orderno;
    }

    public void setOrderno(int orderno) {
        this.orderno = orderno;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public int getPreviewtype() {
        return previewtype;
    }

    public void setPreviewtype(int previewtype) {
        this.previewtype = previewtype;
    }

    public String getPreviewurl() {
        return previewurl;
    }

    public void setPreviewurl(String previewurl) {
        this.previewurl = previewurl;
    }

    public long getPublishtime() {
        return publishtime;
    }

    public void setPublishtime(long publishtime) {
        this.publishtime = publishtime;
    }

    public int getRecommendflag() {
        return recommendflag;
    }

    public void setRecommendflag(int recommendflag) {
        this.recommendflag = recommendflag;
    }

    public String getScenecode() {
        return scenecode;
    }

    public void setScenecode(String scenecode) {
        this.scenecode = scenecode;
    }

    public String getShowImg() {
        return showImg;
    }

    public void setShowImg(String showImg) {
        this.showImg = showImg;
    }

    public String getSubtype() {
        return subtype;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public String getTcid() {
        return tcid;
    }

    public void setTcid(String tcid) {
        this.tcid = tcid;
    }

    public String getTemplateExtend() {
        return templateExtend;
    }

    public void setTemplateExtend(String templateExtend) {
        this.templateExtend = templateExtend;
    }

    public int getTemplateImgLength() {
        return templateImgLength;
    }

    public void setTemplateImgLength(int templateImgLength) {
        this.templateImgLength = templateImgLength;
    }

    public int getTemplateTextLength() {
        return templateTextLength;
    }

    public void setTemplateTextLength(int templateTextLength) {
        this.templateTextLength = templateTextLength;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTtid() {
        return ttid;
    }

    public void setTtid(String ttid) {
        this.ttid = ttid;
    }

    public long getTtidLong() {
        return ttidLong;
    }

    /**
     * Nothing derives this from ttid, so it keeps its old value when setTtid changes the string.
     */
    public void setTtidLong(long ttidLong) {
        this.ttidLong = ttidLong;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
