package app.util;

/**
 * The update's screen side: a download is about to start, and its progress.
 */
public interface UpdateCallback {
    void prepare();

    void onProgress(int progress, int total);
}
