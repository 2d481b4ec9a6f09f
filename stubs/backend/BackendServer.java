// A small working replacement for the app's REST backend, which can't be had. It serves only the
// endpoints the app calls (every method of ApiService), answering from the seed file
// /backend/seed.json plus the state it keeps in memory: users, tokens and SMS codes, collections,
// flash votes, coin order, push switches, read messages and feedback.
//
// Protocol: every endpoint is a POST with a UTF-8 form body (updateHead.wl is multipart). Replies
// are {"code":0,"msg":"success","data":<payload>}; paths ending in .wl need the "token" header of
// a logged-in user, else code 100008. Errors: 1001 bad phone, 1002 wrong SMS code, 1003 bad or
// missing parameter, 1004 no such item. Unknown path: HTTP 404; a method other than POST: 405.
// Uploaded avatars are kept and served with a GET at the full address the upload answers. Seed
// page paths under /h5/ go out as full addresses under the h5 base of the address the server is
// reached on.
package backend;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers every request from one in-memory copy of the seed plus per-user maps, so users, tokens,
 * collections and votes last only as long as the process, and each start begins again from the
 * seed.
 */
public final class BackendServer {

    public static final int NOT_LOGGED_IN = 100008, BAD_PHONE = 1001, BAD_CODE = 1002, BAD_PARAM = 1003, NOT_FOUND = 1004;

    /** Collect types the app sends: article, video, news flash, audio, handbook entry (others are kept as bare ids). */
    private static final int C_ARTICLE = 1, C_VIDEO = 2, C_FLASH = 4, C_AUDIO = 5, C_HANDBOOK = 6;
    private static final int COLLECT_PAGE_SIZE = 10, MESSAGE_PAGE_SIZE = 10;
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();

    // seed, indexed
    private final JsonObject seed;
    private final List<JsonObject> channels = new ArrayList<>(), coins = new ArrayList<>(), flashes = new ArrayList<>();
    private final List<Media> media = new ArrayList<>();                      // newest first
    private final Map<String, Media> articles = new HashMap<>(), videos = new HashMap<>(), audios = new HashMap<>();
    private final Map<String, JsonObject> flashById = new HashMap<>(), handbookItems = new LinkedHashMap<>();

    // state
    private final Map<String, String> lastCode = new HashMap<>(), pendingCode = new HashMap<>();
    private final Map<String, User> usersByPhone = new HashMap<>(), usersByToken = new HashMap<>();
    private final Map<String, int[]> voteCounts = new HashMap<>();             // newsId -> {good, negative}
    private final List<JsonObject> feedback = new ArrayList<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();   // path -> uploaded file
    private int nextUserId = 10001;

