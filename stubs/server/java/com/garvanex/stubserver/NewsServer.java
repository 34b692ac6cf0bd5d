package com.garvanex.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Stand-in for the app's servers (res.newsportal.example, res.example, api.coupon-host.example,
 * api.portal-one.example, articles.portal-one.example, related-api.example,
 * assets.portal-one.example). It answers on the paths the app uses, whatever the host, and computes
 * every answer from what it keeps in memory, seeded from news-data.json:
 * <pre>
 * GET  /api/categories                           categories (CategoryResponse)
 * GET  /api/category_posts?categoryId=&amp;page=[&amp;count=]  a page of a category's posts, newest first
 * GET  /api/post/latest?postId=&amp;timestamp=       latest version of a post (LastestNewsResponse)
 * GET  /api/related?tagName=&amp;currentId=          posts with that tag, without the current one
 * GET  /configV2-5.json                          app config, with the md5 of the html files served
 * GET  path of AD_CONFIG_URL, /feed/weather.json ad config, weather
 * GET  /feed/videoContent/ID.json                video detail with related videos (404 if unknown)
 * GET  a notification path of the data           NewsResponse of the posts listed for it
 * GET  paths of REMOTE_UPDATE_FILES              article.html, privacy.html (next to the data file)
 * GET  *.png, *.jpg, *.jpeg, *.gif                a small one-colour PNG
 * POST .../account.php  action=register|login|logout|forget_pw
 * POST .../coupon.php   action=userCouponList|redeem|luckyDraw
 * </pre>
 * Lucky draw rule: a customer's n-th draw wins when n &gt;= firstWinningDraw and
 * (n - firstWinningDraw) % winEvery == 0; wins take the prizes in turn and add a coupon.
 * Run: {@code main [port]} (default 8765); stops on Enter or after 30 minutes.
 */
