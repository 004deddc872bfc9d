// Part of the replacement ring server: the API the app's app.network.ApiService calls (POST, JSON
// body, answers {"code","msg","data"} with HTTP 200). Paging, search, the recommendation cursor,
// verify codes, logins and logout are worked out here from the request and the catalogue.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.regex.Pattern;

final class ApiHandler implements HttpHandler {
    static final int PAGE_SIZE = 20;
    /** How long a verify code stays valid. */
    static final long CODE_LIFETIME_MS = 5 * 60 * 1000;
    /** Tokens of the carrier one-key login stand-in name the phone they stand for. */
    static final String ONE_KEY_PREFIX = "stub-";
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Catalogue catalogue;
    final String base;
    private final SecureRandom random = new SecureRandom();
    /** phone -> {code, expiry} */
    private final Map<String, String[]> codes = new ConcurrentHashMap<>();
    /** phone -> user */
    private final Map<String, Map<String, Object>> users = new ConcurrentHashMap<>();
    /** login token -> phone */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();

    ApiHandler(Catalogue catalogue, String base) {
        this.catalogue = catalogue;
        this.base = base;
    }

    /** The code last sent to phone, or null (for tests; the server also prints it). */
    String codeFor(String phone) {
        String[] c = codes.get(phone);
        return c == null ? null : c[0];
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/api/".length());
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        Map<String, Object> reply;
        try {
            JsonObject req = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            reply = route(path, req, exchange.getRequestHeaders().getFirst("Authorization"));
        } catch (RuntimeException e) {
            // Not JSON, or not the fields this path needs (the app sends its bodies as plain JSON).
            reply = answer(400, "bad request", null);
        }
        if (reply == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        ReplacementServer.send(exchange, 200, "application/json; charset=UTF-8",
                gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private Map<String, Object> route(String path, JsonObject req, String authorization) {
        switch (path) {
            case "ring/qcolsub": return tabs(str(req, "id"));
            case "ring/qcolres": return ringList(req);
            case "ring/search": return searchRings(req);
            case "ring/qrecmr": return recommended(req);
            case "ring/qskw": return answer(200, "ok", Map.of("data", catalogue.ringKeywords(num(req, "count"))));
            case "video/qskw": return videoKeywords(num(req, "count"));
            case "video/search": return searchVideos(req);
            case "video/qcolres": return videoList(req);
            case "user/verifyCode": return verifyCode(str(req, "phone"));
            case "user/verifyLogin": return verifyLogin(str(req, "phone"), str(req, "code"));
            case "user/oneKeyLogin": return oneKeyLogin(str(req, "token"));
            case "user/logout": return logout(authorization);
            default: return null;
        }
    }

    private static Map<String, Object> answer(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    /** The ps a request asks for, 20 when it is 0 or less. */
    private static int pageSize(JsonObject req) {
        return num(req, "ps") > 0 ? num(req, "ps") : PAGE_SIZE;
    }

    /** Page px (from 0) of ps items. */
    private static <T> List<T> page(List<T> all, JsonObject req) {
        int ps = pageSize(req);
        int from = Math.max(0, num(req, "px")) * ps;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + ps)));
    }

    private static <T> List<T> filter(List<T> all, Predicate<T> keep) {
        List<T> out = new ArrayList<>();
        for (T t : all) if (keep.test(t)) out.add(t);
        return out;
    }

    private Map<String, Object> tabs(String id) {
        Map<String, Object> data = new LinkedHashMap<>();
        if (id.equals(Catalogue.AUDIO_TABS)) {
            data.put("data", catalogue.audioTabs);
            data.put("banner", Map.of("cols", catalogue.bannerCols));
        } else {
            data.put("data", id.equals(Catalogue.VIDEO_TABS) ? catalogue.videoTabs : List.of());
            data.put("banner", null);
        }
        return answer(200, "ok", data);
    }

    private Map<String, Object> ringList(JsonObject req) {
        String id = str(req, "id");
        List<Catalogue.Ring> all = catalogue.ringLists.getOrDefault(id, List.of());
        return answer(200, "ok", rings(page(all, req), all.size(), id, ""));
    }

    private static Map<String, Object> rings(List<Catalogue.Ring> data, int total, String colid, String flag) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("data", data);
        m.put("total", total);
        m.put("colid", colid);
        m.put("flag", flag);
        return m;
    }

    private Map<String, Object> searchRings(JsonObject req) {
        String key = str(req, "song").trim();
        List<Catalogue.Ring> found = key.isEmpty() ? List.of()
                : filter(catalogue.rings, r -> Catalogue.ringMatches(r, key));
        List<Catalogue.Ring> page = page(found, req);
        if (page.isEmpty()) return answer(204, "no data", null);
        return answer(200, "ok", rings(page, found.size(), "search", ""));
    }

