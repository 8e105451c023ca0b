/*
 * Stand-in of the app's HTTP API server (the real one cannot be had). It answers every HttpApi path
 * under base_url (http://127.0.0.1:8866/): all requests are POSTs whose parameters are in the query
 * string (passwords in the form body); answers are {"status":0,"data":{...}} or {"status":1,"error":"..."}. Users, shelves, history,
 * read time, search history and feedback live in memory; the catalogue comes from seed.json (original
 * text) and covers are plain one-colour PNGs served under /cover/ and /banner/.
 * Tests: ApiServer.start(port) ... stop(). On its own: java -cp <test classpath> com.app.server.ApiServer [port]
 */
package com.app.server;

import com.app.lib_base.constant.HttpApi;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

public class ApiServer {
    public static final int PORT = 8866;
    private static final int PAGE_SIZE = 10;
    private static final long DAY = 24 * 3600 * 1000L;
    //排行榜 rid -> 名称
    private static final String[] RANKS = {"", "热门榜", "字数榜", "新书榜"};
    //精选栏目 eId -> 名称（e3 猜你喜欢见 ItemTypeProviderTT）
    private static final String[][] SECTIONS = {{"e1", "主编力荐"}, {"e2", "新书速递"}, {"e3", "猜你喜欢"},
            {"e4", "口碑佳作"}, {"e5", "本周更新"}, {"e6", "完本推荐"}};

    // ---- 种子数据 seed.json ----
    static class Seed { List<Version> versions; List<Cat> categories; List<Author> authors; List<Novel> novels; }
    static class Version { String pName, version, whatnew; }
    static class Cat { String cId, name; int gender; List<String> paras; }
    static class Author { String aId, name; }
    static class Vol { String name; List<String> cs; }
    static class Novel {
        String nId, name, aId, cId, status, desc;
        int hot, fav, added, updated;
        List<String> tags, paras;
        List<Vol> vols;
        transient Cat cat;
        transient Author author;
        transient List<Chapter> chapters = new ArrayList<>();
        transient int wordCnt;
        transient long addedAt, updatedAt;
    }
    static class Chapter { String cid, name, vId, content; long updateAt; }

    // ---- 运行状态 ----
    static class User { String userId, nickname, phone = "", password = "", createTime, regId; int gender = 1; }
    static class Shelf { String sid, userId, nId; long time; }
    static class Log { String cId; long time; }

    private final Gson mGson = new GsonBuilder().disableHtmlEscaping().create();
    private final Seed mSeed;
    private final Map<String, Novel> mNovels = new LinkedHashMap<>();
    private final Map<String, Function<Map<String, String>, Object>> mApis = new HashMap<>();
    private final Map<String, User> mUsers = new LinkedHashMap<>();
    private final List<Shelf> mShelves = new ArrayList<>();
    private final Map<String, Map<String, Log>> mHistory = new HashMap<>();   //userId -> nId -> 最后阅读
    private final Map<String, List<long[]>> mReadTime = new HashMap<>();      //userId -> [时间, 秒]
    private final Map<String, LinkedList<String>> mSearchHis = new HashMap<>();
    private final Map<String, Integer> mSearchCnt = new HashMap<>();
    private final List<String[]> mFeedback = new ArrayList<>();
    private final Map<String, byte[]> mImages = new HashMap<>();
    private int miUserSeq = 10000, miShelfSeq = 0;
    private HttpServer mServer;
    private int miPort;

