// Stands for the servers the app was written against (its ring API, media and picture hosts, ad
// configuration service, web pages, feedback service), none of which can be reached: one HTTP
// server on 127.0.0.1.
// The app finds it through the setting app.network.ServerConfig (system property ringtone.server).
// Run: java server.ReplacementServer [port]   (default 8765, 0 = any free port)
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ReplacementServer {
    public static final int DEFAULT_PORT = 8765;

    private HttpServer http;
    private ExecutorService executor;
    private ApiHandler api;

    /** Starts on port (0 = a free port) and returns this server. */
    public ReplacementServer start(int port) {
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Catalogue catalogue = new Catalogue(url());
        // Started again on its own port, it keeps its users, logins and sent codes.
        if (api == null || !api.base.equals(url())) api = new ApiHandler(catalogue, url());
        // One line per handler; the longest matching path wins.
        http.createContext("/api/", api);
        http.createContext("/media/", new MediaHandler());
        http.createContext("/img/", new MediaHandler());
        http.createContext("/zmls/", new MediaHandler());
        http.createContext("/config/keyinfo", new ConfigHandler());
        http.createContext("/protocols/", new PageHandler());
        http.createContext("/friend/", new PageHandler());
        for (String path : AnalyticsCollector.PATHS) http.createContext(path, new AnalyticsCollector());
        http.createContext("/update/", new UpdateHandler());
        http.createContext("/feedback", new FeedbackHandler());
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "replacement-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.start();
        return this;
    }

    /** The server's base URL, ending in "/", e.g. http://127.0.0.1:8765/ */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    /** The verify code last sent to phone (the server also prints each code it sends). */
    public String verifyCode(String phone) {
        return api.codeFor(phone);
    }

    /** Sets the ad configuration's setting (a JSON object of the app's ConfigData fields). */
    public void setAdConfig(String json) {
        System.setProperty(ConfigHandler.PROPERTY, json);
    }

    /** Answers the exchange with status and body (no body: none announced), typed when type is given. */
    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        if (type != null) exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        ReplacementServer server = new ReplacementServer().start(port);
        System.out.println("Replacement server at " + server.url());
        Thread.currentThread().join();
    }
}
