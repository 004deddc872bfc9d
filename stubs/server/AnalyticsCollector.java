// Stands for the analytics SDK maker's servers: the SDK's remote config (/conf), its collector of
// event and crash batches (/send) and the object store that takes crash log files (/obs).
// What it receives is kept in memory, in arrival order, and each message kept is printed as a line.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnalyticsCollector implements HttpHandler {
    /** The paths it serves. */
    public static final String[] PATHS = {"/conf", "/send", "/obs"};

    private static final List<String> batches = new ArrayList<>();
    private static final Map<String, String> files = new LinkedHashMap<>();
    private static final Pattern NAME = Pattern.compile("\"name\"\\s*:\\s*\"([^\"]+)\"");
    /** The SDK's message types (its BaseEvent). */
    private static final Map<String, String> TYPES = Map.of("m1", "session", "m2", "session timing",
            "m3", "page", "m5", "event", "m6", "crash report");

    /** The bodies posted to /send ({"data":[...]}), oldest first. */
    public static synchronized List<String> batches() {
        return new ArrayList<>(batches);
    }

    /** The bodies posted to /obs ({"appId","name","content"}) by the key they were stored under. */
    public static synchronized Map<String, String> files() {
        return new LinkedHashMap<>(files);
    }

    public static synchronized void clear() {
        batches.clear();
        files.clear();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String path = exchange.getRequestURI().getPath();
        String reply;
        int status = 200;
        if (!"POST".equals(exchange.getRequestMethod())) {
            status = 405;
            reply = "{\"code\":405}";
        } else if (path.equals("/conf")) {
            // Upload every 5 minutes, at most 30 rows a post, config again in an hour.
            reply = "{\"code\":0,\"data\":{\"rate\":300,\"limit\":30,\"apiRate\":3600}}";
        } else if (path.equals("/send") && body.startsWith("{\"data\":[")) {
            synchronized (AnalyticsCollector.class) {
                batches.add(body);
            }
            for (JsonElement row : JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("data")) {
                JsonObject message = row.getAsJsonObject();
                JsonObject mc = message.has("mc") ? message.getAsJsonObject("mc") : new JsonObject();
                String type = message.has("type") ? message.get("type").getAsString() : "";
                String name = mc.has("pageName") ? mc.get("pageName").getAsString() : mc.has("eid") ? mc.get("eid").getAsString() : "";
                System.out.println("[AnalyticsCollector] " + TYPES.getOrDefault(type, type) + " (" + type + ") " + name);
            }
            reply = "{\"code\":0}";
        } else if (path.equals("/obs")) {
            Matcher name = NAME.matcher(body);
            String key;
            synchronized (AnalyticsCollector.class) {
                key = "crash/" + (files.size() + 1) + "/" + (name.find() ? name.group(1) : "log");
                files.put(key, body);
            }
            System.out.println("[AnalyticsCollector] crash log file " + key);
            reply = "{\"code\":0,\"key\":\"" + key + "\"}";
        } else {
            status = 400;
            reply = "{\"code\":400}";
        }
        ReplacementServer.send(exchange, status, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
    }
}
