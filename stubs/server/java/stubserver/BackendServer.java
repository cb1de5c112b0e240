/*
 * Stand-in for the farm app's backend (base-api/, manager-api/, land-api/, user-api/ paths) and for AMap's REST
 * place service (restapi.amap.com /v3/assistant/inputtips, /v3/geocode/regeo, /v3/geocode/geo), neither of which
 * can be reached here. One small HTTP server on the JDK's com.sun.net.httpserver: it loads its data from
 * stubserver/seed.json (class path, else stubs/server/data/...), keeps it in memory and does each endpoint's work
 * from the request. Answers use the app's envelope {"result":200,"msg":"...","data":...}; AMap answers use AMap's
 * own fields. The Authorization header's token is the user's account name ("farmer1"); no token gives HTTP 403.
 * Images are served as solid-colour PNGs (one colour per kind of image), uploads are kept and served back.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Each request is read once into a Req (query, then a JSON, multipart or url-encoded body) outside
 * the lock, then routed while holding the server's monitor, so routes see and change the in-memory
 * lists one at a time. AMap paths are answered before any token check. Farm paths need a known
 * route and then a token, which becomes the account and adds a user if it is new. A Fail thrown by
 * a route becomes its code and message in an HTTP 200 envelope; any other exception becomes result
 * 500. start() shares one listener per port across class loaders through a System property holding
 * its stop action, and a handle made that way has no data of its own. New ids of every kind come
 * from one counter, the first being 1001.
 */
