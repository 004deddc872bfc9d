package app.config;

import android.os.RemoteException;

/**
 * Told of an update download: its state (0 idle or cancelled, 1 complete, 5 error) and progress.
 */
public interface DownloadListener {
    void onStateChanged(int state) throws RemoteException;

    void update(int progress, int total) throws RemoteException;
}
