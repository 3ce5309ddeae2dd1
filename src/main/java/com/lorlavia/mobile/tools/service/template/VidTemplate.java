/*
 * VidTemplate keeps every value as a plain field behind a getter and setter and derives its checks
 * from four sources: downloadState, the int flags that count only when equal to 1, the subtype
 * string matched against TemplateListType.subtcid, and the templateExtend JSON, which is parsed
 * again on every read. Parceling writes all 72 fields in one fixed order that the Parcel
 * constructor reads back, and compareTo orders templates by orderno alone.
 */
package com.lorlavia.mobile.tools.service.template;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One template as the lists, the local store and the server give it. Its subtype is the subtcid of
 * a {@link TemplateListType}; the optional flags come from the templateExtend JSON.
 */
public class VidTemplate implements Parcelable, Comparable<VidTemplate> {

    /**
     * isNeedDownload is true only for None and isCached only for Downloaded, so a template in Ing
     * answers false to both.
     */
    public enum DownloadState {
        None, Ing, Downloaded
    }

    /**
     * Both enums are parceled as ordinals and read back through values()[i], so the two sides of a
     * parcel must see the same constant order.
     */
    public enum Source {
        Inner, Net, Son
    }

    /**
     * Keys of the templateExtend JSON: the first four are flags that count only as 1, coverFrame
     * is a number, txtContentList and templatePrevUrls are string arrays, and multiVersion is an
     * object keyed by resolution.
     */
    private static final String EXTEND_PRO = "pro";
    private static final String EXTEND_CLOUD2FUNNY = "cloud2funny";
    private static final String EXTEND_CUSTOM_ADJUST = "needCustomAdjust";
    private static final String EXTEND_CLOUD_PRE_PROCESS = "cloudPreProcess";
    private static final String EXTEND_COVER_FRAME = "coverFrame";
    private static final String EXTEND_TEXT_CONTENT = "txtContentList";
    private static final String EXTEND_MULTI_VERSION = "multiVersion";
    private static final String EXTEND_PREV_URLS = "templatePrevUrls";

    private String ttid;
    private String title;
    private String titleFromTemplate;
    private String traceId;
    private String icon;
    private String downurl;
    private String filePath;
    private String dirPath;
    private String lang;
    private String templateCode;
    private String templateRule;
    /**
     * Raw JSON text, not a parsed object: every extend getter parses it again, so a new value from
     * setTemplateExtend takes effect on the next call.
     */
    private String templateExtend;
    private String extraInfo;
    private String intro;
    private String event;
    private String eventFromTemplateInfo;
    private String previewurl;
    private String author;
    private String biz;
    private String creatorAddress;
    private String creatorAvatarUrl;
    private String creatorBirthday;
    private String creatorCountry;
    private String creatorExtendInfo;
    private String creatorGender;
    private String creatorId;
    private String creatorLanguage;
    private String creatorName;
    private String extendFromTemplateInfoCountry;
    private String channel;
    private String fileformat;
    private String filename;
    private String infoMark;
    private String aticId;
    private String eventno;
    private String eventchildno;
    private String showImg;
    private String tcid;
    /**
     * Compared as text with String.valueOf of a subtcid, so a subtcid of 5 matches "5" but not
     * "05" or " 5", and a null subtype matches none.
     */
    private String subtype;
    private String scenecode;
    private String ver;
    private String type;
    private int width;
    private int height;
    private int duration;
    private int likecount;
    /**
     * The only key compareTo uses.
     */
    private int orderno;
    private int points;
    private int previewtype;
    private int audioFlag;
    private int templateImgLength;
    private int templateTextLength;
    /**
     * hotflag, newflag, recommendflag and bodySegment back isHot, isNew, isRecommend and
     * isBodySegment, which are true only for exactly 1; 2 or -1 read as false.
     */
    private int hotflag;
    private int newflag;
    private int recommendflag;
    private int downcount;
    private int bodySegment;
    private int appmaxcode;
    private int appmincode;
    private long ttidLong;
    private long publishtime;
    private long id;
    private long filesize;
    private boolean selected;
    private boolean suggest;
    private boolean currentCacheData;
    private boolean hasThumbnailInXyt;
    private boolean testFile;
    private boolean offline;
    private boolean nativeAd;
    /**
     * None by default, so a fresh template reports isNeedDownload true until setDownloadState
     * changes it.
     */
    private DownloadState downloadState = DownloadState.None;
    /**
     * Net by default, and parceled by ordinal like downloadState.
     */
    private Source source = Source.Net;