    public static ApiServer start(int port) {
        ApiServer server = new ApiServer();
        try {
            server.mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.miPort = server.mServer.getAddress().getPort();
        server.mServer.createContext("/", server::handle);
        server.mServer.start();
        return server;
    }

    public void stop() {
        mServer.stop(0);
    }

    public int getPort() {
        return miPort;
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + miPort + "/";
    }

    public static void main(String[] args) {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
        System.out.println("API server stand-in listening on " + server.getBaseUrl());
    }

    ApiServer() {
        InputStream in = ApiServer.class.getResourceAsStream("seed.json");
        try {
            if (in == null) in = new FileInputStream("stubs/server/com/app/server/seed.json");
            mSeed = mGson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
            in.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        long now = System.currentTimeMillis();
        for (Novel n : mSeed.novels) {
            n.cat = mSeed.categories.stream().filter(c -> c.cId.equals(n.cId)).findFirst().get();
            n.author = mSeed.authors.stream().filter(a -> a.aId.equals(n.aId)).findFirst().get();
            n.addedAt = now - n.added * DAY;
            n.updatedAt = now - n.updated * DAY;
            int total = n.vols.stream().mapToInt(v -> v.cs.size()).sum();
            for (int v = 0; v < n.vols.size(); v++) {
                for (String name : n.vols.get(v).cs) {
                    //章节正文：本书段落轮换，中间插一段分类段落；更新时间按天倒推
                    int k = n.chapters.size();
                    Chapter c = new Chapter();
                    c.cid = n.nId + "c" + (k + 1);
                    c.vId = n.nId + "v" + (v + 1);
                    c.name = "第" + (k + 1) + "章 " + name;
                    c.updateAt = n.updatedAt - (total - 1 - k) * DAY;
                    List<String> paras = new ArrayList<>();
                    for (int j = 0; j < n.paras.size(); j++) paras.add(n.paras.get((k + j) % n.paras.size()));
                    paras.add(3, n.cat.paras.get(k % n.cat.paras.size()));
                    c.content = String.join("\n", paras);
                    n.wordCnt += c.content.length() - paras.size() + 1;
                    n.chapters.add(c);
                }
            }
            mNovels.put(n.nId, n);
        }
        mApis.put(HttpApi.TOURIST, this::tourist);
        mApis.put(HttpApi.PHONELOGIN, this::phoneLogin);
        mApis.put(HttpApi.PHONERESIGER, this::phoneResiger);
        mApis.put(HttpApi.UPDATEFAVORITE, this::updateFavorite);
        mApis.put(HttpApi.UPDATEINFO, this::updateInfo);
        mApis.put(HttpApi.FEEDBACK, this::feedback);
        mApis.put(HttpApi.GETREADTIME, this::getReadTime);
        mApis.put(HttpApi.SETREADTIME, this::setReadTime);
        mApis.put(HttpApi.NOVELLOG, this::novelLog);
        mApis.put(HttpApi.NOVEHISTORY, this::history);
        mApis.put(HttpApi.CLEARNOVELHISTORY, this::clearHistory);
        mApis.put(HttpApi.MYBOOKSHELF, this::myShelf);
        mApis.put(HttpApi.ADDNOVEL, this::addShelf);
        mApis.put(HttpApi.DELBOOKSHELF, this::delShelf);
        mApis.put(HttpApi.NOVEDETAIL, this::detail);
        mApis.put(HttpApi.NOVELCHAPTER, this::catalogue);
        mApis.put(HttpApi.NOVEREAD, this::read);
        mApis.put(HttpApi.FIND, this::find);
        mApis.put(HttpApi.RANK, this::rank);
        mApis.put(HttpApi.SELECT, this::select);
        mApis.put(HttpApi.BOOKLIST, this::bookList);
        mApis.put(HttpApi.SEARCHOPTION, this::searchOption);
        mApis.put(HttpApi.CLEARSEARCHHISTORY, this::clearSearchHistory);
        mApis.put(HttpApi.SEARCH, this::search);
        mApis.put(HttpApi.SEARCHHINT, this::searchHint);
        mApis.put(HttpApi.SEARCHAUTHOR, this::searchAuthor);
    }

    // ---- HTTP ----
    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/cover/") || path.startsWith("/banner/")) {
                send(ex, 200, "image/png", image(path));
                return;
            }
            Function<Map<String, String>, Object> api = mApis.get(path.substring(1));
            if (api == null) {
                send(ex, 404, "application/json;charset=utf-8", mGson.toJson(err("no such api: " + path)).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> params = query(ex.getRequestURI().getRawQuery());
            //表单体里 '+' 是空格（字面的 '+' 编成 %2B）
            query(new String(body, StandardCharsets.UTF_8).replace("+", "%20")).forEach(params::putIfAbsent);
            Object answer;
            synchronized (this) {
                answer = api.apply(params);
            }
            send(ex, 200, "application/json;charset=utf-8", mGson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int len; (len = in.read(buf)) > 0; ) out.write(buf, 0, len);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    //查询串：应用不会用 '+' 表示空格（空格由 OkHttp / Uri.encode 编成 %20），所以 '+' 保留原样
    static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw == null || raw.isEmpty()) return params;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            params.put(decode(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : decode(kv.substring(i + 1)));
        }
        return params;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
            return s;
        }
    }

