package testsupport;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

/**
 * Test shadow doing the host's part of MediaScannerConnection.scanFile: Robolectric's own shadow
 * records the paths and never reports back; the media scanner reports each file as scanned, on the
 * main thread, after the call returns.
 */
@Implements(MediaScannerConnection.class)
public class CallbackMediaScanner {
    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
            MediaScannerConnection.OnScanCompletedListener callback) {
        if (callback == null) {
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        for (String path : paths) {
            main.post(() -> callback.onScanCompleted(path, Uri.fromFile(new File(path))));
        }
    }
}
