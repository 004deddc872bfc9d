// Part of the replacement servers: the ad configuration service (POST /config/keyinfo, plain JSON)
// that the app's AdConfigManager asks for the key "ringtone_ad_config". Every switch is 0 (ads
// off) but for the fields the system property ringtone.adconfig (a JSON object of the app's
// ConfigData fields) sets; it is read on each request, and ReplacementServer.setAdConfig sets it.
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
    /** The setting that holds the ad switches a run or test turns on. */
    static final String PROPERTY = "ringtone.adconfig";
    static final String DEFAULT_AD_CONFIG = "{\"aid_sw\":0,\"its_cd_t\":60,\"its_cl_t\":5,\"its_sw\":0,"
            + "\"its_ty\":0,\"rw_sw\":0,\"spl_cd_t\":1,\"spl_sw\":0,\"tt_ty\":1,\"ved_sw\":0}";

    /** The defaults with the fields of the setting, as they are now. */
    private static String adConfig() {
        JsonObject config = JsonParser.parseString(DEFAULT_AD_CONFIG).getAsJsonObject();
        String set = System.getProperty(PROPERTY);
        if (set != null) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(set).getAsJsonObject().entrySet()) {
                config.add(e.getKey(), e.getValue());
            }
        }
        return config.toString();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        List<Map<String, String>> data = new ArrayList<>();
        boolean ok = true;
        try {
            JsonObject req = JsonParser.parseString(text).getAsJsonObject();
            for (JsonElement key : req.getAsJsonArray("keys")) {
                if (key.getAsString().equals(AD_KEY)) data.add(Map.of("key", AD_KEY, "value", adConfig()));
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
