package testsupport;

import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test shadow doing the host's part of MediaScannerConnection.scanFile: Robolectric's own shadow
 * records the paths and never reports back; the media scanner puts each file into the media store
 * and reports it with the content:// URI the store gives it, on the main thread, after the call
 * returns.
 */
@Implements(MediaScannerConnection.class)
public class CallbackMediaScanner {
    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
            MediaScannerConnection.OnScanCompletedListener callback) {
        Handler main = new Handler(Looper.getMainLooper());
        for (String path : paths) {
            ContentValues file = new ContentValues();
            file.put(MediaStore.MediaColumns.DATA, path);
            Uri uri = context.getContentResolver().insert(MediaStore.Files.getContentUri("external"), file);
            if (callback != null) main.post(() -> callback.onScanCompleted(path, uri));
        }
    }
}