    /**
     * The feed runs through all rings, newest first. optp 0 starts over, optp 1 goes on from the
     * cursor in flag; the answer's flag is the cursor for the next call.
     */
    private Map<String, Object> recommended(JsonObject req) {
        List<Catalogue.Ring> feed = new ArrayList<>(catalogue.rings);
        java.util.Collections.reverse(feed);
        int from = 0;
        if (num(req, "optp") == 1) {
            try {
                from = Math.max(0, Integer.parseInt(str(req, "flag")));
            } catch (NumberFormatException e) {
                from = 0;
            }
        }
        int ps = pageSize(req);
        int to = Math.min(feed.size(), from + ps);
        List<Catalogue.Ring> data = from < to ? feed.subList(from, to) : List.of();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("colid", "recommend");
        m.put("data", data);
        m.put("flag", String.valueOf(Math.max(from, to)));
        return answer(200, "ok", m);
    }

    private Map<String, Object> videoKeywords(int count) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String w : catalogue.videoKeywords(count)) {
            List<String> ics = new ArrayList<>();
            for (Catalogue.VideoRing v : catalogue.videos) {
                if (ics.size() < 3 && Catalogue.videoMatches(v, w)) ics.add(v.pvurl);
            }
            list.add(Map.of("w", w, "ics", ics));
        }
        return answer(200, "ok", list);
    }

    private static Map<String, Object> videos(List<Catalogue.VideoRing> all, JsonObject req, List<Catalogue.VideoRing> page) {
        int ps = pageSize(req);
        int px = Math.max(0, num(req, "px"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("data", page);
        m.put("more", (px + 1) * ps < all.size() ? "1" : "0");
        m.put("px", String.valueOf(px));
        m.put("total", all.size());
        return m;
    }

    private Map<String, Object> searchVideos(JsonObject req) {
        String key = str(req, "w").trim();
        List<Catalogue.VideoRing> found = key.isEmpty() ? List.of()
                : filter(catalogue.videos, v -> Catalogue.videoMatches(v, key));
        List<Catalogue.VideoRing> page = page(found, req);
        if (page.isEmpty()) return answer(204, "no data", null);
        return answer(200, "ok", videos(found, req, page));
    }

    private Map<String, Object> videoList(JsonObject req) {
        List<Catalogue.VideoRing> all = catalogue.videoLists.getOrDefault(str(req, "id"), List.of());
        return answer(200, "ok", videos(all, req, page(all, req)));
    }

    private Map<String, Object> verifyCode(String phone) {
        if (!PHONE.matcher(phone).matches()) return answer(400, "invalid phone number", null);
        // The code is never sent to the phone: this stub only prints it to the server's console
        // (and `codeFor` returns it), whereas a real verify-code service delivers it by SMS. A
        // client therefore has to read it from the log or from `codeFor`.
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis() + CODE_LIFETIME_MS)});
        System.out.println("[ReplacementServer] verify code for " + phone + ": " + code);
        return answer(200, "ok", null);
    }

    private Map<String, Object> verifyLogin(String phone, String code) {
        String[] sent = codes.get(phone);
        if (sent == null || !sent[0].equals(code) || System.currentTimeMillis() > Long.parseLong(sent[1])) {
            return answer(401, "wrong or expired code", null);
        }
        codes.remove(phone);
        return answer(200, "ok", login(phone));
    }

    private Map<String, Object> oneKeyLogin(String token) {
        // The token is not checked with any carrier. The phone number is read straight from the
        // text after the prefix, so "stub-13912345678" logs in as 13912345678, and any other token
        // is refused unless that remainder passes `PHONE`. A real one-key login token is opaque,
        // and the server has to exchange it with the carrier to learn the number.
        String phone = token.startsWith(ONE_KEY_PREFIX) ? token.substring(ONE_KEY_PREFIX.length()) : "";
        if (!PHONE.matcher(phone).matches()) return answer(401, "invalid token", null);
        return answer(200, "ok", login(phone));
    }

    /** The user of phone (made on the first login) with a new login token. */
    private synchronized Map<String, Object> login(String phone) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        Map<String, Object> user = users.computeIfAbsent(phone, p -> {
            Map<String, Object> u = new LinkedHashMap<>();
            u.put("account", "u" + p);
            u.put("avatar", base + "img/avatar/" + p + ".png");
            u.put("createTime", now);
            u.put("id", users.size() + 1);
            u.put("phone", p);
            u.put("uname", "用户" + p.substring(p.length() - 4));
            return u;
        });
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, phone);
        user.put("loginToken", token);
        user.put("updateTime", now);
        return new LinkedHashMap<>(user);
    }

    private Map<String, Object> logout(String authorization) {
        String token = authorization != null && authorization.startsWith("Bearer ")
                ? authorization.substring("Bearer ".length()) : "";
        if (tokens.remove(token) == null) return answer(205, "invalid token", null);
        return answer(200, "ok", null);
    }
}