    //封面、分类图、横幅：每个 id 一张纯色 PNG，颜色按 id 变化
    private synchronized byte[] image(String path) {
        return mImages.computeIfAbsent(path, p -> {
            boolean banner = p.startsWith("/banner/");
            String key = p.substring(p.lastIndexOf('/') + 1).replace(".png", "");
            BufferedImage img = banner ? new BufferedImage(360, 140, BufferedImage.TYPE_INT_RGB)
                    : new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(Color.getHSBColor((float) ((key.hashCode() * 0.618034) % 1 + 1) % 1, 0.45f, 0.8f));
            g.fillRect(0, 0, img.getWidth(), img.getHeight());
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return out.toByteArray();
        });
    }

    // ---- 工具 ----
    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> ok(Object... kv) {
        return map("status", 0, "data", map(kv));
    }

    private static Map<String, Object> err(String msg) {
        return map("status", 1, "error", msg);
    }

    private static String s(Map<String, String> p, String key) {
        return p.getOrDefault(key, "").trim();
    }

    private static int i(Map<String, String> p, String key, int def) {
        try {
            return Integer.parseInt(s(p, key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    private static long todayStart() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static <T> List<T> page(List<T> all, int page) {
        int from = Math.min(all.size(), Math.max(0, page - 1) * PAGE_SIZE);
        return all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    private String pic(String key) {
        return getBaseUrl() + "cover/" + key + ".png";
    }

    //热度 = 种子热度 + 读过的用户数；收藏 = 种子收藏 + 书架数
    private int hot(Novel n) {
        return n.hot + (int) mHistory.values().stream().filter(h -> h.containsKey(n.nId)).count();
    }

    private int fav(Novel n) {
        return n.fav + (int) mShelves.stream().filter(s -> s.nId.equals(n.nId)).count();
    }

    private Shelf shelf(String userId, String nId) {
        return mShelves.stream().filter(s -> s.userId.equals(userId) && s.nId.equals(nId)).findFirst().orElse(null);
    }

    private Log lastRead(String userId, String nId) {
        return mHistory.getOrDefault(userId, new HashMap<>()).get(nId);
    }

    //用户继续阅读的章节：最后读过的，否则第一章
    private String hcId(String userId, Novel n) {
        Log log = lastRead(userId, n.nId);
        return log != null ? log.cId : n.chapters.get(0).cid;
    }

    private int readSeconds(String userId, long since) {
        return (int) mReadTime.getOrDefault(userId, new ArrayList<>()).stream().filter(r -> r[0] >= since).mapToLong(r -> r[1]).sum();
    }

    private Map<String, Object> item(Novel n) {
        return map("nId", n.nId, "name", n.name, "desc", n.desc, "author", n.author.name, "classify", n.cat.name,
                "wordCnt", n.wordCnt, "hCnt", hot(n), "pic", pic(n.nId));
    }

    private List<Map<String, Object>> items(List<Novel> novels) {
        return novels.stream().map(this::item).collect(Collectors.toList());
    }

    private List<Novel> novels(Predicate<Novel> filter, Comparator<Novel> order) {
        return mNovels.values().stream().filter(filter).sorted(order).collect(Collectors.toList());
    }

    private Comparator<Novel> byHot() {
        return Comparator.comparingInt((Novel n) -> -hot(n));
    }

    //排行：1 热度，2 字数，3 最新上架
    private Comparator<Novel> rankOrder(int rid) {
        switch (rid) {
            case 1: return byHot();
            case 2: return Comparator.comparingInt(n -> -n.wordCnt);
            case 3: return Comparator.comparingLong(n -> -n.addedAt);
            default: return null;
        }
    }

    //精选栏目的书单，按 gender 取书
    private List<Novel> section(String eId, int gender, String userId) {
        Predicate<Novel> g = n -> n.cat.gender == gender;
        switch (eId) {
            case "e1": return novels(g, Comparator.comparingInt(n -> -fav(n)));
            case "e2": return novels(g, rankOrder(3));
            case "e3": //猜你喜欢：没在书架、没读过的在前，其中用户读过/收藏过的分类在前，再按收藏率
                Predicate<Novel> known = n -> shelf(userId, n.nId) != null || lastRead(userId, n.nId) != null;
                List<String> cats = novels(known, byHot()).stream().map(n -> n.cId).collect(Collectors.toList());
                return novels(g, Comparator.comparingInt((Novel n) -> known.test(n) ? 1 : 0)
                        .thenComparingInt(n -> cats.contains(n.cId) ? 0 : 1)
                        .thenComparingDouble(n -> -fav(n) / (double) hot(n)));
            case "e4": return novels(g, byHot());
            case "e5": return novels(g.and(n -> n.updatedAt >= System.currentTimeMillis() - 7 * DAY), Comparator.comparingLong(n -> -n.updatedAt));
            case "e6": return novels(g.and(n -> "完结".equals(n.status)), byHot());
            default: return null;
        }
    }

    private Map<String, Object> userJson(User u) {
        return map("userId", u.userId, "nickname", u.nickname, "phone", u.phone, "password", u.password,
                "gender", u.gender, "createTime", u.createTime);
    }

    private User newUser() {
        User u = new User();
        u.userId = String.valueOf(++miUserSeq);
        u.nickname = "游客" + u.userId;
        u.createTime = format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
        mUsers.put(u.userId, u);
        return u;
    }

    // ---- 用户 ----
    //游客：有 registrationId 时按它找回游客，空 id 每次新建
    private Object tourist(Map<String, String> p) {
        String regId = s(p, "registrationId");
        User u = regId.isEmpty() ? null : mUsers.values().stream()
                .filter(x -> regId.equals(x.regId) && x.phone.isEmpty()).findFirst().orElse(null);
        if (u == null) {
            u = newUser();
            u.regId = regId;
        }
        return ok("u", userJson(u));
    }

    private Object phoneLogin(Map<String, String> p) {
        User u = mUsers.values().stream().filter(x -> !x.phone.isEmpty() && x.phone.equals(s(p, "phone"))).findFirst().orElse(null);
        if (u == null) return err("该手机号未注册");
        if (!u.password.equals(p.getOrDefault("password", ""))) return err("密码错误");
        u.regId = s(p, "registrationId");
        return ok("u", userJson(u));
    }

    //注册：把当前游客升级为手机账号（不是游客时新建账号）
    private Object phoneResiger(Map<String, String> p) {
        String phone = s(p, "phone"), password = p.getOrDefault("password", "");
        if (phone.isEmpty() || password.isEmpty()) return err("手机号和密码不能为空");
        if (mUsers.values().stream().anyMatch(x -> phone.equals(x.phone))) return err("该手机号已注册");
        User u = mUsers.get(s(p, "userId"));
        if (u == null || !u.phone.isEmpty()) u = newUser();
        u.phone = phone;
        u.password = password;
        if (!s(p, "nickname").isEmpty()) u.nickname = s(p, "nickname");
        u.regId = s(p, "registrationId");
        return ok("u", userJson(u));
    }

    private Object updateFavorite(Map<String, String> p) {
        User u = mUsers.get(s(p, "userId"));
        int gender = i(p, "gender", 0);
        if (u == null) return err("用户不存在");
        if (gender != 1 && gender != 2) return err("gender 只能是 1 或 2");
        u.gender = gender;
        return ok();
    }

    private Object updateInfo(Map<String, String> p) {
        Version v = mSeed.versions.stream().filter(x -> x.pName.equals(s(p, "pName"))).findFirst().orElse(null);
        return ok("hasNewVersion", v != null, "whatnew", v != null ? "V" + v.version + "\n" + v.whatnew : "");
    }

    private Object feedback(Map<String, String> p) {
        if (!mUsers.containsKey(s(p, "userId"))) return err("用户不存在");
        if (s(p, "content").isEmpty()) return err("反馈内容为空");
        mFeedback.add(new String[]{s(p, "userId"), s(p, "content"), format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis())});
        return ok();
    }

    // ---- 阅读时长、阅读记录 ----
    private Object getReadTime(Map<String, String> p) {
        String userId = s(p, "userId");
        return ok("tt", readSeconds(userId, 0) / 60, "td", readSeconds(userId, todayStart()) / 60);
    }

    //timelong 单位为秒
    private Object setReadTime(Map<String, String> p) {
        if (!mUsers.containsKey(s(p, "userId"))) return err("用户不存在");
        if (!mNovels.containsKey(s(p, "novelId"))) return err("小说不存在");
        int seconds = i(p, "timelong", -1);
        if (seconds < 0) return err("timelong 无效");
        mReadTime.computeIfAbsent(s(p, "userId"), k -> new ArrayList<>()).add(new long[]{System.currentTimeMillis(), seconds});
        return ok();
    }

    private Object novelLog(Map<String, String> p) {
        Novel n = mNovels.get(s(p, "novelId"));
        if (!mUsers.containsKey(s(p, "userId"))) return err("用户不存在");
        if (n == null || n.chapters.stream().noneMatch(c -> c.cid.equals(s(p, "chapterId")))) return err("章节不存在");
        Log log = new Log();
        log.cId = s(p, "chapterId");
        log.time = System.currentTimeMillis();
        mHistory.computeIfAbsent(s(p, "userId"), k -> new HashMap<>()).put(n.nId, log);
        return ok();
    }

    private Object history(Map<String, String> p) {
        String userId = s(p, "userId");
        List<Map.Entry<String, Log>> all = mHistory.getOrDefault(userId, new HashMap<>()).entrySet().stream()
                .sorted(Comparator.comparingLong(e -> -e.getValue().time)).collect(Collectors.toList());
        List<Map<String, Object>> ns = new ArrayList<>();
        for (Map.Entry<String, Log> e : page(all, i(p, "page", 1))) {
            Novel n = mNovels.get(e.getKey());
            String cName = n.chapters.stream().filter(c -> c.cid.equals(e.getValue().cId)).findFirst().get().name;
            ns.add(map("nId", n.nId, "cId", e.getValue().cId, "cName", cName, "name", n.name,
                    "time", format("yyyy-MM-dd HH:mm", e.getValue().time), "pic", pic(n.nId), "inShelf", shelf(userId, n.nId) != null));
        }
        return ok("ns", ns, "more", i(p, "page", 1) * PAGE_SIZE < all.size());
    }

    private Object clearHistory(Map<String, String> p) {
        mHistory.remove(s(p, "userId"));
        return ok();
    }

    // ---- 书架 ----
    private Object myShelf(Map<String, String> p) {
        String userId = s(p, "userId");
        List<Shelf> all = mShelves.stream().filter(s -> s.userId.equals(userId))
                .sorted(Comparator.comparingLong(s -> -s.time)).collect(Collectors.toList());
        List<Map<String, Object>> ns = new ArrayList<>();
        for (Shelf s : page(all, i(p, "page", 1))) {
            Novel n = mNovels.get(s.nId);
            Log log = lastRead(userId, n.nId);
            int index = 0;
            for (int k = 0; log != null && k < n.chapters.size(); k++) {
                if (n.chapters.get(k).cid.equals(log.cId)) index = k + 1;
            }
            //有更新：最新章节晚于上次阅读（没读过则晚于加入书架）
            ns.add(map("nId", n.nId, "sId", s.sid, "hcId", hcId(userId, n), "name", n.name, "pic", pic(n.nId),
                    "aName", n.author.name, "uStatus", n.status, "percent", index * 100 / n.chapters.size(),
                    "update", n.updatedAt > (log != null ? log.time : s.time)));
        }
        //推荐：不在书架上的书，同偏好在前；都在书架上时随便推荐
        User u = mUsers.get(userId);
        int gender = u != null ? u.gender : 1;
        List<Novel> rcms = novels(n -> shelf(userId, n.nId) == null,
                Comparator.comparingInt((Novel n) -> n.cat.gender == gender ? 0 : 1).thenComparing(byHot()));
        if (rcms.isEmpty()) rcms = novels(n -> true, byHot());
        List<Map<String, Object>> arrRcms = new ArrayList<>();
        for (Novel n : rcms.subList(0, Math.min(6, rcms.size()))) {
            arrRcms.add(map("nId", n.nId, "name", n.name, "desc", n.desc, "pic", pic(n.nId)));
        }
        return ok("td", readSeconds(userId, todayStart()) / 60, "ns", ns, "rcms", arrRcms,
                "more", i(p, "page", 1) * PAGE_SIZE < all.size());
    }

    private Object addShelf(Map<String, String> p) {
        Novel n = mNovels.get(s(p, "novelId"));
        String userId = s(p, "userId");
        if (n == null) return err("小说不存在");
        if (!mUsers.containsKey(userId)) return err("用户不存在");
        Shelf s = shelf(userId, n.nId);
        if (s == null) {
            s = new Shelf();
            s.sid = String.valueOf(++miShelfSeq);
            s.userId = userId;
            s.nId = n.nId;
            s.time = System.currentTimeMillis();
            mShelves.add(s);
        }
        return ok("sid", s.sid, "pic", pic(n.nId));
    }

    private Object delShelf(Map<String, String> p) {
        return mShelves.removeIf(s -> s.sid.equals(s(p, "id"))) ? ok() : err("书架中没有这本书");
    }

    // ---- 小说 ----
    private Object detail(Map<String, String> p) {
        Novel n = mNovels.get(s(p, "novelId"));
        String userId = s(p, "userId");
        if (n == null) return err("小说不存在");
        //推荐：同分类的其他书，不足时补同频道热门书
        List<Novel> recommends = novels(x -> x != n && x.cat.gender == n.cat.gender,
                Comparator.comparingInt((Novel x) -> x.cId.equals(n.cId) ? 0 : 1).thenComparing(byHot()));
        Chapter last = n.chapters.get(n.chapters.size() - 1);
        return ok("n", map("nId", n.nId, "name", n.name, "pic", pic(n.nId), "author", n.author.name,
                "classify", n.cat.name, "cId", n.cId, "wCnt", n.wordCnt, "fCnt", fav(n), "rCnt", hot(n),
                "lcName", last.name, "updateAt", format("yyyy-MM-dd", last.updateAt), "tags", n.tags, "desc", n.desc,
                "inShelf", shelf(userId, n.nId) != null, "hcId", hcId(userId, n),
                "recommends", items(recommends.subList(0, Math.min(4, recommends.size()))),
                "authors", items(novels(x -> x != n && x.aId.equals(n.aId), byHot()))));
    }

    private Object catalogue(Map<String, String> p) {
        Novel n = mNovels.get(s(p, "novelId"));
        if (n == null) return err("小说不存在");
        List<Map<String, Object>> vs = new ArrayList<>();
        for (int v = 0; v < n.vols.size(); v++) {
            String vId = n.nId + "v" + (v + 1);
            List<Map<String, Object>> cs = n.chapters.stream().filter(c -> c.vId.equals(vId))
                    .map(c -> map("cid", c.cid, "name", c.name, "updateAt", c.updateAt)).collect(Collectors.toList());
            vs.add(map("vId", vId, "name", n.vols.get(v).name, "cs", cs));
        }
        return ok("vs", vs);
    }

    //章节正文；chapterId 为空时给继续阅读的章节
    private Object read(Map<String, String> p) {
        Novel n = mNovels.get(s(p, "novelId"));
        if (n == null) return err("小说不存在");
        String userId = s(p, "userId");
        String cId = s(p, "chapterId").isEmpty() ? hcId(userId, n) : s(p, "chapterId");
        int k = 0;
        while (k < n.chapters.size() && !n.chapters.get(k).cid.equals(cId)) k++;
        if (k == n.chapters.size()) return err("章节不存在");
        Chapter c = n.chapters.get(k);
        Shelf s = shelf(userId, n.nId);
        return ok("c", map("nId", n.nId, "nName", n.name, "cId", c.cid, "cName", c.name, "content", c.content,
                "prevCId", k > 0 ? n.chapters.get(k - 1).cid : "",
                "nextCId", k < n.chapters.size() - 1 ? n.chapters.get(k + 1).cid : "",
                "sId", s != null ? s.sid : "", "inShelf", s != null));
    }

    // ---- 发现、排行、精选、书单 ----
    private Object find(Map<String, String> p) {
        int gender = i(p, "gender", 0);
        if (gender != 1 && gender != 2) return err("gender 只能是 1 或 2");
        List<Map<String, Object>> cs = new ArrayList<>();
        for (Cat c : mSeed.categories) {
            if (c.gender == gender) {
                cs.add(map("cId", c.cId, "name", c.name, "cnt", novels(n -> n.cat == c, byHot()).size(), "pic", pic(c.cId)));
            }
        }
        List<Map<String, Object>> rks = new ArrayList<>();
        for (int rid = 1; rid < RANKS.length; rid++) rks.add(map("rid", rid, "name", RANKS[rid]));
        long weekAgo = System.currentTimeMillis() - 7 * DAY;
        return ok("tcnt", novels(n -> n.cat.gender == gender, byHot()).size(),
                "ucnt", novels(n -> n.cat.gender == gender && n.addedAt >= weekAgo, byHot()).size(), "cs", cs, "rks", rks);
    }

    private Object rank(Map<String, String> p) {
        int gender = i(p, "gender", 0);
        Comparator<Novel> order = rankOrder(i(p, "rid", 0));
        if (order == null) return err("没有这个排行榜");
        return ok("ns", items(novels(n -> n.cat.gender == gender, order)));
    }

    private Object select(Map<String, String> p) {
        int gender = i(p, "gender", 0);
        if (gender != 1 && gender != 2) return err("gender 只能是 1 或 2");
        String userId = s(p, "userId");
        List<Map<String, Object>> ms = new ArrayList<>();
        for (String[] sec : SECTIONS) {
            ms.add(map("eId", sec[0], "name", sec[1], "ns", items(section(sec[0], gender, userId))));
        }
        Map<String, Object> data = map("ms", ms);
        for (int rid = 1; rid <= 3; rid++) {
            List<Novel> ns = novels(n -> n.cat.gender == gender, rankOrder(rid));
            data.put("r" + rid, map("name", RANKS[rid], "ns", items(ns.subList(0, Math.min(6, ns.size())))));
        }
        //横幅：b1 最新上架，b2 字数最多，bs 最热的三本；pageId 1 = 打开小说 objId
        Function<Novel, Map<String, Object>> banner = n -> map("pageId", 1, "objId", n.nId, "name", n.name,
                "image", getBaseUrl() + "banner/" + n.nId + ".png");
        data.put("b1", banner.apply(novels(n -> n.cat.gender == gender, rankOrder(3)).get(0)));
        data.put("b2", banner.apply(novels(n -> n.cat.gender == gender, rankOrder(2)).get(0)));
        data.put("bs", novels(n -> n.cat.gender == gender, byHot()).stream().limit(3).map(banner).collect(Collectors.toList()));
        return map("status", 0, "data", data);
    }

    //书单：type 1、2 = 分类 id，type 3 = 精选栏目 eId + gender
    private Object bookList(Map<String, String> p) {
        String id = s(p, "id");
        List<Novel> ns = i(p, "type", 0) == 3 ? section(id, i(p, "gender", 0), s(p, "userId"))
                : mSeed.categories.stream().anyMatch(c -> c.cId.equals(id)) ? novels(n -> n.cId.equals(id), byHot()) : null;
        return ns == null ? err("没有这个书单") : ok("ns", items(ns));
    }

    // ---- 搜索 ----
    private Object searchOption(Map<String, String> p) {
        //热搜：搜得最多的词，不足 8 个用热门书名补
        List<String> hos = mSearchCnt.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue())
                .map(Map.Entry::getKey).limit(8).collect(Collectors.toList());
        for (Novel n : novels(n -> true, byHot())) {
            if (hos.size() < 8 && !hos.contains(n.name)) hos.add(n.name);
        }
        return ok("hos", hos, "his", mSearchHis.getOrDefault(s(p, "userId"), new LinkedList<>()));
    }

    private Object clearSearchHistory(Map<String, String> p) {
        mSearchHis.remove(s(p, "userId"));
        return ok();
    }

    private Object search(Map<String, String> p) {
        String key = s(p, "keyword");
        if (key.isEmpty()) return err("请输入关键字");
        LinkedList<String> his = mSearchHis.computeIfAbsent(s(p, "userId"), k -> new LinkedList<>());
        his.remove(key);
        his.addFirst(key);
        if (his.size() > 10) his.removeLast();
        mSearchCnt.merge(key, 1, Integer::sum);
        String low = key.toLowerCase();
        return ok("ns", items(novels(n -> n.name.toLowerCase().contains(low) || n.author.name.toLowerCase().contains(low), byHot())));
    }

    //联想：书名（type 1，objId 小说 id）和作者（type 2，objId 作者 id）
    private Object searchHint(Map<String, String> p) {
        String low = s(p, "keyword").toLowerCase();
        List<Map<String, Object>> hs = new ArrayList<>();
        if (low.isEmpty()) return ok("hs", hs);
        for (Author a : mSeed.authors) {
            if (a.name.toLowerCase().contains(low)) hs.add(map("name", a.name, "type", 2, "objId", a.aId));
        }
        for (Novel n : novels(n -> n.name.toLowerCase().contains(low), byHot())) {
            hs.add(map("name", n.name, "type", 1, "objId", n.nId));
        }
        return ok("hs", hs);
    }

    private Object searchAuthor(Map<String, String> p) {
        String aId = s(p, "authorId");
        if (mSeed.authors.stream().noneMatch(a -> a.aId.equals(aId))) return err("作者不存在");
        return ok("ns", items(novels(n -> n.aId.equals(aId), byHot())));
    }
}