public final class BackendServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    /** Running servers by port in this class loader; the System properties entry (its stopper) marks it JVM-wide. */
    private static final Map<Integer, BackendServer> RUNNING = new HashMap<>();
    private static final int PAGE_SIZE = 10;

    private final int port;
    private final Runnable stopper;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Route> amap = new HashMap<>();

    // the data, loaded from the seed and changed by the requests
    private final List<JsonObject> users, experts, groups, kinds = new ArrayList<>(), pests, lands, questions, answers, places;
    private final List<String> wmtsLayers;
    private final Map<String, List<String>> follows = new HashMap<>();
    private final Map<String, JsonObject> results = new HashMap<>();
    private final List<JsonObject> reports = new ArrayList<>(), logs = new ArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private int seq = 1000;

    private interface Route { Object run(Req r) throws Exception; }

    /** A failed request: answered with this result code and message. */
    private static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    /** One request: query, form, multipart and JSON fields together in p; JSON arrays in json; uploaded files. */
    private static final class Req {
        String user, host;
        final Map<String, String> p = new HashMap<>();
        JsonObject json = new JsonObject();
        final Map<String, List<byte[]>> files = new HashMap<>();
        String s(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }
        int i(String k, int def) { try { return Integer.parseInt(s(k)); } catch (NumberFormatException e) { return def; } }
        double d(String k) { try { return Double.parseDouble(s(k)); } catch (NumberFormatException e) { return Double.NaN; } }
    }

    // ------------------------------------------------------------------ start / stop

    /** Starts the server on port (0 = any free port); on a port already served in this JVM, returns that server. */
    public static synchronized BackendServer start(int port) throws IOException {
        Object running = System.getProperties().get("stubserver.running." + port);
        BackendServer mine = RUNNING.get(port);
        if (mine != null && mine.stopper == running) return mine;
        if (port != 0 && running instanceof Runnable) {   // started through another class loader (e.g. another Robolectric sandbox)
            mine = new BackendServer(port, (Runnable) running);
            RUNNING.put(port, mine);
            return mine;
        }
        return new BackendServer(port);
    }

    public int port() { return port; }

    public void stop() {
        stopper.run();
        synchronized (BackendServer.class) { RUNNING.remove(port); }
    }

    public static void main(String[] args) throws Exception {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("stub backend listening on http://127.0.0.1:" + s.port() + "/  (token = account name, e.g. farmer1)");
        Thread.currentThread().join();
    }

    /** A handle on a server another class loader started on this port. */
    private BackendServer(int port, Runnable stopper) {
        this.port = port;
        this.stopper = stopper;
        users = experts = groups = pests = lands = questions = answers = places = null;
        wmtsLayers = null;
    }

    private BackendServer(int wanted) throws IOException {
        JsonObject seed = loadSeed();
        users = list(seed, "users");
        experts = list(seed, "experts");
        groups = list(seed, "kindGroups");
        for (JsonObject g : groups) for (JsonObject k : list(g, "kinds")) { k.addProperty("groupId", s(g, "id")); kinds.add(k); }
        pests = list(seed, "pests");
        lands = list(seed, "lands");
        questions = list(seed, "questions");
        answers = list(seed, "answers");
        places = list(seed, "places");
        wmtsLayers = strings(seed.getAsJsonArray("wmtsLayers"));
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("follows").entrySet())
            follows.put(e.getKey(), strings(e.getValue().getAsJsonArray()));
        routes();

        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", wanted), 0);
        http.createContext("/", this::handle);
        http.start();
        port = http.getAddress().getPort();
        String key = "stubserver.running." + port;
        stopper = () -> {
            http.stop(0);
            System.getProperties().remove(key);
        };
        RUNNING.put(port, this);
        System.getProperties().put(key, stopper);
    }

    private static JsonObject loadSeed() throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream("/stubserver/seed.json");
        if (in == null) in = Files.newInputStream(Paths.get("stubs/server/data/stubserver/seed.json"));
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    // ------------------------------------------------------------------ endpoints

    private void routes() {
        // farm and fields
        routes.put("user-api/user/setting/setareaunit", r -> {
            String unit = r.s("areaUnit");
            if (!Arrays.asList("mu", "big.mu", "hectare", "shang").contains(unit)) throw new Fail(500, "面积单位无效");
            user(r).addProperty("areaUnit", unit);
            return obj("areaUnit", unit);
        });
        routes.put("land-api/land/create-multi", r -> {
            JsonElement raw = r.json.has("data") ? r.json.get("data") : new JsonArray();
            JsonArray data = raw.isJsonArray() ? raw.getAsJsonArray() : JsonParser.parseString(raw.getAsString()).getAsJsonArray();
            if (data.size() == 0) throw new Fail(500, "没有要创建的地块");
            List<JsonObject> made = new ArrayList<>();
            for (JsonElement e : data) {
                JsonObject f = e.getAsJsonObject(), land = new JsonObject();
                land.addProperty("id", "l" + (++seq));
                land.addProperty("account", r.user);
                land.addProperty("status", "idle");
                land.addProperty("openFlag", r.s("openFlag"));
                land.addProperty("sample", "true".equals(r.s("sampleField")));
                if (r.json.has("userIds")) land.add("userIds", r.json.get("userIds"));
                if (!r.s("sourceFarmerId").isEmpty()) land.addProperty("sourceFarmerId", r.s("sourceFarmerId"));
                setField(land, f);
                made.add(land);
            }
            lands.addAll(made);
            return made.stream().map(l -> s(l, "id")).collect(Collectors.joining(","));
        });
        routes.put("land-api/land/update-position", r -> {
            JsonObject land = find(lands, "id", r.s("landId"), "地块不存在");
            if (!r.user.equals(s(land, "account"))) throw new Fail(500, "只能修改自己的地块");
            setField(land, GSON.toJsonTree(r.p).getAsJsonObject());
            return s(land, "id");
        });
        routes.put("land-api/land/landpositionlist", r -> {
            double minLat = r.d("minLatitude"), maxLat = r.d("maxLatitude"), minLng = r.d("minLongitude"), maxLng = r.d("maxLongitude");
            if (Double.isNaN(minLat) || Double.isNaN(maxLat) || Double.isNaN(minLng) || Double.isNaN(maxLng))
                throw new Fail(500, "缺少范围参数");
            JsonArray out = new JsonArray();
            for (JsonObject l : lands) {
                double[] b = bounds(l.getAsJsonArray("points"));
                if (b[0] > maxLng || b[2] < minLng || b[1] > maxLat || b[3] < minLat) continue;
                boolean own = r.user.equals(s(l, "account"));
                out.add(obj("landId", s(l, "id"), "landName", s(l, "landName"), "points", l.get("points"), "landPoints", l.get("points"),
                        "ownLand", own, "fillStyle", own ? "#01B7DE" : style(l), "strokeStyle", own ? "#01B7DE" : "#FFFFFF"));
            }
            return out;
        });
        routes.put("land-api/land/list-land", r -> {
            String kind = r.s("filterKindId"), kw = r.s("keywords");
            boolean example = "true".equals(r.s("requireExample"));
            List<JsonObject> mine = lands.stream().filter(l -> r.user.equals(s(l, "account")))
                    .filter(l -> example || !l.has("sample") || !l.get("sample").getAsBoolean())
                    .filter(l -> kind.isEmpty() || kind.equals(s(l, "kindId")))
                    .filter(l -> kw.isEmpty() || s(l, "landName").contains(kw) || s(l, "address").contains(kw)).collect(Collectors.toList());
            List<JsonObject> planted = mine.stream().filter(l -> "planted".equals(s(l, "status"))).collect(Collectors.toList());
            return obj("data", page(r, mine, l -> landJson(r, l)),
                    "applyRemoteSenseLandCount", planted.stream().filter(l -> l.get("landArea").getAsDouble() >= 10).count(),
                    "applyUAVLandCount", planted.size());
        });
        routes.put("land-api/map-image-replace/wmts-rgb-list", r -> wmtsLayers.stream().map(layer -> "http://" + r.host
                + "/wmts?SERVICE=WMTS&REQUEST=GetTile&VERSION=1.0.0&LAYER=" + layer + "&STYLE=default&FORMAT=image/png&TileMatrixSet=EPSG:3857")
                .collect(Collectors.toList()));
        routes.put("base-api/operate/log/recordlog", r -> {
            JsonObject log = GSON.toJsonTree(r.p).getAsJsonObject();
            log.addProperty("id", "log" + (++seq));
            log.addProperty("account", r.user);
            logs.add(log);
            return s(log, "id");
        });

        // crops
        routes.put("base-api/info/select-kind", r -> {
            JsonArray data = new JsonArray();
            for (JsonObject g : groups) {
                JsonArray ks = new JsonArray();
                for (JsonObject k : kinds) if (s(g, "id").equals(s(k, "groupId"))) ks.add(kindJson(r, k));
                data.add(obj("topKind", obj("id", s(g, "id"), "kindName", s(g, "kindName")), "kinds", ks));
            }
            return obj("kindData", data);
        });
        routes.put("base-api/info/kindlist", r -> kinds.stream().map(k -> kindJson(r, k)).collect(Collectors.toList()));
        routes.put("manager-api/photo-diagnosis-kind-follow/follow", r -> {
            String id = s(kind(r.s("kindId")), "id");
            List<String> mine = follows.computeIfAbsent(r.user, u -> new ArrayList<>());
            if (mine.remove(id)) return "0";
            mine.add(id);
            return "1";
        });
        routes.put("manager-api/photo-diagnosis-kind-follow/follow-list", r -> follows.getOrDefault(r.user, Collections.emptyList())
                .stream().map(id -> kindJson(r, kind(id))).collect(Collectors.toList()));

        // questions and answers
        routes.put("manager-api/photo-diagnosis-questions/questions-list", r -> {
            boolean self = "1".equals(r.s("self"));
            String kind = r.s("kindId"), kw = r.s("keywords");
            return page(r, newest(questions.stream().filter(q -> !self || r.user.equals(s(q, "account")))
                    .filter(q -> kind.isEmpty() || kind.equals(s(q, "kindId")))
                    .filter(q -> kw.isEmpty() || s(q, "question").contains(kw) || s(kind(s(q, "kindId")), "kindName").contains(kw))), q -> questionJson(r, q));
        });
        routes.put("manager-api/photo-diagnosis-questions/add-questions", r -> {
            JsonObject q = new JsonObject();
            q.addProperty("questionsId", "q" + (++seq));
            q.addProperty("account", r.user);
            q.addProperty("createdTime", now("yyyy-MM-dd HH:mm"));
            q.addProperty("pageViewCount", 0);
            setQuestion(r, q);
            questions.add(q);
            return s(q, "questionsId");
        });
        routes.put("manager-api/photo-diagnosis-questions/modify-questions", r -> {
            JsonObject q = find(questions, "questionsId", r.s("questionId"), "问题不存在");
            if (!r.user.equals(s(q, "account"))) throw new Fail(500, "只能修改自己的问题");
            setQuestion(r, q);
            return s(q, "questionsId");
        });
        routes.put("manager-api/photo-diagnosis-questions/questions-detail", r -> {
            JsonObject q = find(questions, "questionsId", r.s("questionId"), "问题不存在");
            q.addProperty("pageViewCount", q.get("pageViewCount").getAsInt() + 1);
            JsonObject land = lands.stream().filter(l -> s(l, "id").equals(s(q, "landId"))).findFirst().orElse(null);
            List<JsonObject> top = answers.stream().filter(a -> s(a, "questionId").equals(s(q, "questionsId")) && s(a, "parentId").isEmpty())
                    .collect(Collectors.toList());
            return obj("questionsWrapper", questionJson(r, q), "landWrapper", land == null ? null : landJson(r, land),
                    "similarPDs", similar(r, q.getAsJsonArray("pds")),
                    "expertAnswer", top.stream().filter(a -> expertOf(s(a, "account")) != null).map(a -> answerJson(r, a)).collect(Collectors.toList()),
                    "userAnswer", top.stream().filter(a -> expertOf(s(a, "account")) == null).map(a -> answerJson(r, a)).collect(Collectors.toList()));
        });
        routes.put("manager-api/photo-diagnosis-questions/delete-questions", r -> {
            JsonObject q = find(questions, "questionsId", r.s("questionId"), "问题不存在");
            if (!r.user.equals(s(q, "account"))) throw new Fail(500, "只能删除自己的问题");
            questions.remove(q);
            answers.removeIf(a -> s(a, "questionId").equals(s(q, "questionsId")));
            return new JsonObject();
        });
        routes.put("manager-api/photo-diagnosis-answer/add-answer", r -> {
            JsonObject q = find(questions, "questionsId", r.s("questionId"), "问题不存在");
            String text = r.s("comment").isEmpty() ? r.s("content") : r.s("comment");
            if (text.isEmpty()) throw new Fail(500, "请输入回答内容");
            String to = first(r.s("answerId"), r.s("mainCommentId"), r.s("replyCommentId"));
            JsonObject a = new JsonObject();
            a.addProperty("answerId", "a" + (++seq));
            a.addProperty("questionId", s(q, "questionsId"));
            a.addProperty("account", r.user);
            a.addProperty("comment", text);
            a.addProperty("createdTime", now("yyyy-MM-dd HH:mm"));
            if (!to.isEmpty()) {   // a reply: kept under the answer it belongs to
                JsonObject target = find(answers, "answerId", to, "回答不存在");
                a.addProperty("parentId", first(s(target, "parentId"), s(target, "answerId")));
            }
            answers.add(a);
            return obj("answerId", s(a, "answerId"));
        });
        routes.put("manager-api/photo-diagnosis-answer/answer-list", r -> {
            String main = first(r.s("mainCommentId"), r.s("replyCommentId"));
            find(answers, "answerId", main, "回答不存在");
            return page(r, answers.stream().filter(a -> main.equals(s(a, "parentId"))).collect(Collectors.toList()), a -> answerJson(r, a));
        });
        routes.put("manager-api/photo-diagnosis-answer/delete-self-answer", r -> {
            JsonObject a = find(answers, "answerId", r.s("answerId"), "回答不存在");
            if (!r.user.equals(s(a, "account"))) throw new Fail(500, "只能删除自己的回答");
            answers.removeIf(x -> x == a || s(a, "answerId").equals(s(x, "parentId")));
            return new JsonObject();
        });
        routes.put("manager-api/photo-diagnosis-answer-report/add-report", r -> {
            JsonObject a = find(answers, "answerId", r.s("answerId"), "回答不存在");
            if (reports.stream().anyMatch(x -> s(x, "answerId").equals(s(a, "answerId")) && r.user.equals(s(x, "account"))))
                throw new Fail(500, "您已举报过该回答");
            reports.add(obj("answerId", s(a, "answerId"), "account", r.user, "time", now("yyyy-MM-dd HH:mm")));
            return new JsonObject();
        });
        routes.put("manager-api/photo-diagnosis-horn/horn-list", r -> newest(answers.stream().filter(a -> expertOf(s(a, "account")) != null))
                .stream().limit(10).map(a -> {
                    JsonObject q = find(questions, "questionsId", s(a, "questionId"), "问题不存在");
                    return s(expertOf(s(a, "account")), "name") + "专家解答了" + s(user(s(q, "account")), "userName") + "关于"
                            + s(kind(s(q, "kindId")), "kindName") + "的提问";
                }).distinct().collect(Collectors.toList()));

        // experts
        routes.put("manager-api/photo-diagnosis-expert/expert-list", r -> {
            String kind = r.s("kindId"), name = r.s("entryName");
            return page(r, experts.stream().filter(e -> kind.isEmpty() || strings(e.getAsJsonArray("specialtyCrop")).contains(kind))
                    .filter(e -> name.isEmpty() || s(e, "name").contains(name) || s(e, "workUnit").contains(name)
                            || s(expertJson(r, e), "specialtyCropName").contains(name)).collect(Collectors.toList()), e -> expertJson(r, e));
        });
        routes.put("manager-api/photo-diagnosis-expert/expert-detail", r -> {
            JsonObject e = find(experts, "expertId", r.s("expertId"), "专家不存在");
            Set<String> answered = answers.stream().filter(a -> s(e, "account").equals(s(a, "account"))).map(a -> s(a, "questionId")).collect(Collectors.toSet());
            JsonObject out = expertJson(r, e);
            out.addProperty("personalIntroduction", s(e, "personalIntroduction"));
            out.add("questionsWrappers", page(r, newest(questions.stream().filter(q -> answered.contains(s(q, "questionsId")))), q -> questionJson(r, q)));
            return out;
        });

        // diagnosis and pests
        routes.put("manager-api/photo-diagnosis-result/ai-discern", r -> {
            // Image recognition can't be had from any served package: this is a plain stand-in. It ranks the seed
            // pests of the given crop kind by a confidence drawn from the photo's bytes (same photo, same ranking).
            List<byte[]> img = r.files.get("imgFile");
            if (img == null || img.isEmpty()) {   // no photo: the questions related to one pest, paged
                JsonObject pest = find(pests, "pdId", r.s("pdId"), "病虫害不存在");
                return obj("questionsWrappers", page(r, newest(questions.stream().filter(q -> related(q, pest))), q -> questionJson(r, q)));
            }
            JsonObject kind = kind(r.s("kindId"));
            String name = store(img.get(0));
            CRC32 crc = new CRC32();
            crc.update(img.get(0));
            JsonArray pds = new JsonArray();
            for (JsonObject p : pests) {
                if (!s(p, "kindId").equals(s(kind, "id"))) continue;
                long h = Math.abs((crc.getValue() * 31 + s(p, "pdId").hashCode()) % 5800);
                pds.add(obj("pdId", s(p, "pdId"), "dconf", String.format(Locale.ROOT, "%.1f", 40 + h / 100.0)));
            }
            List<JsonElement> ranked = new ArrayList<>();
            pds.forEach(ranked::add);
            ranked.sort(Comparator.comparingDouble(e -> -e.getAsJsonObject().get("dconf").getAsDouble()));
            JsonArray sorted = new JsonArray();
            ranked.forEach(sorted::add);
            String id = "r" + (++seq);
            results.put(id, obj("kindId", s(kind, "id"), "img", name, "pds", sorted));
            JsonObject top = ranked.isEmpty() ? null : find(pests, "pdId", s(ranked.get(0).getAsJsonObject(), "pdId"), "");
            return obj("diagnosticResultsId", id, "imgUrl", url(r, name), "similarPDs", similar(r, sorted),
                    "questionsWrappers", page(r, newest(questions.stream().filter(q -> top != null && related(q, top))), q -> questionJson(r, q)));
        });
        routes.put("manager-api/photo-diagnosis-disease-pest/discern-detail", r -> {
            JsonArray ids = r.json.has("pdIds") && r.json.get("pdIds").isJsonArray() ? r.json.getAsJsonArray("pdIds") : new JsonArray();
            JsonObject p = find(pests, "pdId", ids.size() > 0 ? ids.get(0).getAsString() : r.s("pdIds"), "病虫害不存在");
            String id = s(p, "pdId");
            boolean insect = "insect".equals(s(p, "type"));
            return obj("typicalImg", url(r, "pest_" + id + ".png"),
                    "insectStateImgs", insect ? Arrays.asList(obj("imgUrl", url(r, "pest_" + id + "_adult.png")), obj("imgUrl", url(r, "pest_" + id + "_larva.png"))) : new ArrayList<>(),
                    "harmStateImgs", Arrays.asList(obj("imgUrl", url(r, "pest_" + id + "_harm1.png")), obj("imgUrl", url(r, "pest_" + id + "_harm2.png"))),
                    "outline", p.get("outline"), "preventionAdvice", p.get("preventionAdvice"));
        });
        routes.put("land-api/calamity/warning/calamityinfos-pc", r -> {
            String kw = r.s("keywords");
            return page(r, pests.stream().filter(p -> kw.isEmpty() || s(p, "pdName").contains(kw) || s(p, "alias").contains(kw)
                    || s(kind(s(p, "kindId")), "kindName").contains(kw)).collect(Collectors.toList()),
                    p -> obj("name", s(p, "pdName"), "imgUrl", url(r, "pest_" + s(p, "pdId") + ".png"), "warningCode", s(p, "warningCode")));
        });
        routes.put("base-api/info/pests/getpestsdetail", r -> {
            JsonObject p = find(pests, "warningCode", r.s("warningCode"), "病虫害不存在");
            List<String> pics = Arrays.asList(url(r, "pest_" + s(p, "pdId") + ".png"), url(r, "pest_" + s(p, "pdId") + "_harm1.png"));
            StringBuilder text = new StringBuilder(s(p, "pdName") + "（" + s(p, "alias") + "）\n");
            for (JsonElement o : p.getAsJsonArray("outline")) text.append(s(o.getAsJsonObject(), "keyName")).append("：").append(s(o.getAsJsonObject(), "value")).append('\n');
            List<JsonObject> control = new ArrayList<>();
            for (JsonElement o : p.getAsJsonArray("preventionAdvice"))
                control.add(obj("content", s(o.getAsJsonObject(), "keyName") + "：" + s(o.getAsJsonObject(), "value")));
            return obj("picList", pics, "largePicList", pics, "content", text.toString().trim(), "beforPestControlData", control);
        });

        // AMap place service (no token needed, AMap's own answer fields)
        amap.put("v3/assistant/inputtips", r -> {
            String kw = r.s("keywords");
            if (kw.isEmpty()) return obj("status", "0", "info", "INVALID_PARAMS", "infocode", "20000", "count", "0", "tips", new JsonArray());
            List<JsonObject> tips = places.stream().filter(p -> (s(p, "name") + s(p, "address") + s(p, "district") + s(p, "township")).contains(kw))
                    .map(p -> obj("id", "B0" + Math.abs(s(p, "name").hashCode()), "name", s(p, "name"), "district", s(p, "province") + s(p, "city") + s(p, "district"),
                            "adcode", s(p, "adcode"), "location", s(p, "location"), "address", s(p, "address"), "typecode", "")).collect(Collectors.toList());
            return obj("status", "1", "info", "OK", "infocode", "10000", "count", String.valueOf(tips.size()), "tips", tips);
        });
        // Answers with the seed place nearest the point, however far away, by squared degree
        // distance with the longitude difference scaled by the cosine of the given latitude; AMap
        // reverse-geocodes the point itself.
        amap.put("v3/geocode/regeo", r -> {
            double[] at = lngLat(r.s("location"));
            if (at == null) return obj("status", "0", "info", "INVALID_PARAMS", "infocode", "20000");
            JsonObject p = Collections.min(places, Comparator.comparingDouble(x -> dist(at, lngLat(s(x, "location")))));
            return obj("status", "1", "info", "OK", "infocode", "10000", "regeocode", obj("formatted_address", address(p),
                    "addressComponent", obj("country", "中国", "province", s(p, "province"), "city", s(p, "city"), "district", s(p, "district"),
                            "township", s(p, "township"), "adcode", s(p, "adcode"))));
        });
        // Returns each seed place whose name occurs in the address, or whose full address or name
        // contains it, all at the same level, rather than geocoding the address as AMap does.
        amap.put("v3/geocode/geo", r -> {
            String a = r.s("address");
            if (a.isEmpty()) return obj("status", "0", "info", "INVALID_PARAMS", "infocode", "20000", "count", "0", "geocodes", new JsonArray());
            List<JsonObject> geo = places.stream().filter(p -> a.contains(s(p, "name")) || address(p).contains(a) || s(p, "name").contains(a))
                    .map(p -> obj("formatted_address", address(p), "country", "中国", "province", s(p, "province"), "city", s(p, "city"),
                            "district", s(p, "district"), "township", s(p, "township"), "adcode", s(p, "adcode"), "location", s(p, "location"), "level", "兴趣点"))
                    .collect(Collectors.toList());
            return obj("status", "1", "info", "OK", "infocode", "10000", "count", String.valueOf(geo.size()), "geocodes", geo);
        });
    }

    // ------------------------------------------------------------------ records as the app reads them

    private JsonObject kindJson(Req r, JsonObject k) {
        String id = s(k, "id");
        return obj("id", id, "kindId", id, "kindName", s(k, "kindName"), "basicKindId", s(k, "basicKindId"), "imgUrl", url(r, "crop_" + id + ".png"),
                "follow", follows.getOrDefault(r.user, Collections.emptyList()).contains(id) ? 1 : 0,
                "followCount", follows.values().stream().filter(l -> l.contains(id)).count(),
                "answerCount", answers.stream().filter(a -> questions.stream().anyMatch(q -> s(q, "questionsId").equals(s(a, "questionId")) && id.equals(s(q, "kindId")))).count());
    }

    private JsonObject questionJson(Req r, JsonObject q) {
        JsonObject k = kind(s(q, "kindId")), u = user(s(q, "account")), e = expert(s(q, "expertId"));
        return obj("questionsId", s(q, "questionsId"), "question", s(q, "question"), "kindId", s(k, "id"), "kindName", s(k, "kindName"),
                "basicKindId", s(k, "basicKindId"), "imgUrls", strings(q.getAsJsonArray("imgs")).stream().map(i -> url(r, i)).collect(Collectors.toList()),
                "createdTime", s(q, "createdTime"), "createdUserName", s(u, "userName"), "createdUserMobile", s(u, "mobile"),
                "createdImgUrl", url(r, "user_" + s(u, "account") + ".png"), "pageViewCount", q.get("pageViewCount").getAsInt(),
                "answerCount", answers.stream().filter(a -> s(a, "questionId").equals(s(q, "questionsId")) && s(a, "parentId").isEmpty()).count(),
                "topStatus", 0, "self", r.user.equals(s(q, "account")) ? 1 : 0, "landId", s(q, "landId"),
                "expertId", e == null ? "" : s(e, "expertId"), "expertName", e == null ? "" : s(e, "name"));
    }

    private JsonObject answerJson(Req r, JsonObject a) {
        JsonObject e = expertOf(s(a, "account")), u = e != null ? e : user(s(a, "account"));
        String at = s(a, "createdTime");
        return obj("answerId", s(a, "answerId"), "userType", e != null ? 0 : 1, "expertWrapper", e == null ? null : expertJson(r, e),
                "userInfoWrapper", obj("userName", e != null ? s(e, "name") : s(u, "userName"),
                        "imgUrl", url(r, e != null ? "expert_" + s(e, "expertId") + ".png" : "user_" + s(u, "account") + ".png")),
                "comment", s(a, "comment"), "createdTime", at, "commentTimeInfo", at.length() > 5 ? at.substring(5) : at, "address", s(u, "address"),
                "answerCount", answers.stream().filter(x -> s(a, "answerId").equals(s(x, "parentId"))).count(),
                "self", r.user.equals(s(a, "account")) ? 1 : 0);
    }

    private JsonObject expertJson(Req r, JsonObject e) {
        List<String> crops = strings(e.getAsJsonArray("specialtyCrop")).stream().map(k -> s(kind(k), "kindName")).collect(Collectors.toList());
        return obj("expertId", s(e, "expertId"), "name", s(e, "name"), "imgUrl", url(r, "expert_" + s(e, "expertId") + ".png"), "title", s(e, "title"),
                "workUnit", s(e, "workUnit"), "workPlace", s(e, "workPlace"), "workingYears", e.get("workingYears").getAsInt(),
                "specialtyCrop", crops, "specialtyCropName", String.join("、", crops),
                "answerCount", String.valueOf(answers.stream().filter(a -> s(e, "account").equals(s(a, "account"))).count()),
                "askHimCount", String.valueOf(questions.stream().filter(q -> s(e, "expertId").equals(s(q, "expertId"))).count()));
    }

    private JsonObject landJson(Req r, JsonObject l) {
        JsonObject k = l.has("kindId") ? kind(s(l, "kindId")) : new JsonObject();
        double[] b = bounds(l.getAsJsonArray("points"));
        return obj("id", s(l, "id"), "landName", s(l, "landName"), "landArea", l.get("landArea").getAsDouble(), "imgUrl", url(r, "land_" + s(l, "id") + ".png"),
                "provinceName", s(l, "provinceName"), "cityName", s(l, "cityName"), "countyName", s(l, "countyName"), "townshipName", s(l, "townshipName"),
                "address", s(l, "address"), "status", s(l, "status"), "kindId", s(k, "id"), "kindName", s(k, "kindName"), "basicKindId", s(k, "basicKindId"),
                "modelName", s(l, "modelName"), "plantDate", s(l, "plantDate"), "style", s(l, "style"),
                "longitude", (b[0] + b[2]) / 2, "latitude", (b[1] + b[3]) / 2);
    }

    private List<JsonObject> similar(Req r, JsonArray pds) {
        List<JsonObject> out = new ArrayList<>();
        if (pds == null) return out;
        for (JsonElement e : pds) {
            JsonObject p = find(pests, "pdId", s(e.getAsJsonObject(), "pdId"), "病虫害不存在");
            out.add(obj("pdId", s(p, "pdId"), "pdName", s(p, "pdName"), "commonNameSort", s(p, "alias"), "type", s(p, "type"),
                    "dconf", s(e.getAsJsonObject(), "dconf"), "typicalImg", url(r, "pest_" + s(p, "pdId") + ".png")));
        }
        if (out.isEmpty()) out.add(obj("pdId", "", "pdName", "非作物病虫害", "commonNameSort", "", "type", "", "dconf", "", "typicalImg", ""));
        return out;
    }

    /** Fills a question from the form of add-questions / modify-questions. */
    private void setQuestion(Req r, JsonObject q) {
        JsonObject k = kind(r.s("kindId"));
        if (r.s("question").isEmpty()) throw new Fail(500, "请描述您的问题");
        List<String> imgs = new ArrayList<>();
        for (String u : r.s("imgUrls").split(",")) if (!u.trim().isEmpty()) imgs.add(u.contains("/img/") ? u.substring(u.indexOf("/img/") + 5) : u.trim());
        for (byte[] f : r.files.getOrDefault("imgFiles", Collections.emptyList())) imgs.add(store(f));
        if (imgs.isEmpty()) throw new Fail(500, "请至少上传一张图片");
        if (!r.s("landId").isEmpty()) find(lands, "id", r.s("landId"), "地块不存在");
        if (!r.s("expertId").isEmpty()) find(experts, "expertId", r.s("expertId"), "专家不存在");
        q.addProperty("kindId", s(k, "id"));
        q.addProperty("question", r.s("question"));
        q.add("imgs", GSON.toJsonTree(imgs));
        if (r.p.containsKey("landId")) q.addProperty("landId", r.s("landId"));
        if (r.p.containsKey("expertId")) q.addProperty("expertId", r.s("expertId"));
        JsonObject result = results.get(r.s("diagnosticResultsId"));
        if (result != null) q.add("pds", result.get("pds"));
    }

    /** Outline, area and address of a field from a create-multi entry or an update-position body. */
    private static void setField(JsonObject land, JsonObject f) {
        String[] lat = s(f, "pointsLatitude").split(","), lng = s(f, "pointsLongitude").split(",");
        if (lat.length < 3 || lat.length != lng.length) throw new Fail(500, "地块轮廓至少需要3个点");
        JsonArray pts = new JsonArray();
        try {
            for (int i = 0; i < lat.length; i++) pts.add(GSON.toJsonTree(Arrays.asList(Double.parseDouble(lng[i].trim()), Double.parseDouble(lat[i].trim()))));
            land.addProperty("landArea", Double.parseDouble(s(f, "landArea")));
        } catch (NumberFormatException e) {
            throw new Fail(500, "地块坐标或面积无效");
        }
        if (s(f, "landName").isEmpty()) throw new Fail(500, "请输入地块名称");
        land.add("points", pts);
        for (String k : new String[]{"landName", "provinceName", "cityName", "countyName", "townshipName", "address"}) land.addProperty(k, s(f, k));
    }

    private boolean related(JsonObject q, JsonObject pest) {
        JsonArray pds = q.getAsJsonArray("pds");
        if (pds != null) for (JsonElement e : pds) if (s(e.getAsJsonObject(), "pdId").equals(s(pest, "pdId"))) return true;
        return s(q, "question").contains(s(pest, "pdName"));
    }

    // ------------------------------------------------------------------ look-ups

    private JsonObject kind(String idOrName) {
        for (JsonObject k : kinds) if (s(k, "id").equals(idOrName) || s(k, "kindName").equals(idOrName)) return k;
        throw new Fail(500, "作物不存在");
    }

    private JsonObject user(Req r) { return user(r.user); }

    /** Any token is an account: one not in the seed becomes a new user named as typed. */
    private JsonObject user(String account) {
        JsonObject e = expertOf(account);
        if (e != null) return obj("account", account, "userName", s(e, "name"), "address", s(e, "address"));
        for (JsonObject u : users) if (s(u, "account").equals(account)) return u;
        JsonObject u = obj("account", account, "userName", account, "mobile", "", "address", "", "areaUnit", "mu");
        users.add(u);
        return u;
    }

    private JsonObject expertOf(String account) {
        return experts.stream().filter(e -> s(e, "account").equals(account)).findFirst().orElse(null);
    }

    private JsonObject expert(String id) {
        return experts.stream().filter(e -> s(e, "expertId").equals(id)).findFirst().orElse(null);
    }

    private static JsonObject find(List<JsonObject> list, String key, String value, String missing) {
        for (JsonObject o : list) if (s(o, key).equals(value)) return o;
        throw new Fail(500, missing);
    }

    private static List<JsonObject> newest(java.util.stream.Stream<JsonObject> s) {
        return s.sorted(Comparator.comparing((JsonObject o) -> s(o, "createdTime")).reversed()).collect(Collectors.toList());
    }

    private static JsonObject page(Req r, List<JsonObject> all, java.util.function.Function<JsonObject, JsonObject> view) {
        int num = Math.max(1, r.i("pageNum", 1)), size = Math.max(1, r.i("pageSize", PAGE_SIZE));
        List<JsonObject> part = all.stream().skip((long) (num - 1) * size).limit(size).map(view).collect(Collectors.toList());
        return obj("pageNum", num, "pageSize", size, "totalSize", all.size(), "content", part);
    }

    private String store(byte[] bytes) {
        boolean png = bytes.length > 3 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G';
        String name = "upload_" + (++seq) + (png ? ".png" : ".jpg");
        uploads.put(name, bytes);
        return name;
    }

    private static String url(Req r, String name) {
        return name.startsWith("http") ? name : "http://" + r.host + "/img/" + name;
    }

    private static String style(JsonObject l) { return s(l, "style").isEmpty() ? "#FFA500" : s(l, "style"); }

    private static String address(JsonObject p) {
        String a = s(p, "address");
        return s(p, "province") + s(p, "city") + s(p, "district") + (a.startsWith(s(p, "township")) ? "" : s(p, "township")) + a;
    }

    /** [minLng, minLat, maxLng, maxLat] of [[lng,lat],...]. */
    private static double[] bounds(JsonArray pts) {
        double[] b = {180, 90, -180, -90};
        for (JsonElement e : pts) {
            double lng = e.getAsJsonArray().get(0).getAsDouble(), lat = e.getAsJsonArray().get(1).getAsDouble();
            b[0] = Math.min(b[0], lng); b[1] = Math.min(b[1], lat); b[2] = Math.max(b[2], lng); b[3] = Math.max(b[3], lat);
        }
        return b;
    }

    private static double[] lngLat(String s) {
        String[] p = s.split(",");
        try { return p.length == 2 ? new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())} : null; }
        catch (NumberFormatException e) { return null; }
    }

    private static double dist(double[] a, double[] b) {
        double dx = (a[0] - b[0]) * Math.cos(Math.toRadians(a[1])), dy = a[1] - b[1];
        return dx * dx + dy * dy;
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/").replaceAll("^/", "");
            if (path.startsWith("img/") || path.equals("wmts")) { image(ex, path); return; }
            if (path.startsWith("web/")) { page(ex, path); return; }
            Req r = request(ex);
            synchronized (this) {
                // AMap paths are served with no key or token check, whereas AMap's web service
                // refuses requests that carry no key parameter.
                Route amapRoute = amap.get(path);
                if (amapRoute != null) { send(ex, 200, amapRoute.run(r)); return; }
                Route route = routes.get(path);
                String token = Optional.ofNullable(ex.getRequestHeaders().getFirst("Authorization")).orElse("")
                        .replaceFirst("^(?i)(JWT|Bearer)\\s+", "").trim();
                if (route == null) { send(ex, 404, obj("result", 404, "msg", "没有这个接口: " + path, "data", null)); return; }
                if (token.isEmpty() || token.equals("null")) { send(ex, 403, obj("result", 403, "msg", "请先登录", "data", null)); return; }
                r.user = token;
                user(r);
                Object data;
                try {
                    data = route.run(r);
                } catch (Fail f) {
                    send(ex, 200, obj("result", f.code, "msg", f.getMessage(), "data", null));
                    return;
                }
                send(ex, 200, obj("result", 200, "msg", "成功", "data", data));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 200, obj("result", 500, "msg", "服务器错误: " + e, "data", null));
        } finally {
            ex.close();
        }
    }

    private Req request(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.host = Optional.ofNullable(ex.getRequestHeaders().getFirst("Host")).orElse("127.0.0.1:" + port);
        form(ex.getRequestURI().getRawQuery(), r.p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = Optional.ofNullable(ex.getRequestHeaders().getFirst("Content-Type")).orElse("");
        if (type.contains("json") && body.length > 0) {
            JsonElement j = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (j.isJsonObject()) {
                r.json = j.getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : r.json.entrySet())
                    if (e.getValue().isJsonPrimitive()) r.p.put(e.getKey(), e.getValue().getAsString());
                    else if (!e.getValue().isJsonNull()) r.p.put(e.getKey(), e.getValue().toString());
            }
        } else if (type.contains("multipart/form-data")) {
            multipart(body, type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"), r);
        } else if (body.length > 0) {
            form(new String(body, StandardCharsets.UTF_8), r.p);
        }
        return r;
    }

    private static void form(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        for (String kv : raw.split("&")) {
            int eq = kv.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), "UTF-8");
            into.put(k, eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
        }
    }

    /** multipart/form-data: text fields into p, file parts into files (by field name). */
    private static void multipart(byte[] body, String boundary, Req r) {
        String all = new String(body, StandardCharsets.ISO_8859_1);   // one char per byte, so parts map back to bytes
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("(?:^|[;\\s])name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) r.files.computeIfAbsent(name.group(1), k -> new ArrayList<>()).add(bytes);
            else r.p.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, Object body) throws IOException {
        byte[] out = GSON.toJson(body instanceof JsonElement ? body : GSON.toJsonTree(body)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(out); }
    }

    /** /img/<name>: an upload as sent, else a solid PNG coloured by the kind of image (the name's prefix); /wmts: a tile. */
    private void image(HttpExchange ex, String path) throws IOException {
        String name = path.equals("wmts") ? "tile" : path.substring(4);
        byte[] bytes;
        synchronized (this) { bytes = uploads.get(name); }
        String kind = name.replaceFirst("[_.].*", "");
        Map<String, Integer> colours = Map.of("crop", 0x4CAF50, "pest", 0xE53935, "expert", 0x1E88E5, "user", 0x8E24AA,
                "land", 0x8D6E63, "question", 0xFDD835, "tile", 0xA5D6A7);
        if (bytes == null && (!colours.containsKey(kind) || !(name.endsWith(".png") || kind.equals("tile")))) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        if (bytes == null) bytes = png(colours.get(kind));
        ex.getResponseHeaders().set("Content-Type", name.endsWith(".jpg") ? "image/jpeg" : "image/png");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(bytes); }
    }

    /** /web/<name>: a page from data/stubserver/web, for the app's web screens. */
    private void page(HttpExchange ex, String path) throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream("/stubserver/" + path);
        if (in == null) { ex.sendResponseHeaders(404, -1); ex.close(); return; }
        byte[] bytes = in.readAllBytes();
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(bytes); }
    }

    /** A 64x64 PNG of one colour, written by hand (signature, IHDR, IDAT, IEND). */
    private static byte[] png(int rgb) throws IOException {
        int w = 64, h = 64;
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) {
                int at = y * (1 + w * 3) + 1 + x * 3;
                raw[at] = (byte) (rgb >> 16); raw[at + 1] = (byte) (rgb >> 8); raw[at + 2] = (byte) rgb;
            }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) { d.write(raw); }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

    // ------------------------------------------------------------------ JSON helpers

    /** A JSON object from key, value pairs. */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2)
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    private static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String first(String... values) {
        for (String v : values) if (v != null && !v.isEmpty()) return v;
        return "";
    }

    private static List<JsonObject> list(JsonObject o, String k) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : o.getAsJsonArray(k)) out.add(e.getAsJsonObject());
        return out;
    }

    private static List<String> strings(JsonArray a) {
        List<String> out = new ArrayList<>();
        if (a != null) for (JsonElement e : a) out.add(e.getAsString());
        return out;
    }

    private static String now(String pattern) { return new SimpleDateFormat(pattern, Locale.ROOT).format(new Date()); }
}
