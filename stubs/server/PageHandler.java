// Part of the replacement servers: the web pages the app opens in its web views, which stood on
// other hosts (policy and agreement pages under /protocols/, the colour-ring pages under /friend/).
// Each page names what it stands for; a colour-ring page has its return, close and complete controls.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

final class PageHandler implements HttpHandler {
    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        boolean ring = path.startsWith("/friend/");
        String title = ring ? "视频彩铃 / 彩铃设置" : "协议与说明";
        String name = path.substring(path.lastIndexOf('/') + 1).replace(".html", "");
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + title + "</title></head>"
                + "<body>"
                // The colour-ring page's controls carry the classes whose clicks the app's web
                // dialog hooks when the page finishes: each closes the dialog (backToClient).
                + (ring ? "<div class=\"return goback flex flex-center\">返回</div>"
                        + "<div class=\"close\">关闭</div>" : "")
                + "<h2>" + title + "</h2><p>" + escape(name) + "</p>"
                + (query == null ? "" : "<p>" + escape(query) + "</p>")
                + (ring ? "<div class=\"complete goback flex flex-center\">完成</div>" : "")
                + "<p>Replacement page served by the local test server.</p></body></html>";
        ReplacementServer.send(exchange, 200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
