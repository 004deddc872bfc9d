// Stand-in for the one-key carrier login SDK (obfuscated u0.a_2: its manager singleton), which no
// registry serves. There is no carrier network here: init succeeds, prefetching the number fails,
// and the authorization page does not open, so the login dialog falls back to its SMS page.
// Only a test's own call to handOutToken makes the page open and hand out that token.
package u0;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class a_2 {
    /** A result of the SDK: a code and a text (JSON or a message). */
    public interface Listener {
        void onResult(int code, String result);
    }

    private static final a_2 INSTANCE = new a_2();

    private final Handler main = new Handler(Looper.getMainLooper());
    private String token;
    private a1.b config;

    public static a_2 b() {
        return INSTANCE;
    }

    /** Test use only: the next authorization page opens and hands out this token (null: no page again). */
    public void handOutToken(String token) {
        this.token = token;
    }

    /** Initialises the SDK for an app id. */
    public void d(Context context, String appId, Listener listener) {
        post(listener, 1022, "{\"appId\":\"" + appId + "\"}");
    }

    /** Prefetches the phone number from the carrier: there is no carrier network here. */
    public void c(Listener listener) {
        post(listener, 1023, "prefetch failed: no carrier network");
    }

    /** Debug logging: the stand-in logs nothing. */
    public void g(boolean debug) {
    }

    /** Sets the authorization page's look (portrait, landscape). */
    public void f(a1.b portrait, a1.b landscape) {
        this.config = portrait;
    }

    /** Opens the authorization page; with a token handed out, the user "taps login" on it. */
    public void e(boolean finishOnLogin, Listener openListener, Listener loginListener) {
        String handed = token;
        if (config == null || handed == null) {
            post(openListener, 1023, "authorization page not opened: no carrier network");
            return;
        }
        token = null;
        post(openListener, 1000, "authorization page opened");
        post(loginListener, 1000, "{\"token\":\"" + handed + "\"}");
    }

    /** Closes the authorization page. */
    public void a() {
    }

    /** Shows or hides the page's loading indicator. */
    public void h(boolean visible) {
    }

    private void post(Listener listener, int code, String result) {
        main.post(() -> listener.onResult(code, result));
    }
}
