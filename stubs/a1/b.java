// Stand-in for the one-key carrier login SDK (obfuscated a1.b: the authorization page's look and
// its builder b_2), which no registry serves. The stand-in opens no page, so the builder's
// settings change nothing.
package a1;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Every b_2 setter ignores its arguments and returns the same builder, and K1 returns a new b that
 * holds none of the settings, so a chain of calls ends in the same empty object whatever it
 * passed.
 */
public class b {
    /** A tap on a custom view added to the page. */
    public interface ViewListener {
        void onClick(Context context, View view);
    }

    b() {
    }

    public static class b_2 {
        public b_2 T1(boolean dialog, int width, int height, int x, int y, boolean bottom) { return this; }
        public b_2 s2(boolean v) { return this; }
        public b_2 L1(String enterAnim, String exitAnim) { return this; }
        public b_2 P1(Drawable background) { return this; }
        public b_2 e2(String v) { return this; }
        public b_2 d2(Drawable v) { return this; }
        public b_2 b2(int v) { return this; }
        public b_2 c2(int v) { return this; }
        public b_2 a2(int v) { return this; }
        public b_2 Q1(boolean v) { return this; }
        public b_2 J1(View view, boolean rootView, boolean overlay, ViewListener listener) { return this; }
        public b_2 Z1(boolean v) { return this; }
        public b_2 f2(int v) { return this; }
        public b_2 g2(boolean v) { return this; }
        public b_2 h2(int v) { return this; }
        public b_2 r2(boolean v) { return this; }
        public b_2 V1(int v) { return this; }
        public b_2 Y1(int v) { return this; }
        public b_2 W1(String v) { return this; }
        public b_2 X1(int v) { return this; }
        public b_2 U1(Drawable v) { return this; }
        public b_2 o2(boolean v) { return this; }
        public b_2 S1(Drawable v) { return this; }
        public b_2 t2(Drawable v) { return this; }
        public b_2 R1(int width, int height) { return this; }
        public b_2 m2(int v) { return this; }
        public b_2 k2(int v) { return this; }
        public b_2 l2(boolean v) { return this; }
        public b_2 q2(int v) { return this; }
        public b_2 i2(boolean v) { return this; }
        public b_2 j2(boolean v) { return this; }
        public b_2 n2(boolean v) { return this; }
        public b_2 M1(int baseColor, int linkColor) { return this; }
        public b_2 N1(String name, String url) { return this; }
        public b_2 O1(String name, String url) { return this; }
        public b_2 p2(String a, String b, String c, String d, String e) { return this; }

        public b K1() {
            return new b();
        }
    }
}
