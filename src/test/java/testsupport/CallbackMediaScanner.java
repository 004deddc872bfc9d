package testsupport;

import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.net.URLConnection;

/**
 * Test shadow doing the host's part of MediaScannerConnection.scanFile: Robolectric's own shadow
 * records the paths and never reports back; the media scanner puts each file into the media store
 * (its folder under the external storage, its name and type) and reports it with the content://
 * URI the store gives it, on the main thread, after the call returns.
 */
@Implements(MediaScannerConnection.class)
public class CallbackMediaScanner {
    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
            MediaScannerConnection.OnScanCompletedListener callback) {
        Handler main = new Handler(Looper.getMainLooper());
        String storage = Environment.getExternalStoragePublicDirectory("").getPath() + "/";
        for (String path : paths) {
            File file = new File(path);
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, file.getParent().substring(storage.length()) + "/");
            values.put(MediaStore.MediaColumns.MIME_TYPE, URLConnection.guessContentTypeFromName(path));
            Uri uri = context.getContentResolver().insert(MediaStore.Files.getContentUri("external"), values);
            if (callback != null) main.post(() -> callback.onScanCompleted(path, uri));
        }
    }
}
