// Stands for the feedback SDK maker's service: POST /feedback with {"content"} from the feedback
// stand-in's screen. Each message is kept in memory, in arrival order, and printed as a line.
package server;

import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class FeedbackHandler implements HttpHandler {
    private static final List<String> messages = new ArrayList<>();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String content;
        try {
            content = JsonParser.parseString(body).getAsJsonObject().get("content").getAsString();
        } catch (RuntimeException e) {
            ReplacementServer.send(exchange, 400, "application/json; charset=utf-8", "{\"code\":400}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        int n;
        synchronized (messages) {
            messages.add(content);
            n = messages.size();
        }
        System.out.println("[ReplacementServer] feedback " + n + ": " + content);
        ReplacementServer.send(exchange, 200, "application/json; charset=utf-8", "{\"code\":0}".getBytes(StandardCharsets.UTF_8));
    }
}