public final class NewsServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String[] COUPON_KEYS = {"coupon_token", "terms", "desc", "prize_title", "prize_id",
            "company_name", "prize_img_url", "coupon_status", "reward_date", "shop_name", "redeem_date",
            "prize_start_date", "prize_end_date"};

    private final HttpServer http;
    private final ExecutorService pool;
    private final JsonObject data;
    private final Map<Long, JsonObject> categories = new LinkedHashMap<>();
    private final List<JsonObject> posts = new ArrayList<>();
    private final List<JsonObject> users = new ArrayList<>();
    private final List<JsonObject> coupons = new ArrayList<>();
    private final Map<String, String> sessions = new HashMap<>();   // session id -> email
    private final Map<String, Integer> draws = new HashMap<>();     // customer id -> draws so far
    private final Map<String, byte[]> files = new HashMap<>();      // path -> served html file
    private int serial;

    private NewsServer(int port) throws IOException {
        File dataFile = new File(System.getProperty("stubserver.data", "stubs/server/news-data.json"));
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject();
        for (JsonElement c : data.getAsJsonArray("categories")) categories.put(c.getAsJsonObject().get("id").getAsLong(), c.getAsJsonObject());
        for (JsonElement p : data.getAsJsonArray("posts")) posts.add(p.getAsJsonObject());
        posts.sort((a, b) -> str(b, "date").compareTo(str(a, "date")));
        for (JsonElement u : data.getAsJsonArray("users")) {
            JsonObject user = u.getAsJsonObject();
            user.addProperty("md5", md5(str(user, "password").getBytes(StandardCharsets.UTF_8), false));
            users.add(user);
        }
        for (JsonElement c : data.getAsJsonArray("coupons")) coupons.add(c.getAsJsonObject());
        for (Map.Entry<String, JsonElement> f : remoteFiles().entrySet()) {
            String url = str(f.getValue().getAsJsonObject(), "url");
            File file = new File(dataFile.getAbsoluteFile().getParentFile(), url.substring(url.lastIndexOf('/') + 1));
            files.put(pathOf(url), Files.readAllBytes(file.toPath()));
        }
        pool = Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "news-server"); t.setDaemon(true); return t; });
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server with fresh state from the data file; port 0 takes a free port. */
    public static NewsServer start(int port) {
        try { return new NewsServer(port); } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    /** e.g. "http://127.0.0.1:8765": the value for the app's system property newsportal.server. */
    public String url() { return "http://127.0.0.1:" + http.getAddress().getPort(); }

    public void stop() { http.stop(0); pool.shutdownNow(); }

    /** Sets a key of the app config: in "common" if it is there (e.g. WECHAT_SHARE_ENABLE), else in "android". */
    public synchronized void setConfig(String key, String value) {
        JsonObject common = config().getAsJsonObject("common");
        (common.has(key) ? common : android()).addProperty(key, value);
    }

    /** Sets a key of the ad config's AD section, e.g. BANNER_AD_LIST_ENABLE. */
    public synchronized void setAdConfig(String key, String value) {
        data.getAsJsonObject("adConfig").getAsJsonObject("AD").addProperty(key, value);
    }

    /** Posts per page of a category's list (news-data.json's pageSize, 10). */
    public synchronized void setPageSize(int size) { data.addProperty("pageSize", size); }

    /** The category vanishes from every answer (posts left without a category vanish too). */
    public synchronized void removeCategory(int id) { categories.remove((long) id); }

    public static void main(String[] args) throws InterruptedException {
        NewsServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println(server.url());
        System.out.println("Press Enter to stop (it stops by itself after 30 minutes).");
        CountDownLatch enter = new CountDownLatch(1);
        Thread keys = new Thread(() -> {   // no input at all (EOF) waits for the time-out
            try { if (System.in.read() >= 0) enter.countDown(); } catch (IOException ignored) { /* as EOF */ }
        });
        keys.setDaemon(true);
        keys.start();
        enter.await(30, TimeUnit.MINUTES);
        server.stop();
    }

    // ---- HTTP ----

    private static final class Reply {
        final int code; final String type; final byte[] body;
        Reply(int code, String type, byte[] body) { this.code = code; this.type = type; this.body = body; }
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Map<String, String> q = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), q);
            parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), q);
            synchronized (this) {
                reply = route(ex.getRequestURI().getPath(), q);
            }
        } catch (RuntimeException e) {
            reply = json(500, status("error: " + e));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply route(String path, Map<String, String> q) {
        if (path.equals("/api/categories")) return json(200, categoryList());
        if (path.equals("/api/category_posts")) return categoryPosts(q);
        if (path.equals("/api/post/latest")) return latest(q);
        if (path.equals("/api/related")) return related(q);
        if (path.equals("/configV2-5.json")) return json(200, appConfig());
        if (path.equals(pathOf(str(android(), "AD_CONFIG_URL")))) return json(200, data.get("adConfig"));
        if (path.equals("/feed/weather.json")) return json(200, data.get("weather"));
        if (path.startsWith("/feed/videoContent/") && path.endsWith(".json")) return video(path);
        if (path.endsWith("/account.php")) return account(q);
        if (path.endsWith("/coupon.php")) return coupon(q);
        for (JsonElement n : data.getAsJsonArray("notifications")) {
            if (path.equals(str(n.getAsJsonObject(), "path"))) return notificationList(n.getAsJsonObject());
        }
        if (files.containsKey(path)) return new Reply(200, "text/html; charset=utf-8", files.get(path));
        if (path.matches(".*\\.(png|jpe?g|gif)")) return new Reply(200, "image/png", png(path));
        return json(404, status("not found: " + path));
    }

    // ---- news ----

    private JsonObject categoryList() {
        JsonArray list = new JsonArray();
        categories.values().stream().sorted((a, b) -> Integer.compare(a.get("ordering").getAsInt(), b.get("ordering").getAsInt()))
                .forEach(c -> list.add(categoryJson(c)));
        return obj("status", "ok", "count", list.size(), "categories", list);
    }

    private JsonObject categoryJson(JsonObject c) {
        JsonObject o = c.deepCopy();
        if (!o.has("isShow")) o.addProperty("isShow", true);
        o.addProperty("post_count", postsIn(c.get("id").getAsLong()).size());
        return o;
    }

    /** count: posts in this answer; pages: all pages of the category. */
    private Reply categoryPosts(Map<String, String> q) {
        JsonObject category = categories.get(num(q.get("categoryId"), -1));
        if (category == null) return json(404, status("error: no category " + q.get("categoryId")));
        List<JsonObject> all = postsIn(category.get("id").getAsLong());
        int size = (int) Math.max(1, num(q.get("count"), data.get("pageSize").getAsInt()));
        int page = (int) Math.max(1, num(q.get("page"), 1)), from = Math.min(all.size(), (page - 1) * size);
        return json(200, newsResponse(all.subList(from, Math.min(all.size(), from + size)), (all.size() + size - 1) / size, page, category));
    }

    private Reply notificationList(JsonObject notification) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement id : notification.getAsJsonArray("posts")) if (post(id.getAsLong()) != null) list.add(post(id.getAsLong()));
        return json(200, newsResponse(list, 1, 1, null));
    }

    private JsonObject newsResponse(List<JsonObject> list, int pages, int page, JsonObject category) {
        JsonArray out = new JsonArray();
        for (JsonObject p : list) out.add(postJson(p));
        JsonObject r = obj("status", "ok", "count", out.size(), "pages", pages, "currentPage", page, "posts", out);
        if (category != null) r.add("category", categoryJson(category));
        return r;
    }

    private Reply latest(Map<String, String> q) {
        JsonObject p = post(num(q.get("postId"), -1));
        if (p == null) return json(404, status("error: no post " + q.get("postId")));
        return json(200, obj("status", "ok", "code", "200", "results", postJson(p)));
    }

    private Reply related(Map<String, String> q) {
        JsonPrimitive tag = new JsonPrimitive(q.getOrDefault("tagName", ""));
        long current = num(q.get("currentId"), -1);
        JsonArray results = new JsonArray();
        for (JsonObject p : posts) {
            if (live(p) && p.get("id").getAsLong() != current && p.getAsJsonArray("tags").contains(tag)) results.add(postJson(p));
        }
        return json(200, obj("status", "ok", "code", "200", "results", results));
    }

    private Reply video(String path) {
        JsonObject p = post(num(path.substring("/feed/videoContent/".length(), path.length() - 5), -1));
        if (p == null || !p.has("video")) return json(404, status("error: no video " + path));
        JsonArray related = new JsonArray();
        for (JsonElement id : p.getAsJsonObject("video").getAsJsonArray("related")) {
            JsonObject r = post(id.getAsLong());
            if (r != null) related.add(obj("id", r.get("id").getAsLong(), "title", str(r, "title"), "image", image(image(r), 300, 169)));
        }
        return json(200, obj("id", p.get("id").getAsLong(), "date", str(p, "date"), "url", postUrl(p), "title", str(p, "title"),
                "text_content", text(p), "video_content", str(p.getAsJsonObject("video"), "embed"),
                "video_image", image(image(p), 696, 392), "related_posts", related));
    }

    /** A post in the shape of the app's Post entity. */
    private JsonObject postJson(JsonObject p) {
        JsonArray cats = new JsonArray();
        for (JsonElement c : p.getAsJsonArray("categories")) {
            if (categories.containsKey(c.getAsLong())) cats.add(categoryJson(categories.get(c.getAsLong())));
        }
        String img = image(p);
        JsonObject thumbs = obj("full", image(img, 1068, 580), "medium", image(img, 300, 163), "thumbnail", image(img, 150, 150),
                "td_696x0", image(img, 696, 378), "td_696x385", image(img, 696, 385));
        long id = p.get("id").getAsLong();
        return obj("id", id, "title", str(p, "title"), "url", postUrl(p), "content", str(p, "content"), "excerpt", text(p),
                "date", str(p, "date"), "date_gmt", str(p, "date"),
                "author", data.getAsJsonObject("authors").get(str(p, "author")).deepCopy(), "categories", cats,
                "tags", p.get("tags").deepCopy(), "thumbnail_images", thumbs,
                "clientPostID", id, "clientID", str(android(), "MY_CENTER_ID"));
    }

    private List<JsonObject> postsIn(long categoryId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : posts) if (live(p) && p.getAsJsonArray("categories").contains(new JsonPrimitive(categoryId))) list.add(p);
        return list;
    }

    /** A post is answered while at least one of its categories is there. */
    private boolean live(JsonObject p) {
        for (JsonElement c : p.getAsJsonArray("categories")) if (categories.containsKey(c.getAsLong())) return true;
        return false;
    }

    private JsonObject post(long id) {
        for (JsonObject p : posts) if (p.get("id").getAsLong() == id && live(p)) return p;
        return null;
    }

    private String postUrl(JsonObject p) { return p.has("url") ? str(p, "url") : str(data, "siteBase") + p.get("id").getAsLong(); }
    private String image(JsonObject p) { return str(data, "imageBase") + str(p, "image"); }
    private static String text(JsonObject p) { return str(p, "content").replaceAll("<[^>]*>", "").trim(); }

    private static JsonObject image(String url, int width, int height) { return obj("url", url, "width", width, "height", height); }

    // ---- config ----

    private JsonObject config() { return data.getAsJsonObject("config"); }
    private JsonObject android() { return config().getAsJsonObject("android"); }
    private JsonObject remoteFiles() { return android().getAsJsonObject("REMOTE_UPDATE_FILES"); }

    private JsonObject appConfig() {
        JsonObject c = config().deepCopy();
        for (Map.Entry<String, JsonElement> f : c.getAsJsonObject("android").getAsJsonObject("REMOTE_UPDATE_FILES").entrySet()) {
            byte[] file = files.get(pathOf(str(f.getValue().getAsJsonObject(), "url")));
            if (file != null) f.getValue().getAsJsonObject().addProperty("md5", md5(file, true));
        }
        return c;
    }

    // ---- accounts and coupons ----

    private Reply account(Map<String, String> q) {
        String action = q.getOrDefault("action", ""), email = q.getOrDefault("email", "");
        JsonObject user = user(email);
        switch (action) {
            case "register":
                if (email.isEmpty() || q.getOrDefault("password", "").isEmpty()) return fail(101, "請填寫電郵及密碼");
                if (user != null) return fail(102, "此電郵已經註冊");
                user = obj("id", "c" + (2001 + users.size()), "username", q.getOrDefault("username", ""), "email", email,
                        "md5", q.get("password"));
                users.add(user);
                return session(user, q, "註冊成功");
            case "login":
                if (user == null || !sameMd5(str(user, "md5"), q.getOrDefault("password", ""))) return fail(103, "電郵或密碼錯誤");
                return session(user, q, "登入成功");
            case "logout":
                String id = q.containsKey("sessionId") ? q.get("sessionId") : q.getOrDefault("session_id", "");
                return sessions.remove(id) == null ? fail(104, "登入已失效") : ok("已登出");
            case "forget_pw":
                return user == null ? fail(105, "此電郵未有註冊") : ok("重設密碼電郵已寄出");
            default:
                return fail(400, "未知的操作: " + action);
        }
    }

    private Reply coupon(Map<String, String> q) {
        String action = q.getOrDefault("action", ""), email = q.getOrDefault("email", "");
        switch (action) {
            case "userCouponList":
                if (!email.equals(sessions.get(q.getOrDefault("session_id", "")))) return fail(104, "登入已失效，請重新登入");
                JsonArray list = new JsonArray();
                for (JsonObject c : coupons) {
                    if (!email.equals(str(c, "owner"))) continue;
                    JsonObject o = new JsonObject();
                    for (String key : COUPON_KEYS) o.addProperty(key, str(c, key));
                    list.add(o);
                }
                return json(200, with(okJson(""), "coupons", list));
            case "redeem":
                JsonObject c = null;
                for (JsonObject each : coupons) if (str(each, "coupon_token").equals(q.get("token"))) c = each;
                if (c == null || !str(c, "owner").equals(email)) return fail(106, "找不到此優惠券");
                if ("1".equals(str(c, "coupon_status"))) return fail(107, "此優惠券已經兌換");
                if (!str(c, "shopPassword").equals(q.getOrDefault("shopPassword", ""))) return fail(108, "商戶密碼錯誤");
                with(c, "coupon_status", "1", "redeem_date", today());
                return ok("兌換成功");
            case "luckyDraw":
                return luckyDraw(q.getOrDefault("customerId", ""));
            default:
                return fail(400, "未知的操作: " + action);
        }
    }

    /** customerId: a user's id or email, or a session id. */
    private Reply luckyDraw(String customerId) {
        JsonObject user = user(sessions.getOrDefault(customerId, customerId));
        for (JsonObject u : users) if (str(u, "id").equals(customerId)) user = u;
        if (user == null) return fail(109, "請先登入");
        JsonObject rule = data.getAsJsonObject("luckyDraw");
        int n = draws.merge(str(user, "id"), 1, Integer::sum);
        int first = rule.get("firstWinningDraw").getAsInt(), every = rule.get("winEvery").getAsInt();
        if (n < first || (n - first) % every != 0) return json(200, with(okJson("未有中獎"), "prize_id", "0", "coupons", ""));
        JsonArray prizes = rule.getAsJsonArray("prizes");
        JsonObject c = with(prizes.get(((n - first) / every) % prizes.size()).getAsJsonObject().deepCopy(), "owner", str(user, "email"),
                "coupon_token", "LD-" + str(user, "id") + "-" + n, "coupon_status", "0", "reward_date", today(), "redeem_date", "");
        coupons.add(c);
        return json(200, with(okJson("恭喜中獎: " + str(c, "prize_title")), "prize_id", str(c, "prize_id"), "coupons", str(c, "coupon_token")));
    }

    private Reply session(JsonObject user, Map<String, String> q, String message) {
        String id = "S" + md5((str(user, "email") + "#" + (++serial)).getBytes(StandardCharsets.UTF_8), true);
        sessions.put(id, str(user, "email"));
        return json(200, with(okJson(message), "session_id", id, "device_id", q.getOrDefault("device_id", "")));
    }

    private JsonObject user(String email) {
        for (JsonObject u : users) if (str(u, "email").equalsIgnoreCase(email)) return u;
        return null;
    }

    private static boolean sameMd5(String a, String b) {
        return a.replaceFirst("^0+", "").equalsIgnoreCase(b.replaceFirst("^0+", ""));
    }

    private static JsonObject okJson(String message) { return obj("status", true, "statusCode", 100, "message", message); }
    private static Reply ok(String message) { return json(200, okJson(message)); }
    private static Reply fail(int code, String message) { return json(200, obj("status", false, "statusCode", code, "message", message)); }

    // ---- helpers ----

    /** A JSON object of key, value, key, value… (values: String, Number, Boolean or JsonElement). */
    private static JsonObject obj(Object... kv) { return with(new JsonObject(), kv); }

    private static JsonObject with(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }

    private static JsonObject status(String status) { return obj("status", status); }

    private static Reply json(int code, JsonElement body) {
        return new Reply(code, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static long num(String s, long fallback) {
        try { return s == null ? fallback : Long.parseLong(s.trim()); } catch (NumberFormatException e) { return fallback; }
    }

    private static String pathOf(String url) {
        try { return url.isEmpty() ? null : new URI(url).getPath(); } catch (Exception e) { return null; }
    }

    private static String today() { return new SimpleDateFormat("yyyy-MM-dd").format(new Date()); }

    /** Lower-case hex md5: padded to 32 digits for files, unpadded like the app's String.md5() otherwise. */
    private static String md5(byte[] bytes, boolean padded) {
        try {
            String hex = new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)).toString(16);
            while (padded && hex.length() < 32) hex = "0" + hex;
            return hex;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            try {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException ignored) { /* UTF-8 is always there */ }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** An 8x8 PNG of one colour taken from the path. */
    private static byte[] png(String path) {
        int rgb = path.hashCode() | 0x404040;
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < 8; y++) {
                z.write(0);
                for (int x = 0; x < 8; x++) z.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(png, "IHDR", new byte[]{0, 0, 0, 8, 0, 0, 0, 8, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", pixels.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) {
        byte[] head = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(head);
        crc.update(body);
        writeInt(out, body.length);
        out.write(head, 0, 4);
        out.write(body, 0, body.length);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        for (int shift = 24; shift >= 0; shift -= 8) out.write(v >>> shift);
    }
}