    /**
     * Leaves strings null, numbers 0 and booleans false; only downloadState and source start with
     * values.
     */
    public VidTemplate() {
    }

    public String getTtid() {
        return ttid;
    }

    public void setTtid(String ttid) {
        this.ttid = ttid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleFromTemplate() {
        return titleFromTemplate;
    }

    public void setTitleFromTemplate(String titleFromTemplate) {
        this.titleFromTemplate = titleFromTemplate;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDownurl() {
        return downurl;
    }

    public void setDownurl(String downurl) {
        this.downurl = downurl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getDirPath() {
        return dirPath;
    }

    public void setDirPath(String dirPath) {
        this.dirPath = dirPath;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getTemplateCode() {
        return templateCode;
    }

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }

    public String getTemplateRule() {
        return templateRule;
    }

    public void setTemplateRule(String templateRule) {
        this.templateRule = templateRule;
    }

    public String getTemplateExtend() {
        return templateExtend;
    }

    /**
     * Malformed text is accepted here; the extend getters then read it as an empty object.
     */
    public void setTemplateExtend(String templateExtend) {
        this.templateExtend = templateExtend;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getEventFromTemplateInfo() {
        return eventFromTemplateInfo;
    }

    public void setEventFromTemplateInfo(String eventFromTemplateInfo) {
        this.eventFromTemplateInfo = eventFromTemplateInfo;
    }

    public String getPreviewurl() {
        return previewurl;
    }

    public void setPreviewurl(String previewurl) {
        this.previewurl = previewurl;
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

    public String getExtendFromTemplateInfoCountry() {
        return extendFromTemplateInfoCountry;
    }

    public void setExtendFromTemplateInfoCountry(String extendFromTemplateInfoCountry) {
        this.extendFromTemplateInfoCountry = extendFromTemplateInfoCountry;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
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

    public String getInfoMark() {
        return infoMark;
    }

    public void setInfoMark(String infoMark) {
        this.infoMark = infoMark;
    }

    public String getAticId() {
        return aticId;
    }

    public void setAticId(String aticId) {
        this.aticId = aticId;
    }

    public String getEventno() {
        return eventno;
    }

    public void setEventno(String eventno) {
        this.eventno = eventno;
    }

    public String getEventchildno() {
        return eventchildno;
    }

    public void setEventchildno(String eventchildno) {
        this.eventchildno = eventchildno;
    }

    public String getShowImg() {
        return showImg;
    }

    public void setShowImg(String showImg) {
        this.showImg = showImg;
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

    /**
     * Every type check and getTypeName read this value, so changing it changes all of them at
     * once.
     */
    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public String getScenecode() {
        return scenecode;
    }

    public void setScenecode(String scenecode) {
        this.scenecode = scenecode;
    }

    public long getPublishtime() {
        return publishtime;
    }

    public void setPublishtime(long publishtime) {
        this.publishtime = publishtime;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getLikecount() {
        return likecount;
    }

    public void setLikecount(int likecount) {
        this.likecount = likecount;
    }

    /**
     * Lists sort by orderno, the lower first.
     */
    @Override
    public int compareTo(VidTemplate other) {
        // Integer.compare gives the sign without subtracting, so extreme ordernos such as
        // Integer.MIN_VALUE and 1 still order correctly. Equal ordernos compare as 0 although
        // equals is not overridden, so a sorted set keeps only one of two templates with the same
        // orderno.
        return Integer.compare(orderno, other.orderno);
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

    public int getAudioFlag() {
        return audioFlag;
    }

    public void setAudioFlag(int audioFlag) {
        this.audioFlag = audioFlag;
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

    public int getHotflag() {
        return hotflag;
    }

    public void setHotflag(int hotflag) {
        this.hotflag = hotflag;
    }

    public int getNewflag() {
        return newflag;
    }

    public void setNewflag(int newflag) {
        this.newflag = newflag;
    }

    public int getRecommendflag() {
        return recommendflag;
    }

    public void setRecommendflag(int recommendflag) {
        this.recommendflag = recommendflag;
    }

    public int getDowncount() {
        return downcount;
    }

    public void setDowncount(int downcount) {
        this.downcount = downcount;
    }

    public int getBodySegment() {
        return bodySegment;
    }

    public void setBodySegment(int bodySegment) {
        this.bodySegment = bodySegment;
    }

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

    public long getTtidLong() {
        return ttidLong;
    }

    public void setTtidLong(long ttidLong) {
        this.ttidLong = ttidLong;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getFilesize() {
        return filesize;
    }

    public void setFilesize(long filesize) {
        this.filesize = filesize;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSuggest() {
        return suggest;
    }

    public void setSuggest(boolean suggest) {
        this.suggest = suggest;
    }

    public boolean isCurrentCacheData() {
        return currentCacheData;
    }

    public void setCurrentCacheData(boolean currentCacheData) {
        this.currentCacheData = currentCacheData;
    }

    public boolean isHasThumbnailInXyt() {
        return hasThumbnailInXyt;
    }

    public void setHasThumbnailInXyt(boolean hasThumbnailInXyt) {
        this.hasThumbnailInXyt = hasThumbnailInXyt;
    }

    public boolean isTestFile() {
        return testFile;
    }

    public void setTestFile(boolean testFile) {
        this.testFile = testFile;
    }

    public boolean isOffline() {
        return offline;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public boolean isNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(boolean nativeAd) {
        this.nativeAd = nativeAd;
    }

    public DownloadState getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(DownloadState downloadState) {
        this.downloadState = downloadState;
    }

    public Source getSource() {
        return source;
    }

    public void setSource(Source source) {
        this.source = source;
    }

    /**
     * Only Downloaded counts as cached.
     */
    public boolean isCached() {
        return downloadState == DownloadState.Downloaded;
    }

    /**
     * Only None needs a download; a template in Ing or Downloaded returns false.
     */
    public boolean isNeedDownload() {
        return downloadState == DownloadState.None;
    }

    public boolean isHot() {
        return hotflag == 1;
    }

    public boolean isNew() {
        return newflag == 1;
    }

    public boolean isRecommend() {
        return recommendflag == 1;
    }

    public boolean isBodySegment() {
        return bodySegment == 1;
    }

    /**
     * The subtcid becomes text before the comparison, so matching is exact string equality with no
     * trimming or number parsing.
     */
    private boolean isSubtype(TemplateListType type) {
        // A null subtype never equals the text, so every check built on this returns false for it.
        return String.valueOf(type.subtcid).equals(subtype);
    }

    /**
     * Like the other type checks, this reduces to one comparison of subtype against a single
     * TemplateListType constant.
     */
    public boolean isMast() {
        return isSubtype(TemplateListType.mAst);
    }

    public boolean isLyric() {
        return isSubtype(TemplateListType.LyricTheme);
    }

    public boolean isBeats() {
        return isSubtype(TemplateListType.BeatsTheme);
    }

    public boolean isCloud() {
        return isSubtype(TemplateListType.CloudTemplate);
    }

    public boolean isCloudText() {
        return isSubtype(TemplateListType.CloudTextTemplate);
    }

    /**
     * UltimateActivity starts a cloud export when this is true and no video file exists yet.
     */
    public boolean isCloudOrCloudText() {
        // True for either of two subtypes; the picture checks below compare against other list
        // types.
        return isCloud() || isCloudText();
    }

    /**
     * UltimateActivity picks TYPE_PICTURE for this subtype when it starts a cloud export.
     */
    public boolean isCloudPicture() {
        return isSubtype(TemplateListType.CloudPicTheme);
    }

    /**
     * UltimateActivity picks TYPE_GIF for this subtype when it starts a cloud export.
     */
    public boolean isCloudPictureGif() {
        return isSubtype(TemplateListType.CloudPicGifTheme);
    }

    /**
     * True for a cloud picture or a cloud picture GIF subtype.
     */
    public boolean isCloudPictureOrGif() {
        return isCloudPicture() || isCloudPictureGif();
    }

    /**
     * A VVC subtype sends UltimateActivity to startVvcExport when no video file exists yet.
     */
    public boolean isVvc() {
        return isSubtype(TemplateListType.Vvc);
    }

    /**
     * The tName of the list type whose subtcid is this subtype, "" when none matches.
     */
    public String getTypeName() {
        // values() runs in declaration order and the first match wins.
        for (TemplateListType type : TemplateListType.values()) {
            // Types whose subtcid is -1 are skipped, so a subtype of "-1" gets "" rather than one
            // of their names.
            if (type.subtcid != -1 && isSubtype(type)) {
                return type.tName;
            }
        }
        return "";
    }

    private JSONObject extendJson() {
        // null or empty text gives an empty object, so flags read 0, lists come back empty and the
        // cover frame takes its default.
        if (TextUtils.isEmpty(templateExtend)) {
            return new JSONObject();
        }
        try {
            return new JSONObject(templateExtend);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /**
     * Parses templateExtend on each call, so reading several flags parses the text once per flag.
     */
    private boolean extendFlag(String key) {
        // optInt also accepts a numeric string, so {"pro":1} and {"pro":"1"} both count, while
        // true, 2 or a missing key give false.
        return extendJson().optInt(key, 0) == 1;
    }

    public boolean isPro() {
        return extendFlag(EXTEND_PRO);
    }

    public boolean isCloud2Funny() {
        return extendFlag(EXTEND_CLOUD2FUNNY);
    }

    public boolean isNeedCustomAdjust() {
        return extendFlag(EXTEND_CUSTOM_ADJUST);
    }

    public boolean isCloudPreProcess() {
        return extendFlag(EXTEND_CLOUD_PRE_PROCESS);
    }

    /**
     * The cover frame (ms) of the extend data, defaultFrame when absent, never past duration.
     */
    public double parseCoverFrame(double defaultFrame, int duration) {
        // With coverFrame 5000 and duration 3000 the result is 3000; with no coverFrame, a default
        // of 0 and duration 3000 it is 0. The limit is the duration argument, not the field, and
        // nothing raises a value below 0.
        double frame = extendJson().optDouble(EXTEND_COVER_FRAME, defaultFrame);
        return Math.min(frame, duration);
    }

    /**
     * The preset texts of the template, an empty list when there are none.
     */
    public List<String> getTxtContentList() {
        return extendStrings(EXTEND_TEXT_CONTENT);
    }

    private List<String> extendStrings(String key) {
        // A new list on each call, so callers may change it without touching the template.
        List<String> list = new ArrayList<>();
        // A missing key, or a value that is not an array, gives null here and so an empty list.
        JSONArray array = extendJson().optJSONArray(key);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // optString turns non-string elements into text, e.g. [1, "a"] gives "1" and "a".
                list.add(array.optString(i));
            }
        }
        return list;
    }

    /**
     * The preview images shown before the editor opens, an empty list when there are none.
     */
    public List<String> getTemplatePrevUrls() {
        // Same rules as getTxtContentList, under the templatePrevUrls key.
        return extendStrings(EXTEND_PREV_URLS);
    }

    /**
     * The download address of the VVC version for the given resolution, "" when there is none.
     */
    public String getVvcMultiVersionDownloadPath(int resolution) {
        JSONObject versions = extendJson().optJSONObject(EXTEND_MULTI_VERSION);
        // The resolution is looked up as decimal text, so 720 reads the "720" entry; a missing
        // multiVersion object or key gives "".
        return versions == null ? "" : versions.optString(String.valueOf(resolution));
    }

    /**
     * Reads in exactly the order writeToParcel writes: 42 strings, 17 ints, 4 longs, 7 booleans as
     * bytes and 2 enum ordinals. A field added to one side without the same place on the other
     * shifts every later read.
     */
    protected VidTemplate(Parcel in) {
        ttid = in.readString();
        title = in.readString();
        titleFromTemplate = in.readString();
        traceId = in.readString();
        icon = in.readString();
        downurl = in.readString();
        filePath = in.readString();
        dirPath = in.readString();
        lang = in.readString();
        templateCode = in.readString();
        templateRule = in.readString();
        templateExtend = in.readString();
        extraInfo = in.readString();
        intro = in.readString();
        event = in.readString();
        eventFromTemplateInfo = in.readString();
        previewurl = in.readString();
        author = in.readString();
        biz = in.readString();
        creatorAddress = in.readString();
        creatorAvatarUrl = in.readString();
        creatorBirthday = in.readString();
        creatorCountry = in.readString();
        creatorExtendInfo = in.readString();
        creatorGender = in.readString();
        creatorId = in.readString();
        creatorLanguage = in.readString();
        creatorName = in.readString();
        extendFromTemplateInfoCountry = in.readString();
        channel = in.readString();
        fileformat = in.readString();
        filename = in.readString();
        infoMark = in.readString();
        aticId = in.readString();
        eventno = in.readString();
        eventchildno = in.readString();
        showImg = in.readString();
        tcid = in.readString();
        subtype = in.readString();
        scenecode = in.readString();
        ver = in.readString();
        type = in.readString();
        width = in.readInt();
        height = in.readInt();
        duration = in.readInt();
        likecount = in.readInt();
        orderno = in.readInt();
        points = in.readInt();
        previewtype = in.readInt();
        audioFlag = in.readInt();
        templateImgLength = in.readInt();
        templateTextLength = in.readInt();
        hotflag = in.readInt();
        newflag = in.readInt();
        recommendflag = in.readInt();
        downcount = in.readInt();
        bodySegment = in.readInt();
        appmaxcode = in.readInt();
        appmincode = in.readInt();
        ttidLong = in.readLong();
        publishtime = in.readLong();
        id = in.readLong();
        filesize = in.readLong();
        // Any nonzero byte reads as true.
        selected = in.readByte() != 0;
        suggest = in.readByte() != 0;
        currentCacheData = in.readByte() != 0;
        hasThumbnailInXyt = in.readByte() != 0;
        testFile = in.readByte() != 0;
        offline = in.readByte() != 0;
        nativeAd = in.readByte() != 0;
        // values()[i] throws ArrayIndexOutOfBoundsException for an ordinal outside the enum.
        downloadState = DownloadState.values()[in.readInt()];
        source = Source.values()[in.readInt()];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the read order of the Parcel constructor; both must change together.
        dest.writeString(ttid);
        dest.writeString(title);
        dest.writeString(titleFromTemplate);
        dest.writeString(traceId);
        dest.writeString(icon);
        dest.writeString(downurl);
        dest.writeString(filePath);
        dest.writeString(dirPath);
        dest.writeString(lang);
        dest.writeString(templateCode);
        dest.writeString(templateRule);
        dest.writeString(templateExtend);
        dest.writeString(extraInfo);
        dest.writeString(intro);
        dest.writeString(event);
        dest.writeString(eventFromTemplateInfo);
        dest.writeString(previewurl);
        dest.writeString(author);
        dest.writeString(biz);
        dest.writeString(creatorAddress);
        dest.writeString(creatorAvatarUrl);
        dest.writeString(creatorBirthday);
        dest.writeString(creatorCountry);
        dest.writeString(creatorExtendInfo);
        dest.writeString(creatorGender);
        dest.writeString(creatorId);
        dest.writeString(creatorLanguage);
        dest.writeString(creatorName);
        dest.writeString(extendFromTemplateInfoCountry);
        dest.writeString(channel);
        dest.writeString(fileformat);
        dest.writeString(filename);
        dest.writeString(infoMark);
        dest.writeString(aticId);
        dest.writeString(eventno);
        dest.writeString(eventchildno);
        dest.writeString(showImg);
        dest.writeString(tcid);
        dest.writeString(subtype);
        dest.writeString(scenecode);
        dest.writeString(ver);
        dest.writeString(type);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(duration);
        dest.writeInt(likecount);
        dest.writeInt(orderno);
        dest.writeInt(points);
        dest.writeInt(previewtype);
        dest.writeInt(audioFlag);
        dest.writeInt(templateImgLength);
        dest.writeInt(templateTextLength);
        dest.writeInt(hotflag);
        dest.writeInt(newflag);
        dest.writeInt(recommendflag);
        dest.writeInt(downcount);
        dest.writeInt(bodySegment);
        dest.writeInt(appmaxcode);
        dest.writeInt(appmincode);
        dest.writeLong(ttidLong);
        dest.writeLong(publishtime);
        dest.writeLong(id);
        dest.writeLong(filesize);
        // Each boolean goes as one byte, 1 or 0.
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeByte((byte) (suggest ? 1 : 0));
        dest.writeByte((byte) (currentCacheData ? 1 : 0));
        dest.writeByte((byte) (hasThumbnailInXyt ? 1 : 0));
        dest.writeByte((byte) (testFile ? 1 : 0));
        dest.writeByte((byte) (offline ? 1 : 0));
        dest.writeByte((byte) (nativeAd ? 1 : 0));
        // Writes ordinals, so a null set through setDownloadState or setSource throws
        // NullPointerException here.
        dest.writeInt(downloadState.ordinal());
        dest.writeInt(source.ordinal());
    }

    @Override
    public int describeContents() {
        // 0, since no file descriptors are written.
        return 0;
    }

    /**
     * Android finds the creator through this public static field named CREATOR and rebuilds a
     * template through the Parcel constructor.
     */
    public static final Creator<VidTemplate> CREATOR = new Creator<VidTemplate>() {
        @Override
        public VidTemplate createFromParcel(Parcel in) {
            return new VidTemplate(in);
        }

        @Override
        public VidTemplate[] newArray(int size) {
            // Returns an array of nulls of the given size.
            return new VidTemplate[size];
        }
    };
}