    private BackendServer(int port) throws IOException {
        seed = loadSeed();
        indexSeed();
        defineRoutes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stub");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
    }

    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code sent to that phone, or null; tests read it instead of an SMS. */
    public synchronized String smsCode(String phone) {
        return lastCode.get(phone);
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8360);
        System.out.println("Backend stub listening on " + server.url());
    }

    // ------------------------------------------------------------------ plumbing

    private interface Route {
        Object handle(Req r);
    }

    /** An error reply: code and msg go into the envelope, data is null. */
    private static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A reply written as it stands instead of being wrapped in the envelope. */
    private record Raw(JsonObject body) {
    }

    /**
     * One request: its form fields (a multipart file part gives its file name), the bytes of its
     * file parts, the user and token of its "token" header (user null when not logged in), and the
     * address it reached the server on ("http://host:port").
     */
    private record Req(Map<String, String> form, Map<String, byte[]> files, User user, String token, String origin) {
        String str(String k) {
            String v = form.get(k);
            return v == null ? "" : v.trim();
        }

        String need(String k) {
            String v = str(k);
            if (v.isEmpty()) throw new ApiError(BAD_PARAM, "缺少参数: " + k);
            return v;
        }

        long lng(String k, long def) {
            String v = str(k);
            try {
                return v.isEmpty() ? def : new BigDecimal(v).longValue();
            } catch (NumberFormatException e) {
                throw new ApiError(BAD_PARAM, "参数错误: " + k);
            }
        }

        int num(String k, int def) {
            return (int) lng(k, def);
        }
    }

    private static final class User {
        final String id;
        String nickName, sex = "0", birthday = "", introduce = "", head = "", greenhandGuide = "0";
        final Map<Integer, LinkedList<String>> collects = new HashMap<>();   // newest first
        final Map<String, Integer> votes = new HashMap<>();                  // newsId -> 1 good, 2 negative
        final Map<Integer, Integer> push = new HashMap<>();
        final Set<Integer> readMessages = new HashSet<>();
        List<String> coinOrder;

        User(String id, String phone) {
            this.id = id;
            this.nickName = "链友" + phone.substring(phone.length() - 4);
        }

        LinkedList<String> collected(int type) {
            return collects.computeIfAbsent(type, t -> new LinkedList<>());
        }
    }

    /** An article, video or audio row of the seed, under the names the list items share. */
    private final class Media {
        final JsonObject row;
        final int mediaType, collectType, channelId;
        final String id, title, subTitle, intro, pic, url, plays, timeLong, nick, head, share, box;
        final long pubTime;

        Media(String kind, JsonObject r) {
            row = r;
            channelId = num(r, "channelId");
            pubTime = r.get("pubTime").getAsLong();
            title = str(r, "title");
            box = String.join(",", tagNames(r));
            boolean audio = kind.equals("audio");
            id = str(r, kind.equals("article") ? "articleId" : kind + "Id");
            subTitle = str(r, audio ? "summary" : "subTitle");
            intro = str(r, audio ? "summary" : "intro");
            plays = str(r, kind.equals("article") ? "hot" : "playNum");
            head = str(r, "head");
            share = "/share/" + kind + "/" + id;
            if (kind.equals("article")) {
                mediaType = 2; collectType = C_ARTICLE; pic = str(r, "logo");
                url = "/article/h5/" + id + ".html"; timeLong = ""; nick = str(r, "nickName");
            } else if (kind.equals("video")) {
                mediaType = 3; collectType = C_VIDEO; pic = str(r, "logoApp");
                url = str(r, "videoUrl"); timeLong = str(r, "timeLong"); nick = str(r, "nikeName");
            } else {
                int sec = Integer.parseInt(str(r, "duration"));
                mediaType = 4; collectType = C_AUDIO; pic = str(r, "playPictureUrl");
                url = str(r, "audioUrl"); timeLong = String.format("%02d:%02d", sec / 60, sec % 60); nick = str(r, "author");
            }
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Route route = routes.get(path);
            byte[] upload = uploads.get(path);
            if (route == null && upload != null && "GET".equalsIgnoreCase(ex.getRequestMethod())) {
                String type = URLConnection.guessContentTypeFromName(path);
                send(ex, 200, type == null ? "application/octet-stream" : type, upload);
                return;
            }
            if (route == null) {
                send(ex, 404, "text/plain; charset=utf-8", "Not Found");
                return;
            }
            if (!"POST".equalsIgnoreCase(ex.getRequestMethod())) {
                ex.getResponseHeaders().set("Allow", "POST");
                send(ex, 405, "text/plain; charset=utf-8", "Method Not Allowed");
                return;
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            Map<String, String> form = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), form);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type == null || type.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), form);
            } else if (type.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
                parseMultipart(body, type, form, files);
            }
            String origin = "http://" + ex.getRequestHeaders().getFirst("Host");
            JsonObject reply;
            synchronized (this) {
                try {
                    String token = ex.getRequestHeaders().getFirst("token");
                    User user = token == null ? null : usersByToken.get(token);
                    if (path.endsWith(".wl") && user == null) throw new ApiError(NOT_LOGGED_IN, "请先登录");
                    Object result = route.handle(new Req(form, files, user, token, origin));
                    reply = result instanceof Raw ? ((Raw) result).body() : envelope(0, "success", pages(((JsonElement) result).deepCopy(), origin));
                } catch (ApiError e) {
                    reply = envelope(e.code, e.getMessage(), JsonNull.INSTANCE);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    reply = envelope(500, "服务器错误", JsonNull.INSTANCE);
                }
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply));
        } finally {
            ex.close();
        }
    }

    private static JsonObject envelope(int code, String msg, JsonElement data) {
        return obj("code", code, "msg", msg, "data", data);
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        send(ex, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /**
     * The parts of a multipart/form-data body: a text part goes into form; a file part's bytes go
     * into files, and its file name into form, under the part's name.
     */
    private static void parseMultipart(byte[] body, String type, Map<String, String> form, Map<String, byte[]> files) {
        int at = type.indexOf("boundary=");
        if (at < 0) return;
        String text = new String(body, StandardCharsets.ISO_8859_1);   // one char per byte
        String delimiter = "--" + type.substring(at + 9).replace("\"", "").split(";")[0].trim();
        for (String part : text.split(Pattern.quote(delimiter))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0 || !part.endsWith("\r\n")) continue;   // the preamble and the closing "--"
            String headers = part.substring(0, end);
            byte[] content = part.substring(end + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            String name = headerParam(headers, "name"), fileName = headerParam(headers, "filename");
            if (name == null) continue;
            if (fileName != null) files.put(name, content);
            form.put(name, fileName != null ? fileName : new String(content, StandardCharsets.UTF_8));
        }
    }

    /** A quoted parameter (name="...") of a part's Content-Disposition header, or null. */
    private static String headerParam(String headers, String key) {
        Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    /** A reply (a copy) with every seed page path under /h5/ made a full address on the origin. */
    private static JsonElement pages(JsonElement e, String origin) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/h5/")) {
            return new JsonPrimitive(origin + e.getAsString());
        }
        if (e.isJsonObject()) for (Map.Entry<String, JsonElement> kv : e.getAsJsonObject().entrySet()) kv.setValue(pages(kv.getValue(), origin));
        if (e.isJsonArray()) for (int n = 0; n < e.getAsJsonArray().size(); n++) e.getAsJsonArray().set(n, pages(e.getAsJsonArray().get(n), origin));
        return e;
    }

    /** Builds an object from key/value pairs; strings stay strings, numbers numbers, null becomes "". */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int n = 0; n < kv.length; n += 2) {
            String k = (String) kv[n];
            Object v = kv[n + 1];
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else o.addProperty(k, v == null ? "" : v.toString());
        }
        return o;
    }

    /** Copies the named fields of a seed row as strings. */
    private static JsonObject copy(JsonObject into, JsonObject from, String... keys) {
        for (String k : keys) into.addProperty(k, str(from, k));
        return into;
    }

    // ------------------------------------------------------------------ seed

    private static JsonObject loadSeed() throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/seed.json")) {
            if (in == null) throw new IOException("resource /backend/seed.json not found on the class path");
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private void indexSeed() {
        for (JsonElement e : seed.getAsJsonArray("channels")) channels.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("coins")) coins.add(e.getAsJsonObject());
        for (String kind : new String[]{"article", "video", "audio"}) {
            Map<String, Media> byId = kind.equals("article") ? articles : kind.equals("video") ? videos : audios;
            for (JsonElement e : seed.getAsJsonArray(kind + "s")) {
                Media m = new Media(kind, e.getAsJsonObject());
                byId.put(m.id, m);
                media.add(m);
            }
        }
        media.sort(Comparator.comparingLong((Media m) -> m.pubTime).reversed());
        for (JsonElement e : seed.getAsJsonArray("flashes")) {
            JsonObject f = e.getAsJsonObject();
            flashes.add(f);
            flashById.put(str(f, "newsId"), f);
            voteCounts.put(str(f, "newsId"), new int[]{num(f, "voteGood"), num(f, "voteNegative")});
        }
        flashes.sort(Comparator.comparingLong((JsonObject f) -> f.get("pubTime").getAsLong()).reversed());
        for (JsonElement b : seed.getAsJsonArray("handbooks")) {
            for (JsonElement e : b.getAsJsonObject().getAsJsonArray("items")) {
                handbookItems.put(str(e.getAsJsonObject(), "handbook_second_id"), e.getAsJsonObject());
            }
        }
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static long lng(JsonObject o, String k) {
        return Long.parseLong(str(o, k));
    }

    private static double dbl(JsonObject o, String k) {
        return str(o, k).isEmpty() ? 0 : o.get(k).getAsDouble();
    }

    private List<String> tagNames(JsonObject row) {
        List<String> names = new ArrayList<>();
        for (String t : strings(row.getAsJsonArray("tags"))) names.add(str(seed.getAsJsonObject("tags"), t));
        return names;
    }

    private static List<String> strings(JsonArray array) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : array) out.add(e.getAsString());
        return out;
    }

    private JsonObject channel(int id) {
        for (JsonObject c : channels) if (num(c, "channelId") == id) return c;
        throw new ApiError(NOT_FOUND, "频道不存在");
    }

    private JsonObject coin(String enName) {
        for (JsonObject c : coins) if (str(c, "enName").equalsIgnoreCase(enName)) return c;
        throw new ApiError(NOT_FOUND, "币种不存在: " + enName);
    }

    private static <T> T found(T item, String what) {
        if (item == null) throw new ApiError(NOT_FOUND, what + "不存在");
        return item;
    }

    private List<Media> filter(Predicate<Media> p) {
        List<Media> out = new ArrayList<>();
        for (Media m : media) if (p.test(m)) out.add(m);
        return out;
    }

    private static <T> JsonArray map(Collection<T> items, Function<T, JsonElement> f) {
        JsonArray out = new JsonArray();
        for (T x : items) out.add(f.apply(x));
        return out;
    }

    private static List<JsonObject> rows(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array) out.add(e.getAsJsonObject());
        return out;
    }

    // ------------------------------------------------------------------ reply shapes

    private static boolean collected(User u, int type, String id) {
        return u != null && u.collected(type).contains(id);
    }

    /**
     * One list item under every name the app's list models use: HomeModelV2 / CollectModel /
     * NewsTagListModel (mediaId, mediaUrl, appPictureUrl, palyNumStr, ...), ImageNews (articleId,
     * logo, url, tag, hot, channelid) and NewsDetailModel.RelatedBean. mediaType and playNum are
     * strings because one model has them as int and another as String; Gson reads "2" into both.
     */
    private JsonObject item(Media m, User u) {
        return obj("mediaId", m.id, "mediaType", String.valueOf(m.mediaType), "mediaUrl", m.url,
                "appPictureUrl", m.pic, "playNum", m.plays, "palyNumStr", m.plays, "timeLong", m.timeLong,
                "title", m.title, "subTitle", m.subTitle, "intro", m.intro, "shareUrl", m.share,
                "topIs", num(m.row, "topIs"), "box", m.box, "head", m.head, "nickName", m.nick, "pubTime", m.pubTime,
                "collect", collected(u, m.collectType, m.id) ? 1 : 0, "articleId", m.id, "logo", m.pic, "url", m.url,
                "tag", m.box, "hot", m.plays, "channelid", m.channelId, "type", num(channel(m.channelId), "type"), "h5Type", 0);
    }

    /** FastNew (and FastNewsPushModel's item). */
    private JsonObject flash(JsonObject f, User u) {
        String id = str(f, "newsId");
        int[] votes = voteCounts.get(id);
        JsonObject author = seed.getAsJsonObject("flashAuthor");
        return obj("newsId", id, "pubTime", lng(f, "pubTime"), "collect", collected(u, C_FLASH, id) ? 1 : 0,
                "star", num(f, "star"), "content", str(f, "content"), "openUp", 0, "title", str(f, "title"),
                "head", str(author, "head"), "nickName", str(author, "nickName"), "voteGood", votes[0],
                "voteNegative", votes[1], "voteStatus", u == null ? 0 : u.votes.getOrDefault(id, 0));
    }

    private static JsonObject login(User u, String token) {
        return obj("token", token, "id", u.id, "head", u.head, "nickName", u.nickName, "sex", u.sex,
                "birthday", u.birthday, "introduce", u.introduce, "greenhandGuide", u.greenhandGuide);
    }

    /** StringResult / HeadPortraitModel. */
    private static JsonObject result(String text) {
        return obj("result", text);
    }

    private static <T> List<T> page(List<T> all, int pageNum, int pageSize) {
        int from = (int) Math.min(all.size(), (long) (pageNum - 1) * pageSize);
        return all.subList(from, Math.min(all.size(), from + pageSize));
    }

    private static int pageNum(Req r) {
        return Math.max(1, r.num("pageNum", 1));
    }

    /**
     * The publish-time cursor of the list endpoints: pubTimeSort 1 asks for the rows newer than
     * pubTime (a refresh), 0 for the rows older than it (a load-more); a pubTime of 0 means no
     * cursor, every row.
     */
    private static boolean afterCursor(Req r, long pubTime) {
        long cursor = r.lng("pubTime", 0);
        return cursor == 0 || (r.num("pubTimeSort", 0) == 1 ? pubTime > cursor : pubTime < cursor);
    }

    /**
     * With a cursor the rows already start after the last one shown, so they page from the first.
     */
    private static int cursorPage(Req r) {
        return r.lng("pubTime", 0) == 0 ? pageNum(r) : 1;
    }

    private static int pageSize(Req r, int def) {
        int size = r.num("pageSize", def);
        return size <= 0 ? def : Math.min(size, 100);
    }

    /** The PageHelper PageInfo shape of HomeModelV2.ListBeanX. */
    private static JsonObject pageInfo(JsonArray list, int total, int pageNum, int pageSize) {
        int pages = (total + pageSize - 1) / pageSize, shown = Math.min(pages, 8);
        JsonArray nums = new JsonArray();
        for (int n = 1; n <= shown; n++) nums.add(n);
        int start = list.size() == 0 ? 0 : (pageNum - 1) * pageSize + 1;
        return obj("pageNum", pageNum, "pageSize", pageSize, "size", list.size(), "startRow", start,
                "endRow", list.size() == 0 ? 0 : start + list.size() - 1, "total", total, "pages", pages,
                "prePage", pageNum > 1 ? pageNum - 1 : 0, "nextPage", pageNum < pages ? pageNum + 1 : 0,
                "isFirstPage", pageNum == 1, "isLastPage", pageNum >= pages, "hasPreviousPage", pageNum > 1,
                "hasNextPage", pageNum < pages, "navigatePages", 8, "navigateFirstPage", shown == 0 ? 0 : 1,
                "navigateLastPage", shown, "firstPage", shown == 0 ? 0 : 1, "lastPage", shown,
                "list", list, "navigatepageNums", nums);
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, v >= 1 ? "%,.2f" : "%.4f", v);
    }

    private static String plain(double v, int scale) {
        return new BigDecimal(v).setScale(scale, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String day(long millis, String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return f.format(new Date(millis));
    }

    private long asOf() {
        return lng(seed, "asOf");
    }

    private String cny(JsonObject coin) {
        return "¥" + money(dbl(coin, "usdPrice") * dbl(seed, "usdCny"));
    }

    /** The coins in the user's saved order (saveCoinsSort), the rest after them in seed order. */
    private List<JsonObject> coinsFor(User u) {
        List<JsonObject> out = new ArrayList<>();
        if (u != null && u.coinOrder != null) for (String name : u.coinOrder) out.add(coin(name));
        for (JsonObject c : coins) if (!out.contains(c)) out.add(c);
        return out;
    }

    // ------------------------------------------------------------------ routes

    private void on(String path, Route route) {
        routes.put(path, route);
    }

    private void defineRoutes() {
        // ---- account
        on("/user/getAuthCode.open", r -> {
            String phone = phone(r), code = String.format("%06d", random.nextInt(1_000_000));
            lastCode.put(phone, code);
            pendingCode.put(phone, code);
            // The code is only printed to standard output and kept for smsCode; no message is sent
            // to the phone.
            System.out.println("SMS code for " + phone + ": " + code);
            return obj("data", "验证码已发送");
        });
        on("/user/telLogin.open", r -> {
            String phone = phone(r), code = r.str("code");
            if (code.isEmpty() || !code.equals(pendingCode.get(phone))) throw new ApiError(BAD_CODE, "验证码错误");
            pendingCode.remove(phone);   // a code logs in once
            User u = usersByPhone.computeIfAbsent(phone, p -> new User(String.valueOf(nextUserId++), p));
            String token = String.format("%016x%016x", random.nextLong(), random.nextLong());
            usersByToken.put(token, u);
            return login(u, token);
        });
        on("/user/myAccount.wl", r -> login(r.user(), r.token()));
        on("/user/updateUser.wl", r -> {
            String value = r.str("value");
            User u = r.user();
            switch (r.num("type", 0)) {   // 1 nickName and 2 sex are what the app sends
                case 1 -> u.nickName = checked(value, !value.isEmpty() && value.length() <= 20, "昵称须为1到20个字");
                case 2 -> u.sex = checked(value, value.matches("[012]"), "性别取值错误");   // "1" male, "2" female, "0" secret
                case 3 -> u.introduce = value;
                case 4 -> u.birthday = value;
                default -> throw new ApiError(BAD_PARAM, "不支持的修改类型");
            }
            return result("修改成功");
        });
        on("/user/updateHead.wl", r -> {   // the image is the "file" part; its address is served with a GET
            byte[] image = r.files().get("file");
            if (image == null || image.length == 0) throw new ApiError(BAD_PARAM, "缺少参数: file");
            String name = r.str("file"), path = "/upload/head/" + r.user().id + "-" + (uploads.size() + 1)
                    + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
            uploads.put(path, image);
            r.user().head = r.origin() + path;
            return result("头像上传成功");
        });
        on("/user/productRecords.wl", r -> {
            JsonArray list = map(page(rows(seed.getAsJsonArray("productRecords")), 1, pageSize(r, 10)), p -> p);
            return obj("list", list);
        });
        on("/pushManage/updatePushManage.wl", r -> {
            r.user().push.put(r.num("type", 1), r.num("value", 0));
            return result("设置成功");
        });

        // ---- home, channels, articles, videos, audio
        on("/home/getVersion.open", r -> seed.getAsJsonObject("version"));
        on("/home/getChannels.open", r -> obj("result", map(channels, c -> obj("intro", str(c, "intro"), "name", str(c, "name"),
                "type", num(c, "type"), "channelId", num(c, "channelId"), "rank", num(c, "rank")))));
        on("/home/getChannelMedia.open", r -> {
            JsonObject c = channel(r.num("channelId", 0));
            boolean home = c.has("home") && c.get("home").getAsBoolean();   // the home channel mixes every channel
            List<Media> rows = filter(m -> home || m.channelId == num(c, "channelId"));
            int pageNum = pageNum(r), pageSize = pageSize(r, 20);
            JsonArray list = map(page(rows, pageNum, pageSize), m -> item(m, r.user()));
            JsonObject green = seed.getAsJsonObject("green").deepCopy();
            green.addProperty("hasGreen", false);
            return obj("green", green, "list", pageInfo(list, rows.size(), pageNum, pageSize),
                    "banner", home ? seed.getAsJsonArray("banners") : new JsonArray());
        });
        on("/home/getDateByChannel.open", r -> {
            int channelId = num(channel(r.num("channelId", 0)), "channelId");
            List<Media> rows = filter(m -> m.channelId == channelId && afterCursor(r, m.pubTime));
            int pageNum = cursorPage(r), pageSize = pageSize(r, 20), pages = (rows.size() + pageSize - 1) / pageSize;
            JsonArray list = map(page(rows, pageNum, pageSize), m -> item(m, r.user()));
            return obj("page", obj("pageNum", pageNum, "total", rows.size(), "pages", pages),
                    "hasNextPage", pageNum < pages, "list", list);
        });
        on("/home/getMediaByTag.open", r -> {
            String tag = r.need("tag"), channelId = r.str("channelId");   // the app sends the tag id
            List<Media> rows = filter(m -> m.collectType == C_ARTICLE   // the app's tag rows are articles only
                    && (channelId.isEmpty() || channelId.equals(String.valueOf(m.channelId)))
                    && (tagNames(m.row).contains(tag) || strings(m.row.getAsJsonArray("tags")).contains(tag)));
            JsonArray list = map(page(rows, pageNum(r), pageSize(r, 20)), m -> item(m, r.user()));
            return obj("list", obj("list", list));
        });
        on("/article/detail.open", r -> {   // read both as ArticleDetailModel and as NewsDetailModel
            Media m = found(articles.get(r.need("articleId")), "文章");
            JsonObject a = item(m, r.user());
            for (String k : new String[]{"mediaId", "mediaType", "mediaUrl", "appPictureUrl", "playNum", "palyNumStr",
                    "timeLong", "shareUrl", "box", "channelid"}) a.remove(k);
            a.add("tags", map(strings(m.row.getAsJsonArray("tags")),
                    t -> obj("tagId", Integer.parseInt(t), "tagName", str(seed.getAsJsonObject("tags"), t))));
            List<Media> others = filter(x -> x.collectType == C_ARTICLE && x.channelId == m.channelId && x != m);
            JsonArray related = map(others.subList(0, Math.min(3, others.size())), o -> item(o, r.user()));
            copy(a, m.row, "content");
            JsonObject extra = obj("sourcePlatform", str(m.row, "source"), "sourceName", str(m.row, "source"),
                    "sourceTitle", m.title, "sourceAuthor", str(m.row, "author"), "declareContent", str(seed, "declare"));
            for (String k : extra.keySet()) a.add(k, extra.get(k));
            return obj("article", a, "related", related);
        });
        on("/video/getVideoDetail.open", r -> {
            Media m = found(videos.get(r.need("videoId")), "视频");
            return obj("videoId", m.id, "title", m.title, "logoApp", m.pic, "pubTime", m.pubTime,
                    "subTitle", m.subTitle, "intro", m.intro, "box", m.box, "content", str(m.row, "content"),
                    "shareUrl", m.share, "channelid", m.channelId, "videoUrl", m.url, "head", m.head,
                    "timeLong", m.timeLong, "playNum", m.plays, "playNumStr", m.plays,
                    "collect", collected(r.user(), C_VIDEO, m.id) ? 1 : 0, "nikeName", m.nick,
                    "securityToken", "", "accessKeyId", "", "accessKeySecret", "");
        });
        on("/audio/detail.open", r -> {
            Media m = found(audios.get(r.need("audioId")), "音频");
            JsonObject a = copy(new JsonObject(), m.row, "audioId", "audioUrl", "title", "author", "content", "summary",
                    "playPictureUrl", "duration", "lastId", "nextId");
            a.addProperty("shareUrl", m.share);
            a.addProperty("pubTime", m.pubTime);
            a.addProperty("collect", collected(r.user(), C_AUDIO, m.id) ? 1 : 0);
            return obj("article", a);
        });

        // ---- news flashes
        on("/article/newsList.open", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject f : flashes) if (afterCursor(r, lng(f, "pubTime"))) rows.add(f);
            JsonArray list = map(page(rows, cursorPage(r), pageSize(r, 20)), f -> flash(f, r.user()));
            return obj("list", list, "topArticle", seed.getAsJsonObject("topArticle"));
        });
        on("/article/newsDetail.open", r -> obj("news", flash(found(flashById.get(r.need("newsId")), "快讯"), r.user())));
        on("/article/newsPush.open", r -> {
            List<String> ids = Arrays.stream(r.need("newsId").split(",")).map(String::trim).filter(flashById::containsKey).toList();
            return obj("news", obj("list", map(ids, id -> flash(flashById.get(id), r.user()))));
        });
        on("/article/vote.wl", r -> {
            String id = r.need("newsId");
            found(flashById.get(id), "快讯");
            int type = r.num("type", 0);
            if (type != 1 && type != 2) throw new ApiError(BAD_PARAM, "投票类型错误");
            int[] counts = voteCounts.get(id);
            Integer before = r.user().votes.put(id, type);   // one vote per user; voting the other way moves it
            if (before == null || before != type) {
                counts[type - 1]++;
                if (before != null) counts[before - 1]--;
            }
            return obj("newsId", id, "voteGood", counts[0], "voteNegative", counts[1], "voteStatus", type);
        });

        // ---- collections
        on("/collect/updateCollect.wl", r -> {   // CollectResult is read from the whole envelope
            int type = r.num("collectType", 0);
            String id = r.need("uniteId");
            collectItem(type, id, r.user());   // the item must exist
            LinkedList<String> list = r.user().collected(type);
            boolean now = !list.remove(id);
            if (now) list.addFirst(id);
            JsonObject o = envelope(0, now ? "收藏成功" : "取消收藏", JsonNull.INSTANCE);
            o.addProperty("status", now ? 1 : 2);
            return new Raw(o);
        });
        on("/collect/hasCollect.wl", r -> obj("result", collected(r.user(), r.num("collectType", 0), r.need("uniteId"))));
        on("/collect/collectMediaList.wl", r -> {
            int type = r.num("collectType", 0), pageNum = pageNum(r);
            List<String> ids = r.user().collected(type);
            JsonArray list = map(page(ids, pageNum, COLLECT_PAGE_SIZE), id -> collectItem(type, id, r.user()));
            return obj("hasNextPage", (long) pageNum * COLLECT_PAGE_SIZE < ids.size(), "list", list);
        });

        // ---- coins and market
        on("/coins/getCoinList.open", r -> {   // with "type": CoinDetailMore, without: CoinModel
            boolean more = r.form().containsKey("type");
            return obj("coins", map(coinsFor(r.user()),
                    c -> more ? copy(new JsonObject(), c, "zhName", "enName") : new JsonPrimitive(str(c, "enName"))));
        });
        on("/coins/saveCoinsSort.wl", r -> {
            List<String> order = new ArrayList<>();
            for (String name : r.need("en_names").split(",")) {
                String en = str(coin(name.trim()), "enName");
                if (!order.contains(en)) order.add(en);
            }
            r.user().coinOrder = order;
            return result("保存成功");
        });
        on("/coins/getCoinIndex.open", r -> obj("result", map(coins, c -> obj("coinName", str(c, "enName"), "cnyPrice", cny(c),
                "closingPrice", round(dbl(c, "closingUsd") * dbl(seed, "usdCny")),
                "nowPrice", round(dbl(c, "usdPrice") * dbl(seed, "usdCny")), "range", str(c, "range"),
                "date", day(asOf(), "yyyy-MM-dd"), "flag", num(c, "flag")))));
        on("/coins/chainIndex.open", r -> {
            JsonObject c = coin(r.need("en_name"));
            JsonObject index = copy(obj("coinName", str(c, "zhName"), "cnyPrice", cny(c), "date", day(asOf(), "yyyy-MM-dd HH:mm"),
                    "flag", num(c, "flag"), "ranking", num(c, "ranking")), c, "range", "volume", "sevenRange", "marketValue");
            JsonArray markets = new JsonArray();
            for (JsonObject m : rows(c.getAsJsonArray("markets"))) {
                double price = dbl(m, "price");
                markets.add(obj("id", num(c, "id") * 10 + markets.size() + 1,
                        "marketLogo", "/static/market/" + str(m, "marketName").toLowerCase(Locale.ROOT) + ".png",
                        "limit", "", "marketName", str(m, "marketName"), "newestTransactionPrice", money(price),
                        "coinId", num(c, "id"), "h24PriceMax", money(price * 1.031), "h24ChangeRate", dbl(m, "h24ChangeRate"),
                        "h24PriceMin", money(price * 0.972), "h24TransactionAmout", str(m, "amount"),
                        "createdAt", day(asOf() - 365 * 86_400_000L, "yyyy-MM-dd HH:mm:ss"),
                        "updatedAt", day(asOf(), "yyyy-MM-dd HH:mm:ss"), "svg", ""));
            }
            return obj("zhName", str(c, "zhName"), "score", str(c, "score"), "rate", str(c, "rate"), "coinIndex", index,
                    "enName", str(c, "enName"), "markets", markets);
        });
        on("/coins/chainIndexDetail.open", r -> chainIndexDetail(coin(r.need("en_name"))));
        on("/coins/diggingChainRank.open", r -> {
            List<JsonObject> sorted = new ArrayList<>(coins);
            sorted.sort(Comparator.comparingDouble((JsonObject c) -> dbl(c, "chainIndex")).reversed());
            return obj("result", map(sorted, c -> copy(new JsonObject(), c, "chainIndex", "zhName", "miningIndex", "enName",
                    "controlIndex", "investIndex")));
        });
        on("/coins/getIndexHelper.open", r -> seed.getAsJsonObject("indexHelper"));
        on("/coins/getHuobiHistoryNew.open", this::kLines);
        on("/count/getAllList.open", r -> {
            List<JsonObject> mineable = coins.stream().filter(c -> !str(c, "calculate_unit").isEmpty()).toList();
            return obj("result", map(mineable, c -> obj("id", num(c, "id"), "calculate_unit", str(c, "calculate_unit"),
                    "en_name", str(c, "enName"), "return_coins", dbl(c, "return_coins"))));
        });
        on("/count/calculator.open", r -> {   // daily yield: hashrate * return_coins, and its USD value
            JsonObject c = coin(r.need("enName"));
            if (str(c, "calculate_unit").isEmpty()) throw new ApiError(NOT_FOUND, "该币种暂不支持算力计算");
            double hashrate;
            try {
                hashrate = Double.parseDouble(r.need("hashrate"));
            } catch (NumberFormatException e) {
                hashrate = -1;
            }
            if (!(hashrate > 0) || Double.isInfinite(hashrate)) throw new ApiError(BAD_PARAM, "请输入有效算力");
            double perDay = hashrate * dbl(c, "return_coins");
            return obj("earningUsd", String.format(Locale.ROOT, "%.2f", perDay * dbl(c, "usdPrice")),
                    "earningNumber", plain(perDay, 8));
        });
        on("/dataBank/dataBankList.open", r -> {
            JsonObject bank = seed.getAsJsonObject("dataBank");
            JsonArray groups = map(rows(bank.getAsJsonArray("groups")), g -> obj("title", str(g, "title"),
                    "list", map(strings(g.getAsJsonArray("coins")), name -> {
                        JsonObject c = coin(name);
                        return obj("id", num(c, "id"), "zh_name", str(c, "zhName"), "en_name", str(c, "enName"), "logo", str(c, "logo"));
                    })));
            return obj("coinDetailH5Url", str(bank, "coinDetailH5Url"), "data", groups);
        });

        // ---- handbook
        on("/handbook/getHandBookFirstList.open", r -> obj("result", map(rows(seed.getAsJsonArray("handbooks")), b -> {
            JsonObject o = copy(handbook(b), b, "title", "app_title", "description");
            o.addProperty("handbook_first_id", num(b, "handbook_first_id"));
            o.addProperty("sort", num(b, "sort"));
            return o;
        })));
        on("/handbook/getHandBookFirst.open", r -> {
            int id = r.num("handBookFirstId", 0);
            for (JsonObject b : rows(seed.getAsJsonArray("handbooks"))) if (num(b, "handbook_first_id") == id) return handbook(b);
            throw new ApiError(NOT_FOUND, "手册不存在");
        });
        on("/handbook/getHandBookSecond.open", r -> {
            JsonObject h = found(handbookItems.get(r.need("handBookSecondId")), "手册");
            String id = str(h, "handbook_second_id");
            return copy(obj("publish_time", lng(h, "publish_time"), "nick_name", str(h, "author"), "head", "/static/head/handbook.png",
                            "virtual_read_num", num(h, "virtual_read_num"), "declare_content", str(seed, "declare"),
                            "collect_id", collected(r.user(), C_HANDBOOK, id) ? id : ""),
                    h, "handbook_second_id", "title", "content", "author", "app_title", "desc", "handDetail");
        });

        // ---- feedback and messages
        on("/feedback/getTypeList.open", r -> obj("result", seed.getAsJsonArray("feedbackTypes")));
        on("/feedback/submit.wl", r -> {   // title = the picked type, content = the text
            if (r.str("title").isEmpty()) throw new ApiError(BAD_PARAM, "请选择意见类型");
            if (r.str("content").isEmpty()) throw new ApiError(BAD_PARAM, "请填写你的反馈意见");
            feedback.add(obj("userId", r.user().id, "title", r.str("title"), "content", r.str("content"),
                    "wechatId", r.str("wechatId"), "time", System.currentTimeMillis()));
            return result("提交成功");
        });
        on("/message/messageList.wl", r -> {
            List<JsonObject> all = rows(seed.getAsJsonArray("messages"));
            all.sort(Comparator.comparingLong((JsonObject m) -> lng(m, "send_time")).reversed());
            int pageNum = pageNum(r);
            JsonArray list = map(page(all, pageNum, MESSAGE_PAGE_SIZE), m -> m);
            return obj("hasNextPage", (long) pageNum * MESSAGE_PAGE_SIZE < all.size(), "hasPreviousPage", pageNum > 1, "list", list);
        });
        on("/message/readMessage.wl", r -> {
            int id = r.num("messageId", 0);
            if (rows(seed.getAsJsonArray("messages")).stream().noneMatch(m -> num(m, "message_id") == id)) {
                throw new ApiError(NOT_FOUND, "消息不存在");
            }
            r.user().readMessages.add(id);
            return result("已读");
        });
    }

    // ------------------------------------------------------------------ helpers of the routes

    private static String checked(String value, boolean ok, String msg) {
        if (!ok) throw new ApiError(BAD_PARAM, msg);
        return value;
    }

    private static String phone(Req r) {
        String phone = r.str("account");
        if (!phone.matches("1\\d{10}")) throw new ApiError(BAD_PHONE, "请输入正确的手机号");
        return phone;
    }

    /** The CollectModel item of a collected id; an unknown id of a known type is an error. */
    private JsonObject collectItem(int type, String id, User u) {
        switch (type) {
            case C_ARTICLE: return item(found(articles.get(id), "文章"), u);
            case C_VIDEO: return item(found(videos.get(id), "视频"), u);
            case C_AUDIO: return item(found(audios.get(id), "音频"), u);
            case C_FLASH: {
                JsonObject f = flash(found(flashById.get(id), "快讯"), u);
                return bareItem(id, u, type, str(f, "title"), str(f, "content"), str(f, "content"), str(f, "nickName"), lng(f, "pubTime"));
            }
            case C_HANDBOOK: {
                JsonObject h = found(handbookItems.get(id), "手册");
                return bareItem(id, u, type, str(h, "title"), str(h, "handDetail"), str(h, "desc"), str(h, "author"), lng(h, "publish_time"));
            }
            default:
                if (type <= 0) throw new ApiError(BAD_PARAM, "收藏类型错误");
                return bareItem(id, u, type, "", "", "", "", 0);
        }
    }

    private static JsonObject bareItem(String id, User u, int type, String title, String subTitle, String intro,
                                       String nick, long pubTime) {
        return obj("mediaId", id, "articleId", id, "mediaUrl", "", "appPictureUrl", "", "palyNumStr", "", "timeLong", "",
                "title", title, "subTitle", subTitle, "intro", intro, "shareUrl", "", "topIs", 0, "box", "", "head", "",
                "nickName", nick, "pubTime", pubTime, "collect", collected(u, type, id) ? 1 : 0);
    }

    /** NewManualDetail: the ads and second-level entries of one first-level handbook. */
    private static JsonObject handbook(JsonObject b) {
        JsonArray items = new JsonArray();
        for (JsonObject h : rows(b.getAsJsonArray("items"))) {
            JsonObject o = copy(new JsonObject(), h, "handbook_second_id", "title", "handDetail", "app_title");
            o.addProperty("sort", num(h, "sort"));
            items.add(o);
        }
        return obj("handBookAdList", b.getAsJsonArray("ads").deepCopy(), "handBookSecondList", items);
    }

    /** Candles from the coin's seed price: a fixed wave, newest first, the newest close equal to the seed price. */
    private Object kLines(Req r) {
        String symbol = r.need("symbol").toLowerCase(Locale.ROOT);
        String quote = symbol.endsWith("usdt") ? "usdt" : symbol.endsWith("btc") && symbol.length() > 3 ? "btc" : "";
        JsonObject c;
        try {
            if (quote.isEmpty()) throw new ApiError(NOT_FOUND, "");
            c = coin(symbol.substring(0, symbol.length() - quote.length()));
        } catch (ApiError e) {
            throw new ApiError(NOT_FOUND, "交易对不存在: " + symbol);
        }
        Map<String, Integer> periods = Map.of("1min", 60, "5min", 300, "15min", 900, "30min", 1800, "60min", 3600,
                "4hour", 14400, "1day", 86400, "1week", 604800, "1mon", 2592000, "1year", 31536000);
        Integer period = periods.get(r.str("period").isEmpty() ? "30min" : r.str("period"));
        if (period == null) throw new ApiError(BAD_PARAM, "period参数错误");
        int size = Math.max(1, Math.min(2000, r.num("size", 150)));
        double price = dbl(c, "usdPrice") / (quote.equals("btc") ? dbl(coin("BTC"), "usdPrice") : 1);
        // The candle times are anchored on the seed's asOf value rather than on the clock, so the
        // same request gives the same series on every run.
        long newest = asOf() / 1000 / period * period;
        JsonArray list = new JsonArray();
        for (int n = 0; n < size; n++) {
            double close = wave(price, n), open = wave(price, n + 1), vol = price * 1000 * (1.2 + Math.sin(n * 0.7));
            list.add(obj("id", newest - (long) n * period, "amount", (float) (vol / close),
                    "count", (float) Math.round(500 + 300 * Math.abs(Math.sin(n * 0.5))), "open", (float) open,
                    "close", (float) close, "low", (float) (Math.min(open, close) * 0.997),
                    "high", (float) (Math.max(open, close) * 1.003), "vol", (float) vol));
        }
        return obj("result", list);
    }

    private static double wave(double price, int n) {
        return price * (1 + 0.03 * Math.sin(n * 0.37) + 0.015 * (Math.sin(n * 0.13 + 1) - Math.sin(1)));
    }

    /**
     * ChainIndexDetail, derived from the coin's seed indexes over the seven days up to the seed's
     * asOf: the index cards newest first, the price, holding and mining rows oldest first; a coin
     * with no miningRate has no mining rows.
     */
    private JsonObject chainIndexDetail(JsonObject c) {
        double chain = dbl(c, "chainIndex"), mining = dbl(c, "miningIndex"), invest = dbl(c, "investIndex"), control = dbl(c, "controlIndex");
        int ranking = 1;
        for (JsonObject other : coins) if (dbl(other, "chainIndex") > chain) ranking++;
        JsonObject card = copy(obj("ranking", ranking), c, "chainIndex", "miningIndex", "investIndex", "controlIndex");
        JsonObject merit = obj("priceShocks", Float.parseFloat(str(c, "range").replace("%", "")),
                "turnoverRate", Float.parseFloat(str(c, "rate").replace("%", "")), "flowRate", (float) (control / 10),
                "exchangeSum", (float) (invest / 10), "miningReturns", (float) (mining / 10), "totalMarket", (float) (chain / 10));
        JsonObject thirty = obj("volume", str(c, "volume"), "priceFloat", str(c, "sevenRange"),
                "avgPrice", "$" + money((dbl(c, "usdPrice") + dbl(c, "closingUsd")) / 2));
        JsonArray seven = new JsonArray(), prices = new JsonArray(), rich = new JsonArray(), miningRows = new JsonArray();
        List<JsonElement> cards = new ArrayList<>();
        for (int n = 6; n >= 0; n--) {
            long t = asOf() - n * 86_400_000L;
            double f = 1 + 0.02 * Math.sin(n * 0.9);
            cards.add(0, obj("indexTime", day(t, "yyyy-MM-dd"), "chainIndex", (float) round(chain * f), "coinId", num(c, "id"),
                    "simpleDate", day(t, "MM-dd"), "zhName", str(c, "zhName"), "enName", str(c, "enName"),
                    "miningIndex", (float) round(mining * f), "investIndex", (float) round(invest * f),
                    "controlIndex", (float) round(control * f)));
            prices.add(obj("volume", (float) (dbl(c, "usdPrice") * 1000 * f), "date", day(t, "MM-dd"),
                    "price", plain(wave(dbl(c, "usdPrice"), n * 48), 4)));
            rich.add(obj("date", t, "dateStr", day(t, "MM-dd"), "rate", plain(dbl(c, "holdRate") * f, 2)));
            if (!str(c, "miningRate").isEmpty()) {
                miningRows.add(obj("date", t, "dateStr", day(t, "MM-dd"), "rate", plain(dbl(c, "miningRate") * f, 2)));
            }
        }
        cards.forEach(seven::add);
        return obj("indexScoreCard", card, "rate", str(c, "rate"), "overallMerit", merit, "thirty", thirty,
                "sevenDaysIndexScoreCard", seven, "priceAnalysis", prices, "rich", rich, "mining", miningRows);
    }
}
