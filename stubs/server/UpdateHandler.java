// Stands for the update SDK maker's update server: /update/query answers the app's (DES
// encrypted) query with the newest version it holds, /update/<file>.apk serves that package.
// The package is a file this server makes itself; it is not an installable app.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class UpdateHandler implements HttpHandler {
    /** The newest version this server offers. */
    public static final int LATEST_VERSION = 10;
    public static final String PACKAGE_PATH = "/update/ringtone-" + LATEST_VERSION + ".apk";
    /** The app's key for the update protocol, as its code has it (a placeholder). */
    private static final byte[] KEY = "YOUR_SECRET_KEY".getBytes(StandardCharsets.UTF_8);
    private static final Pattern APK_VER = Pattern.compile("apkVer\\\\?\"\\s*:\\s*(-?\\d+)");

    public static final byte[] PACKAGE = makePackage();
    private static final String PACKAGE_MD5 = md5(PACKAGE);

    private static byte[] makePackage() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] line = ("ringtone update package, version " + LATEST_VERSION + "\n").getBytes(StandardCharsets.UTF_8);
        while (out.size() < 256 * 1024) {
            out.write(line, 0, line.length);
        }
        return out.toByteArray();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        byte[] request = exchange.getRequestBody().readAllBytes();
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.equals("/update/query") && "POST".equals(exchange.getRequestMethod())) {
                String query = new String(des(Cipher.DECRYPT_MODE, request), StandardCharsets.UTF_8);
                Matcher version = APK_VER.matcher(query);
                int installed = version.find() ? Integer.parseInt(version.group(1)) : 0;
                String host = exchange.getRequestHeaders().getFirst("Host");
                String body = installed >= LATEST_VERSION
                        ? "{\"errorCode\":0,\"policy\":3}"
                        : "{\"errorCode\":0,\"policy\":2,\"title\":\"发现新版本 3.11\","
                        + "\"content\":\"修复已知问题，提升播放稳定性。\",\"ver\":" + LATEST_VERSION + ","
                        + "\"fileUrl\":\"http://" + host + PACKAGE_PATH + "\",\"md5\":\"" + PACKAGE_MD5 + "\","
                        + "\"totalSize\":" + PACKAGE.length + ",\"timeInterval\":24}";
                String envelope = "{\"head\":\"\",\"body\":\"" + body.replace("\"", "\\\"") + "\"}";
                ReplacementServer.send(exchange, 200, null, des(Cipher.ENCRYPT_MODE, envelope.getBytes(StandardCharsets.UTF_8)));
            } else if (path.equals(PACKAGE_PATH) && "GET".equals(exchange.getRequestMethod())) {
                exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
                ReplacementServer.send(exchange, 200, null, PACKAGE);
            } else if (path.equals(PACKAGE_PATH) && "HEAD".equals(exchange.getRequestMethod())) {
                // The downloader asks for the length first, as a file server answers it: headers only.
                exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
                exchange.getResponseHeaders().set("Content-Length", String.valueOf(PACKAGE.length));
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
            } else {
                ReplacementServer.send(exchange, 404, null, new byte[0]);
            }
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            ReplacementServer.send(exchange, 400, null, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static byte[] des(int mode, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KEY)));
        return cipher.doFinal(data);
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
