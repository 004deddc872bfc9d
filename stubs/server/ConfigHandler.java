// Part of the replacement servers: the ad configuration service (POST /config/keyinfo, plain JSON)
// that the app's AdConfigManager asks for the key "ringtone_ad_config". Every switch is 0 (ads
// off) unless a test or run sets another value through ReplacementServer.setAdConfig.
package server;

import com.google.gson.Gson;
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

final class ConfigHandler implements HttpHandler {
    static final String AD_KEY = "ringtone_ad_config";
    static final String DEFAULT_AD_CONFIG = "{\"aid_sw\":0,\"its_cd_t\":60,\"its_cl_t\":5,\"its_sw\":0,"
            + "\"its_ty\":0,\"rw_sw\":0,\"spl_cd_t\":1,\"spl_sw\":0,\"tt_ty\":1,\"ved_sw\":0}";

    private final Map<String, String> values = new LinkedHashMap<>();

    ConfigHandler() {
        values.put(AD_KEY, DEFAULT_AD_CONFIG);
    }

    synchronized void set(String key, String value) {
        values.put(key, value);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        List<Map<String, String>> data = new ArrayList<>();
        boolean ok = true;
        try {
            JsonObject req = JsonParser.parseString(text).getAsJsonObject();
            synchronized (this) {
                for (JsonElement key : req.getAsJsonArray("keys")) {
                    String value = values.get(key.getAsString());
                    if (value != null) data.add(Map.of("key", key.getAsString(), "value", value));
                }
            }
        } catch (RuntimeException e) {
            ok = false;
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", ok ? 200 : 400);
        reply.put("success", ok);
        reply.put("message", ok ? "ok" : "bad request");
        reply.put("version", 1);
        reply.put("data", data);
        ReplacementServer.send(exchange, 200, "application/json; charset=UTF-8",
                new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8));
    }
}
