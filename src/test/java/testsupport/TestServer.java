package testsupport;

import app.network.ServerConfig;
import server.ReplacementServer;

/**
 * Starts the replacement server for a test on a free port and points the app's server setting
 * (system property ringtone.server, read by app.network.ServerConfig) at it. Call start() before
 * the code under test builds its clients, stop() after the test.
 */
public final class TestServer {
    private TestServer() {
    }

    public static ReplacementServer start() {
        ReplacementServer server = new ReplacementServer().start(0);
        System.setProperty(ServerConfig.PROPERTY, server.url());
        return server;
    }

    public static void stop(ReplacementServer server) {
        if (server != null) server.stop();
        System.clearProperty(ServerConfig.PROPERTY);
    }
}
