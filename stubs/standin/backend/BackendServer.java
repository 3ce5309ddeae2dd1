// Stands in for the app's HTTP back-end (template centre, support, feedback and work orders,
// reports, video post, music, update, log upload, attribution). A small local server on the JDK's
// com.sun.net.httpserver that answers every path the app calls from the data files beside it
// (data/*.json, data/files/*) and keeps what is posted in memory for later reads.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public class BackendServer {

    public static final int NOT_FOUND = 1002;
    public static final int BAD_REQUEST = 1001;

    private static final List<String> FILE_KEYS =
            Arrays.asList("icon", "previewurl", "templateurl", "audioUrl", "coverUrl", "imageUrl", "videoUrl", "downurl", "image", "configUrl", "avatarUrl");

    private final File dataDir;
    private final JsonObject templates;
    private final JsonObject music;
    private final JsonObject config;
    /**
     * Posted records, uploaded bytes and short links live only in these maps for the life of the
     * process. Nothing is persisted, so after a restart only the read-only data files remain.
     */
    private final Map<String, JsonArray> posted = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, String> shortLinks = new HashMap<>();
    /**
     * One counter gives every generated id: stored records, upload ids and short codes. The first
     * id handed out is 1001, and numbering starts there again on each run.
     */
    private final AtomicLong ids = new AtomicLong(1000);
    private HttpServer server;

    public BackendServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        this.templates = read("templates.json");
        this.music = read("music.json");
        this.config = read("config.json");
    }

    /** The data folder that ships with the stand-in, seen from the project root. */
    public static File defaultDataDir() {
        return new File(System.getProperty("standin.data", "stubs/standin/backend/data"));
    }

    /** Starts on the loopback address; port 0 takes a free port. */
    public BackendServer start(int port) throws IOException {
        // Bound to the loopback interface only, so only clients on this same machine can connect,
        // whereas the app's real back-end is reached over the network.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** What was posted and stored under this kind ("issues", "reports", ...), for tests to read. */
    public synchronized JsonArray posted(String kind) {
        return posted.getOrDefault(kind, new JsonArray()).deepCopy();
    }

    /** E.g. "http://127.0.0.1:8123" – the value for the app's base-URL settings. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8123;
        File data = args.length > 1 ? new File(args[1]) : defaultDataDir();
        BackendServer backend = new BackendServer(data).start(port);
        System.out.println("back-end stand-in at " + backend.baseUrl());
    }

    private JsonObject read(String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(new File(dataDir, name).toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
    }

    // ---- request handling ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("files/")) {
                serveFile(ex, path.substring("files/".length()), body);
                return;
            }
            Map<String, String> params = params(ex, body);
            String host = "http://" + ex.getRequestHeaders().getFirst("Host");
            if (path.equals("v2/short_url/shorten")) {
                send(ex, 200, "application/json; charset=utf-8",
                        shorten(params, host).toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.startsWith("s/") && shortLinks.containsKey(path.substring(2))) {
                ex.getResponseHeaders().set("Location", shortLinks.get(path.substring(2)));
                send(ex, 302, "text/plain", new byte[0]);
                return;
            }
            JsonElement answer = absolute(route(path, params, body, host), host);
            send(ex, 200, "application/json; charset=utf-8",
                    answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject route(String path, Map<String, String> p, byte[] body, String host) {
        String api = path.startsWith("api/rest/") ? path.substring("api/rest/".length()) : path;
        switch (api) {
            // template centre
            case "tc/searchTemplate":
            case "tc/searchTemplateV2":
            case "sc/vcc/searchTemplate":
                return page(search(p.get("keyword")), p);
            case "tc/getSpecificTemplateGroup":
                return ok(templatePackage(p));
            case "tc/getTemplateGroupListByModel": {
                JsonObject list = new JsonObject();
                list.add("templategrouplist", filterBy(templates.getAsJsonArray("groups"), p, "model"));
                return ok(list);
            }
            case "tc/getTemplateInfoListV3":
            case "tc/getSpecificTemplateGroupV2":
            case "tc/getSpecificTemplateGroupV2Cache":
            case "tc/getSpecificSizeTemplateGroup":
            case "tc/getSpecificSizeTemplateGroupV2":
            case "tc/getSpecificSizeTemplateGroupV2Cache":
            case "tc/getTemplateRollList":
            case "tc/getSpecificTemplateRoll":
            case "tc/getRelationTemplate":
            case "getProjectTemplateList":
            case "sc/vcc/getProjectTemplateList":
                return page(inGroup(p), p);
            case "tc/getHotTemplate":
                return ok(hot(inGroup(p), p));
            case "tc/getTemplateGroupList":
            case "tc/getTemplateGroupListV2":
            case "tc/getTemplateGroupListV2Cache":
            case "tc/getGroupListByClass":
            case "tc/getGroupClassListByModel":
            case "tc/getTemplateClassList":
            case "sc/vcc/getTemplateClassificationList":
            case "sc/vcc/getLatestClassificationTabList":
                return page(templates.getAsJsonArray("groups"), p);
            case "tc/getTemplateGroupNewCount":
                return ok(newCount(p));
            case "tc/getTemplateByTtid":
            case "tc/getSpecificTemplateInfo":
            case "tc/getSpecificTemplateInfoV2":
            case "sc/vcc/getProjectTemplateById":
                return templateById(p, false);
            case "support/templateinfo":
                return templateById(p, true);
            case "tc/getSearchKeyword":
            case "support/template/hashtag":
                return ok(tags());
            case "support/recommendtags":
                return ok(recommendTags());
            case "tc/getShareWord":
                return shareWord(p);
            case "tc/getTemplatesRule":
                return ok(filterIn(config.getAsJsonArray("getTemplatesRule"), p, "templateCodes", "templateCode"));
            case "tc/getOrderConfig":
            case "tc/getCustomCaptions":
                return ok(config.get(api.substring(3)));
            case "tc/getTemplateConfig":
                return ok(filterIn(config.getAsJsonArray("templateConfig"), p, "templateCodes", "templateCode",
                        "configKeys", "configKey"));
            case "creator/checkText":
                return checkText(p);
            case "creator/getCreatorInfo":
                return creatorInfo(p);
            // music
            case "support/sp/audioclasslist":
                return wrapped(page(music.getAsJsonArray("classes"), p), "count", "data");
            case "support/sp/audioinforecommendlistbymodelcode":
                return wrapped(page(tracks(p), p), "allcount", "audiolist");
            case "tc/getAudioClassList":
            case "tc/getAudioInfoClassList":
            case "support/tab":
                return page(music.getAsJsonArray("classes"), p);
            case "tc/getAudioInfoList":
            case "tc/getAudioInfoRecommendList":
            case "tc/getAudioInfoListWithFuzzyMatch":
            case "tc/audio/country/search":
            case "support/sp/audioinforecommendlistbyaudioclasscode":
            case "support/v2/audioinfo":
            case "support/searchaudio":
            case "t/taa":
                return page(tracks(p), p);
            case "tc/updateAudioInfoById":
                return updateTrack(p);
            case "support/favoriteaudiolist":
            case "support/historyaudiolist":
                return wrapped(page(storedTracks(api), p), "allcount", "audiolist");
            // support
            case "support/configuration":
                return modelConfig(p);
            case "support/appconfig":
                return ok(config.get("appConfig"));
            case "support/appConfig/queryConfiguration":
                return page(faq(p.get("modelCode")), p);
            case "support/content/release":
            case "support/appConfig/queryDialog":
            case "support/appConfig/queryBanner":
            case "support/appConfig/queryBrand":
            case "support/appConfig/queryHdConfig":
            case "support/algoModel/query":
            case "support/efficacy/queryEfficacy":
            case "support/app_page_info/query_element":
                return page(filterBy(config.getAsJsonArray(api.substring(api.lastIndexOf('/') + 1)), p,
                        "modelCode", "region", "lang"), p);
            case "support/versionInfo/queryAppInfo":
            case "support/getlatestversion":
                return ok(config.get("latestVersion"));
            case "support/upload":
            case "support/sp/temporaryfile":
                return uploadToken(p, host);
            case "cfc/file/queryDetail":
                return fileDetail(p, host);
            // feedback and work orders
            case "feedback/add":
            case "workorder/createIssue":
            case "workorder/feedback":
            case "workorder/updateIssue":
                return ok(store("issues", p));
            case "workorder/getHistoryLog":
                return page(storedMatching("issues", p, "issueId"), p);
            case "workorder/checkNewMessage":
                return ok(newMessages(p));
            case "workorder/getQuestionList":
                return page(config.getAsJsonArray("questions"), p);
            case "workorder/getPhone":
                return ok(config.get("phone"));
            // reports, logs, attribution
            case "rs/exposure/report":
            case "rs/action/report":
            case "video/expose":
            case "drc/hw":
            case "drc/link/record":
            case "drc/sourceReport":
            case "drc/error":
            case "log/upload": {
                Map<String, String> q = new HashMap<>(p);
                q.put("kind", api);
                q.put("size", String.valueOf(body.length));
                return ok(store("reports", q));
            }
            // link attribution: the page a campaign link (vcmId) or this device's link (adid) leads to
            case "drc/link/vcm":
                return link(config.getAsJsonArray("vcmLinks"), p, "vcmId");
            case "drc/link/change":
                return link(config.getAsJsonArray("deviceLinks"), p, "adid");
            // cloud composite
            case "cc/makeCloudComposite":
            case "cc/makeTencentComposite":
                return makeComposite(p, host);
            case "cc/queryCloudComposite":
            case "cc/queryTencentComposite":
                return queryComposite(api, p);
            case "cc/queryCloudCompositeList":
                return page(storedMatching("composites", p, "businessId"), p);
            case "cc/queryCloudStatus":
                return compositeTask(first(p, "businessId")) == null
                        ? fail(NOT_FOUND, "task not found") : ok(compositeTask(first(p, "businessId")));
            case "cc/deleteCloudTask":
                return deleteComposite(p.get("cloudId"));
            // video post
            case "videopost/makeVideo":
                return ok(store("videos", p));
            case "videopost/queryResult":
                return videoResult(p);
            default:
                return fail(BAD_REQUEST, "unknown api " + path);
        }
    }

    // ---- template centre ----

    private JsonArray search(String keyword) {
        String k = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        JsonArray out = new JsonArray();
        for (JsonElement e : templates.getAsJsonArray("templates")) {
            JsonObject t = e.getAsJsonObject();
            String text = (str(t, "title") + " " + str(t, "intro") + " " + t.get("tags")).toLowerCase(Locale.ROOT);
            if (!k.isEmpty() && text.contains(k)) {
                out.add(t);
            }
        }
        return out;
    }

    /** Templates of the group named by groupCode, tcid (+ subtcid) or creatorId; all when none. */
    private JsonArray inGroup(Map<String, String> p) {
        JsonArray out = new JsonArray();
        for (JsonElement e : templates.getAsJsonArray("templates")) {
            JsonObject t = e.getAsJsonObject();
            if (matches(t, "groupCode", first(p, "groupCode", "groupcode"))
                    && matches(t, "tcid", p.get("tcid"))
                    && matches(t, "subTcid", first(p, "subtcid", "subTcid"))
                    && matches(t, "creatorId", p.get("creatorId"))) {
                out.add(t);
            }
        }
        return out;
    }

    /** A group (or a creator's templates) as a package: its fields and one page of its templatelist. */
    private JsonObject templatePackage(Map<String, String> p) {
        JsonObject pkg = new JsonObject();
        String code = first(p, "groupCode", "groupcode");
        for (JsonElement g : templates.getAsJsonArray("groups")) {
            if (code != null && code.equals(str(g.getAsJsonObject(), "groupCode"))) {
                pkg = g.getAsJsonObject().deepCopy();
            }
        }
        JsonObject page = page(inGroup(p), p);
        pkg.add("templatelist", page.get("data"));
        pkg.add("total", page.get("total"));
        return pkg;
    }

    /** Ordered by the action reports posted for each template, most first. */
    private JsonArray hot(JsonArray list, Map<String, String> p) {
        List<JsonObject> sorted = new ArrayList<>();
        for (JsonElement e : list) {
            sorted.add(e.getAsJsonObject());
        }
        Map<String, Integer> counts = new HashMap<>();
        for (JsonElement e : posted.getOrDefault("reports", new JsonArray())) {
            String code = str(e.getAsJsonObject(), "templateCode");
            counts.merge(code, 1, Integer::sum);
        }
        // Popularity here is only the count of reports posted to this process that carry the
        // template's templateCode. The count is negated so the most reported come first, and
        // List.sort is stable, so ties keep their data order.
        sorted.sort(Comparator.comparingInt((JsonObject t) -> -counts.getOrDefault(str(t, "templateCode"), 0)));
        int top = parseInt(first(p, "topNum", "pageSize"), sorted.size());
        JsonArray out = new JsonArray();
        for (int i = 0; i < sorted.size() && i < top; i++) {
            out.add(sorted.get(i));
        }
        return out;
    }

    private JsonElement newCount(Map<String, String> p) {
        long since = parseLong(first(p, "lastTime", "time", "publishtime"), 0);
        JsonObject counts = new JsonObject();
        for (JsonElement e : templates.getAsJsonArray("templates")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("publishtime").getAsLong() > since) {
                String g = str(t, "groupCode");
                counts.addProperty(g, counts.has(g) ? counts.get(g).getAsInt() + 1 : 1);
            }
        }
        return counts;
    }

    private JsonObject templateById(Map<String, String> p, boolean asList) {
        String id = first(p, "ttid", "templateCode", "templateId", "videoId", "id", "code");
        for (JsonElement e : templates.getAsJsonArray("templates")) {
            JsonObject t = e.getAsJsonObject();
            if (id != null && (id.equalsIgnoreCase(str(t, "templateCode")) || id.equals(str(t, "id")))) {
                if (!asList) {
                    return ok(t);
                }
                JsonArray one = new JsonArray();
                one.add(t);
                return ok(one);
            }
        }
        return fail(NOT_FOUND, "template not found: " + id);
    }

    /** The tags as the search page's recommended tags: {"tags": [{"name": tag}]}. */
    private JsonObject recommendTags() {
        JsonArray list = new JsonArray();
        for (JsonElement tag : tags()) {
            JsonObject o = new JsonObject();
            o.addProperty("name", tag.getAsJsonObject().get("tag").getAsString());
            list.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("tags", list);
        return out;
    }

    private JsonArray tags() {
        JsonArray out = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonElement e : templates.getAsJsonArray("templates")) {
            for (JsonElement tag : e.getAsJsonObject().getAsJsonArray("tags")) {
                if (!seen.contains(tag.getAsString())) {
                    seen.add(tag.getAsString());
                    JsonObject o = new JsonObject();
                    o.addProperty("tag", tag.getAsString());
                    o.addProperty("keyword", tag.getAsString());
                    out.add(o);
                }
            }
        }
        return out;
    }

    private JsonObject shareWord(Map<String, String> p) {
        JsonObject words = config.getAsJsonObject("shareWords");
        String code = first(p, "templateCode", "ttid");
        JsonElement w = code != null && words.has(code) ? words.get(code) : words.get("default");
        return ok(w);
    }

    private JsonObject checkText(Map<String, String> p) {
        String text = String.valueOf(first(p, "text", "content")).toLowerCase(Locale.ROOT);
        for (JsonElement w : config.getAsJsonArray("blockedWords")) {
            if (text.contains(w.getAsString())) {
                return fail(BAD_REQUEST, "text not allowed");
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("pass", true);
        return ok(o);
    }

    /** The creator whose creatorId the request names, from the data's creators. */
    private JsonObject creatorInfo(Map<String, String> p) {
        for (JsonElement c : templates.getAsJsonArray("creators")) {
            if (String.valueOf(p.get("creatorId")).equals(str(c.getAsJsonObject(), "creatorId"))) {
                return ok(c);
            }
        }
        return fail(NOT_FOUND, "no such creator");
    }

    // ---- music ----

    private JsonArray tracks(Map<String, String> p) {
        String k = first(p, "keyword", "name", "audioName", "nameOrAuthor");
        String cls = first(p, "audioClassCode", "classCode", "audioclasscode");
        JsonArray out = new JsonArray();
        for (JsonElement e : music.getAsJsonArray("tracks")) {
            JsonObject t = e.getAsJsonObject();
            String text = (str(t, "name") + " " + str(t, "author")).toLowerCase(Locale.ROOT);
            if ((k == null || text.contains(k.toLowerCase(Locale.ROOT))) && matches(t, "classCode", cls)) {
                out.add(t);
            }
        }
        return out;
    }

    private JsonObject updateTrack(Map<String, String> p) {
        String id = first(p, "audioId", "id");
        for (JsonElement e : music.getAsJsonArray("tracks")) {
            JsonObject t = e.getAsJsonObject();
            if (str(t, "audioId").equals(id)) {
                for (Map.Entry<String, String> f : p.entrySet()) {
                    if (t.has(f.getKey()) && !"audioId".equals(f.getKey())) {
                        t.addProperty(f.getKey(), f.getValue());
                    }
                }
                return ok(t);
            }
        }
        return fail(NOT_FOUND, "audio not found: " + id);
    }

    /** Favourite or history list: the tracks whose ids were posted with action "favorite"/"history". */
    private JsonArray storedTracks(String api) {
        String kind = api.contains("favorite") ? "favorite" : "history";
        List<String> idsPosted = new ArrayList<>();
        for (JsonElement e : posted.getOrDefault("reports", new JsonArray())) {
            JsonObject r = e.getAsJsonObject();
            if (kind.equals(str(r, "action"))) {
                idsPosted.add(str(r, "audioId"));
            }
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : music.getAsJsonArray("tracks")) {
            if (idsPosted.contains(str(e.getAsJsonObject(), "audioId"))) {
                out.add(e);
            }
        }
        return out;
    }

    // ---- support ----

    private JsonObject modelConfig(Map<String, String> p) {
        String code = p.get("modelCode");
        JsonObject models = config.getAsJsonObject("modelConfigs");
        if (code == null || !models.has(code)) {
            return fail(NOT_FOUND, "no configuration for modelCode " + code);
        }
        return ok(models.get(code));
    }

    /** The FAQ entries of the given model codes ("62007,62006"); all when none is given. */
    private JsonArray faq(String modelCodes) {
        List<String> codes = modelCodes == null || modelCodes.isEmpty() ? null : Arrays.asList(modelCodes.split(","));
        JsonArray out = new JsonArray();
        for (JsonElement e : config.getAsJsonArray("faq")) {
            if (codes == null || codes.contains(str(e.getAsJsonObject(), "modelCode"))) {
                out.add(e);
            }
        }
        return out;
    }

    private JsonObject uploadToken(Map<String, String> p, String host) {
        // The same generated id serves as both file id and token, and the upload and access URLs
        // are the same path on this server. Nothing checks the token when the bytes arrive.
        String id = "f" + ids.incrementAndGet();
        String name = first(p, "fileName", "filename", "name");
        JsonObject o = new JsonObject();
        o.addProperty("fileId", id);
        o.addProperty("token", id);
        o.addProperty("uploadUrl", host + "/files/uploads/" + id);
        o.addProperty("accessUrl", host + "/files/uploads/" + id);
        o.addProperty("fileName", name);
        return ok(o);
    }

    private static JsonObject link(JsonArray links, Map<String, String> p, String key) {
        JsonArray found = first(p, key) == null ? new JsonArray() : filterBy(links, p, key);
        return ok(found.size() == 0 ? JsonNull.INSTANCE : found.get(0));
    }

    private JsonObject fileDetail(Map<String, String> p, String host) {
        String id = first(p, "fileId", "id");
        byte[] data = id == null ? null : uploads.get(id);
        if (data == null) {
            return fail(NOT_FOUND, "file not found: " + id);
        }
        JsonObject o = new JsonObject();
        o.addProperty("fileId", id);
        o.addProperty("size", data.length);
        o.addProperty("url", host + "/files/uploads/" + id);
        return ok(o);
    }

    private JsonObject newMessages(Map<String, String> p) {
        JsonObject o = new JsonObject();
        o.addProperty("count", storedMatching("issues", p, "issueId").size());
        // hasNew is fixed at false. count is just the number of stored issues matching issueId,
        // which is all of them when the request gives none.
        o.addProperty("hasNew", false);
        return o;
    }

    // ---- video post ----

    private JsonObject videoResult(Map<String, String> p) {
        String taskId = p.get("taskId");
        for (JsonElement e : posted.getOrDefault("videos", new JsonArray())) {
            JsonObject v = e.getAsJsonObject();
            if (str(v, "id").equals(taskId)) {
                JsonObject o = new JsonObject();
                o.addProperty("taskId", taskId);
                // Any stored video task is reported finished at once. Its videoUrl is always the
                // first template's previewurl, whatever was posted, and absolute() later turns
                // that relative path into a /files/ URL.
                o.addProperty("finish", true);
                o.addProperty("videoUrl", str(templates.getAsJsonArray("templates")
                        .get(0).getAsJsonObject(), "previewurl"));
                return ok(o);
            }
        }
        return fail(NOT_FOUND, "task not found: " + taskId);
    }

    // ---- cloud composite ----

    /**
     * Keeps a make of a known template as a task (businessId = taskId); its result is the first
     * picture uploaded here for it, else the template's preview.
     */
    private JsonObject makeComposite(Map<String, String> p, String host) {
        String code = p.get("templateCode");
        JsonObject template = null;
        for (JsonElement e : templates.getAsJsonArray("templates")) {
            if (str(e.getAsJsonObject(), "templateCode").equalsIgnoreCase(String.valueOf(code))) {
                template = e.getAsJsonObject();
            }
        }
        if (template == null) {
            return fail(NOT_FOUND, "template not found: " + code);
        }
        String picture = first(p, "imageList", "imageUrls");
        String uploaded = picture == null ? null : picture.replaceAll("(?s).*?/files/uploads/([\\w.-]+).*", "$1");
        Map<String, String> task = new HashMap<>();
        task.put("templateCode", code);
        // No video is rendered. The task's result is the picture uploaded here under
        // /files/uploads/<id> when imageList or imageUrls names one, otherwise the template's
        // preview file.
        task.put("fileUrl", host + "/files/" + (uploaded != null && uploads.containsKey(uploaded)
                ? "uploads/" + uploaded : str(template, "previewurl")));
        task.put("coverImageUrl", host + "/files/" + str(template, "icon"));
        task.put("duration", str(template, "duration"));
        task.put("queries", "0");
        JsonObject stored = store("composites", task);
        stored.addProperty("businessId", str(stored, "id"));
        return ok(stored);
    }

    /** In progress (10902002) on the first query of a task, done with its file from then on. */
    private synchronized JsonObject queryComposite(String api, Map<String, String> p) {
        JsonObject task = compositeTask(first(p, "cloudId", "businessId", "taskId"));
        if (task == null) {
            return fail(NOT_FOUND, "task not found");
        }
        int queries = task.get("queries").getAsInt() + 1;
        task.addProperty("queries", queries);
        // Completion follows a fixed rule, not the end of any real work: the first query of a task
        // answers in progress, and every later query answers done.
        boolean done = queries > 1;
        task.addProperty("finish", done);
        if (api.contains("Tencent")) {
            JsonObject data = new JsonObject();
            data.addProperty("jobStatusCode", done ? 7 : 1);
            JsonObject output = new JsonObject();
            output.addProperty("videoUrl", str(task, "fileUrl"));
            data.add("videoFaceFusionOutput", output);
            return ok(data);
        }
        return done ? ok(task) : fail(10902002, "making");
    }

    private synchronized JsonObject compositeTask(String id) {
        for (JsonElement e : posted.getOrDefault("composites", new JsonArray())) {
            if (str(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private synchronized JsonObject deleteComposite(String id) {
        JsonObject task = compositeTask(id);
        if (task == null) {
            return fail(NOT_FOUND, "task not found: " + id);
        }
        posted.get("composites").remove(task);
        return ok(task);
    }

    // ---- short links ----

    /** One short link per long URL (the same code for the same URL), served at /s/<code>. */
    private synchronized JsonArray shorten(Map<String, String> p, String host) {
        JsonObject item = new JsonObject();
        String url = p.get("url_long");
        item.addProperty("url_long", url);
        if (url == null || !url.startsWith("http")) {
            item.addProperty("success", false);
            item.addProperty("error_code", String.valueOf(BAD_REQUEST));
            item.addProperty("error_mes", "url_long is not a web address");
        } else {
            String code = null;
            for (Map.Entry<String, String> e : shortLinks.entrySet()) {
                if (e.getValue().equals(url)) {
                    code = e.getKey();
                }
            }
            if (code == null) {
                // A new code is the counter written in base 36; for example, id 1001 gives "rt"
                // (27·36 + 29).
                code = Long.toString(ids.incrementAndGet(), 36);
                shortLinks.put(code, url);
            }
            item.addProperty("success", true);
            item.addProperty("short_code", code);
            item.addProperty("url_short", host + "/s/" + code);
        }
        JsonArray out = new JsonArray();
        out.add(item);
        return out;
    }

    // ---- store ----

    private synchronized JsonObject store(String kind, Map<String, String> p) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, String> f : p.entrySet()) {
            o.addProperty(f.getKey(), f.getValue());
        }
        String id = String.valueOf(ids.incrementAndGet());
        o.addProperty("id", id);
        o.addProperty("taskId", id);
        o.addProperty("time", System.currentTimeMillis());
        posted.computeIfAbsent(kind, k -> new JsonArray()).add(o);
        return o;
    }

    private synchronized JsonArray storedMatching(String kind, Map<String, String> p, String key) {
        JsonArray out = new JsonArray();
        for (JsonElement e : posted.getOrDefault(kind, new JsonArray())) {
            if (matches(e.getAsJsonObject(), key, p.get(key))) {
                out.add(e);
            }
        }
        return out;
    }

    // ---- files ----

    private void serveFile(HttpExchange ex, String name, byte[] body) throws IOException {
        if (name.startsWith("uploads/")) {
            String id = name.substring("uploads/".length());
            synchronized (this) {
                // Any request that carries a body stores it under the id, whether or not
                // uploadToken issued that id. A request with an empty body only reads.
                if (body.length > 0) {
                    uploads.put(id, body);
                }
            }
            byte[] data = uploads.get(id);
            if (data == null) {
                send(ex, 404, "text/plain", new byte[0]);
            } else {
                send(ex, 200, "application/octet-stream", data);
            }
            return;
        }
        File f = new File(new File(dataDir, "files"), name);
        if (name.contains("..") || !f.isFile()) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".wav") ? "audio/wav" : "application/zip";
        send(ex, 200, type, Files.readAllBytes(f.toPath()));
    }

    // ---- answers ----

    /** One envelope read by both answer shapes: result/errCode/errMessage and success/code/message. */
    static JsonObject ok(JsonElement data) {
        JsonObject o = envelope(true, 0, "ok");
        o.add("data", data);
        return o;
    }

    static JsonObject fail(int code, String message) {
        return envelope(false, code, message);
    }

    private static JsonObject envelope(boolean ok, int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("result", ok);
        o.addProperty("success", ok);
        o.addProperty("errCode", code);
        o.addProperty("code", ok ? 200 : code);
        o.addProperty("errMessage", message);
        o.addProperty("message", message);
        return o;
    }

    /** The page asked by pageNo/pageNum and pageSize (first page of 20 by default), with the total. */
    /** A page whose list and total travel inside data as {countKey: n, listKey: [...]}, as the music lists read them. */
    private static JsonObject wrapped(JsonObject page, String countKey, String listKey) {
        JsonObject data = new JsonObject();
        data.add(countKey, page.get("total"));
        data.add(listKey, page.get("data"));
        page.add("data", data);
        return page;
    }

    private static JsonObject page(JsonArray all, Map<String, String> p) {
        int size = Math.max(1, parseInt(p.get("pageSize"), 20));
        int no = Math.max(1, parseInt(first(p, "pageNo", "pageNum", "pageIndex"), 1));
        JsonArray part = new JsonArray();
        for (int i = (no - 1) * size; i < all.size() && i < no * size; i++) {
            part.add(all.get(i));
        }
        JsonObject o = ok(part);
        o.addProperty("total", all.size());
        o.addProperty("count", all.size());
        return o;
    }

    /**
     * The items whose field (every second key) is one of the values asked under the key before it
     * (a JSON array, or a comma-separated list).
     */
    private static JsonArray filterIn(JsonArray all, Map<String, String> p, String... keys) {
        JsonArray out = new JsonArray();
        for (JsonElement e : all) {
            boolean keep = true;
            for (int i = 0; i < keys.length; i += 2) {
                String asked = p.get(keys[i]);
                JsonArray values = new JsonArray();
                if (asked != null && !asked.trim().startsWith("[")) {
                    Arrays.stream(asked.split(",")).forEach(values::add);
                }
                keep &= asked == null || (values.size() > 0 ? values : JsonParser.parseString(asked).getAsJsonArray())
                        .contains(e.getAsJsonObject().get(keys[i + 1]));
            }
            if (keep) {
                out.add(e);
            }
        }
        return out;
    }

    private static JsonArray filterBy(JsonArray all, Map<String, String> p, String... keys) {
        JsonArray out = new JsonArray();
        if (all == null) {
            return out;
        }
        for (JsonElement e : all) {
            boolean keep = true;
            for (String k : keys) {
                keep &= !e.isJsonObject() || matches(e.getAsJsonObject(), k, p.get(k));
            }
            if (keep) {
                out.add(e);
            }
        }
        return out;
    }

    /** Makes the data's file paths (icon, previewurl, templateurl, audioUrl, coverUrl, imageUrl, videoUrl, downurl, image, configUrl) absolute. */
    private static JsonElement absolute(JsonElement e, String host) {
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) {
                out.add(absolute(item, host));
            }
            return out;
        }
        if (!e.isJsonObject()) {
            return e;
        }
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
            JsonElement v = f.getValue();
            if (FILE_KEYS.contains(f.getKey()) && v.isJsonPrimitive() && !v.getAsString().isEmpty()
                    && !v.getAsString().startsWith("http")) {
                out.addProperty(f.getKey(), host + "/files/" + v.getAsString());
            } else {
                out.add(f.getKey(), absolute(v, host));
            }
        }
        return out;
    }

    // ---- request parameters ----

    /**
     * Query and form fields, a JSON body's members, and the members of a JSON field the signer
     * packs the body into ("i" or "content").
     */
    private static Map<String, String> params(HttpExchange ex, byte[] body) {
        Map<String, String> p = new HashMap<>();
        decodeForm(ex.getRequestURI().getRawQuery(), p);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (type.contains("application/x-www-form-urlencoded")) {
            decodeForm(text, p);
        } else if (text.startsWith("{")) {
            addJson(text, p);
        }
        for (String packed : new String[]{"i", "content"}) {
            String v = p.get(packed);
            if (v != null && v.trim().startsWith("{")) {
                addJson(v, p);
            }
        }
        return p;
    }

    private static void decodeForm(String raw, Map<String, String> p) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            p.put(k, v);
        }
    }

    private static void addJson(String text, Map<String, String> p) {
        try {
            for (Map.Entry<String, JsonElement> f : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                JsonElement v = f.getValue();
                p.put(f.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        } catch (RuntimeException ignored) {
            // not JSON: left as the raw field
        }
    }

    // ---- small helpers ----

    /** True when the request names no value for key, the item has no such field, or they match. */
    private static boolean matches(JsonObject o, String key, String wanted) {
        return wanted == null || wanted.isEmpty() || "-1".equals(wanted) || !o.has(key)
                || wanted.equalsIgnoreCase(str(o, key));
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String first(Map<String, String> p, String... keys) {
        for (String k : keys) {
            if (p.get(k) != null && !p.get(k).isEmpty()) {
                return p.get(k);
            }
        }
        return null;
    }

    private static int parseInt(String s, int dflt) {
        try {
            return s == null ? dflt : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static long parseLong(String s, long dflt) {
        try {
            return s == null ? dflt : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }
}
