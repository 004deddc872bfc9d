/*
 * Checks a remote service for a newer build of the running app and drives the download of that
 * build. queryUpdate gets a JSON description of the device and app from buildQueryContent, sends
 * it encrypted through postRequest, and hands the decrypted reply to parseResponse, which caches
 * and returns an UpdateInfo only when the server version is newer. startDownload, dispatchDownload
 * and startNewTask create or reuse an OkDownload task, and the callbacks installed by
 * attachListener report progress and final state through notifyProgress and notifyState. The
 * connectivity receiver is registered around a download and released when the task ends. Download
 * callbacks, the receiver and callers share the public mutable fields, and only queryUpdate is
 * synchronized.
 */
package app.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed;
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend;

import app.channel.ChannelUtils;
import app.codec.CryptoUtils;
import app.config.ConfigManager;
import app.config.DownloadListener;
import app.system.SystemProperties;
import common.AppUtils;
import app.util.DownloadConfig;
import com.eltavo.ringtone.utils.Logger;
import app.util.ProjectIdFormatter;
import app.util.UpdateCallback;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Queries the update server and downloads the update package.
 */
public class UpdateManager
{
    /**
     * Created once in the constructor; receiverRegistered tracks whether it is currently
     * registered, so it is registered at most once at a time.
     */
    public NetworkReceiver receiver;
    /**
     * Set to true whenever a request's policy is not 2, and only while it is true does
     * notifyProgress forward throttled progress to callback.
     */
    public boolean autoDownload = false;
    public boolean enabled = true;
    /**
     * Set to true by taskEnd for every end cause; once true, NetworkReceiver no longer cancels on
     * connectivity changes, and this class only ever sets it to true.
     */
    public boolean downloadDisabled = false;
    /**
     * Values written here are 0 after a cancel or a failed dispatch, 1 when the package is
     * complete or already on disk, and 5 after a download error.
     */
    public int downloadState;
    /**
     * Taken from BreakpointInfo in infoReady and used as the total in progress reports and the
     * final saved progress.
     */
    public long totalBytes;
    public DownloadTask downloadTask;
    public UpdateCallback callback;
    /**
     * The same key bytes encrypt the request and decrypt the reply in postRequest; getBytes() here
     * uses the platform default charset.
     */
    public static String secretKey = "YOUR_SECRET_KEY";
    /**
     * Keyed by name, so a second listener under an existing name replaces the first; notifyState
     * and notifyProgress call every value.
     */
    public final HashMap<String, DownloadListener> listeners;
    public Method reflectMethod = null;
    /**
     * Throttle state for notifyProgress: the last forwarded byte offset and the time it was sent;
     * notifyState(1) resets the offset to 0.
     */
    public int lastProgress = 0;
    public long lastProgressTime;
    public Context context;
    private boolean receiverRegistered = false;

    /**
     * The UpdateCallback is read from the ConfigManager singleton once here and kept for the life
     * of this instance; the given listener is the first entry in listeners.
     */
    public UpdateManager(Context context, String name, DownloadListener listener)
    {
        this.context = context;
        callback = ConfigManager.getInstance(context).getCallback();
        listeners = new HashMap<String, DownloadListener>();
        listeners.put(name, listener);
        receiver = new NetworkReceiver();
    }

    /**
     * Encrypts content with secretKey, POSTs it, reads the whole reply, and returns it decrypted
     * and trimmed. An IOException is logged and rethrown; any other exception is logged and
     * swallowed, so the result is "" when the failure comes before decryption finishes. Example: a
     * null content throws at content.getBytes, is caught by the generic handler, and "" is
     * returned.
     */
    public static String postRequest(String urlString, String content) throws IOException
    {
        String response = "";
        HttpURLConnection connection = null;
        DataOutputStream output;
        ByteArrayOutputStream bao2 = null;
        InputStream inStream = null;
        try
        {
            Logger.d("HttpManager", "urlString = " + urlString);
            // send request
            byte[] encryptData = CryptoUtils.encrypt(content.getBytes("utf-8"), secretKey.getBytes());
            URL url = new URL(urlString);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(40000);
            // not 'GET', default is 'GET'
            connection.setRequestMethod("POST");
            connection.setInstanceFollowRedirects(true);
            connection.setRequestProperty("contentType", "utf-8");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // The declared length is that of the encrypted bytes, which are exactly what is
            // written.
            connection.setRequestProperty("Content-Length", "" + encryptData.length);
            // Send data
            output = new DataOutputStream(connection.getOutputStream());
            output.write(encryptData);
            output.flush();
            // The request body is flushed and closed before getInputStream, which then reads the
            // server's reply.
            output.close();
            // receive response
            inStream = connection.getInputStream();
            int bytesRead;
            bao2 = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            while ((bytesRead = inStream.read(buffer)) != -1) {
                bao2.write(buffer, 0, bytesRead);
            }
            // An empty reply skips decryption and leaves response as "", which parseResponse
            // treats as no update.
            if (bao2.size() > 0) {
                byte[] decryptData = CryptoUtils.decrypt(bao2.toByteArray(), secretKey.getBytes());
                // Decrypted bytes are decoded with the platform default charset.
                response = new String(decryptData);
            }
        } catch (IOException e)
        {
            Logger.e("queryUpdateDoPost IOException = " + e.toString());
            // Rethrown so queryUpdate can report a network failure as 2 rather than as no update.
            throw e;
        } catch (Exception e)
        {
            e.printStackTrace();
            Logger.e("queryUpdateDoPost Exception = " + e.toString());
        } finally
        {
            if (connection != null)
            {
                connection.disconnect();
            }
            if (bao2 != null) {
                bao2.close();
            }
        }
        return response.trim();
    }

    /**
     * Calls callback.prepare() first, then either marks the package as already downloaded or hands
     * the request to dispatchDownload. The shortcut applies only when the local version equals
     * info.version and either the final or the temporary file exists.
     */
    public final void startDownload(UpdateRequest oInfo)
    {
        UpdateRequest info = oInfo;
        callback.prepare();
        if (info.policy != 2)
        {
            autoDownload = true;
        }
        // Mark as completed when the package files are already present
        if (AppUtils.getLocalVersion(context) == info.version && (info.finalFile(context).exists()
                || info.tempFile(context).exists()))
        {
            // The state is set directly, without notifyState, so listeners are not called on this
            // path.
            downloadState = 1;
        }
        else
        {
            dispatchDownload(info);
        }
    }

    public void download(UpdateRequest request)
    {
        startDownload(request);
    }

    /**
     * Builds the check-for-update request: device and app fields go into tInfo, tInfo is nested
     * under "tInfo", and the serialized header becomes the body of a RequestEnvelope carrying the
     * CO_QUERY_ANDROID_UPDATE command. The imei and device/bom blocks catch all exceptions so they
     * never stop the rest; only a JSONException in the main block makes this return null.
     */
    public String buildQueryContent()
    {
        JSONObject tInfo = new JSONObject();
        JSONObject header = new JSONObject();
        String packageName = context.getPackageName();
        PackageInfo pkgInfo = AppUtils.getPackageInfo(context, packageName);
        try{
            // The value is read from a global setting whose key is the package name plus "_imei",
            // and the field is left out when it is null or empty.
            String imeis = Settings.Global.getString(context.getContentResolver(), context.getPackageName() + "_imei");
            if(TextUtils.isEmpty(imeis) == false) {
                tInfo.put("imei", imeis);
            }
            Logger.i("HttpManager", "getUpdateQueryRequestContent debug imei:" + imeis);
        } catch(Exception e){
            Logger.i("HttpManager", "getUpdateQueryRequestContent debug imei err:" + e);
        }
        try{
            String device = SystemProperties.get(context, "ro.build.tallalix.customer.device", "");
            tInfo.put("device", device);
            Logger.i("HttpManager", "getUpdateQueryRequestContent pad device:" + device);
            // Any exception here, for example when the manifest has no meta-data, skips bom.
            // Device has already been put, so it is kept.
            String bom = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("bom");
            // String.valueOf turns a missing bom into the text "null" instead of leaving the field
            // out.
            tInfo.put("bom", String.valueOf(bom));
            Logger.i("HttpManager", "getUpdateQueryRequestContent pad bom:" + bom);
        } catch(Exception e){
            Logger.i("HttpManager", "getUpdateQueryRequestContent pad err:" + e);
        }
        try
        {
            tInfo.put("hman", Build.MANUFACTURER);
            tInfo.put("htype", Build.MODEL);
            tInfo.put("osVer", Build.VERSION.RELEASE);
            tInfo.put("chId", ChannelUtils.getChannelId(context));
            tInfo.put("appId", ChannelUtils.getAppId(context));
            tInfo.put("apkVer", pkgInfo.versionCode);
            tInfo.put("apkVerName", pkgInfo.versionName);
            tInfo.put("pName", packageName);
            tInfo.put("sdkApiVer", Build.VERSION.SDK_INT);
            tInfo.put("boardPlat", SystemProperties.get(context, "ro.board.platform", ""));
            String osLabel = SystemProperties.get(context, "ro.build.freemeos_label", "");
            String osVersionName = SystemProperties.get(context, "ro.build.version.freemeos", "");
            // The formatted label and the version name are joined with no separator.
            tInfo.put("systemVer", AppUtils.formatLabel(osLabel) + osVersionName);
            tInfo.put("projectId", ProjectIdFormatter.format(SystemProperties.get(context, "ro.build.tyd.custom.hw_version", "")));
            tInfo.put("customId", ChannelUtils.getAppId(context));
            tInfo.put("brandId", SystemProperties.get(context, "ro.product.brand", ""));
            tInfo.put("channel_no", SystemProperties.get(context, "ro.build.freemeos_channel_no", ""));
            tInfo.put("customer_br", SystemProperties.get(context, "ro.build.freemeos_customer_br", ""));
            tInfo.put("customer_no", SystemProperties.get(context, "ro.build.freemeos_customer_no", ""));
            tInfo.put("label", SystemProperties.get(context, "ro.build.freemeos_label", ""));
            // The signature has its own try, so a failure only drops appSign and does not drop
            // tInfo from the header.
            try {
                tInfo.put("appSign", SystemProperties.getAppSignature(context, context.getPackageName()));
            } catch (Exception e) {
                Logger.i("HttpManager", "appSign get err:" + e);
            }
            header.put("tInfo", tInfo);
        } catch (JSONException e)
        {
            e.printStackTrace();
            return null;
        }
        // The header is passed as a string, so the request's "body" is JSON text held inside a
        // JSON string.
        return RequestEnvelope.buildEnvelope(RequestEnvelope.CO_QUERY_ANDROID_UPDATE, header.toString());
    }

    /**
     * Reacts to every connectivity broadcast, not only to lost connections. When the config does
     * not allow auto download and no task has ended yet, it stops the current download or, with no
     * task, reports state 0.
     */
    public class NetworkReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            // The config is read again on each broadcast, through the outer class's context and
            // not the broadcast's.
            DownloadConfig config = ConfigManager.getInstance(UpdateManager.this.context).getConfig();
            Logger.d("HttpManager", "action = " + action);
            if(action.equals(ConnectivityManager.CONNECTIVITY_ACTION)
                    && !config.isAllowAutoDownload() && !downloadDisabled)
            {
                Logger.d("HttpManager", "MyBroadcastReceiver network error, " +
                        "Auto download disabled."
                );
                // Cancelling makes OkDownload call taskEnd with CANCELED, which sets and reports
                // state 0, so the state is only set here when there is no task.
                if(downloadTask != null) {
                    downloadTask.cancel();
                }
                else {
                    downloadState = 0;
                    Logger.i("HttpManager", ">>>>>>>>>>>MyBroadcastReceiver>>>>>>>downloadTask mDownloadSate = "  + downloadState);
                    notifyState(downloadState);
                }
            }
        }
    }

    /**
     * Queries the server for the latest update.
     *
     * @return 0 if an update is available, 1 if none, 2 on an I/O error
     */
    public synchronized int queryUpdate()
    {
        // synchronized makes concurrent queries on this instance run one after another.
        Logger.d("HttpManager", "queryUpdate synchronized" );
        int result;
        // A null content from a JSON failure still reaches postRequest, which returns "", so the
        // query ends with 1.
        String content = buildQueryContent();
        Logger.d("HttpManager", "content=" + content );
        String urlPath = ChannelUtils.getQueryUrl(context);
        String responce = null;
        try
        {
            Logger.d("HttpManager", "queryUpdate request url=" + urlPath + ", content=" + content );
            responce = postRequest(urlPath, content);
            Logger.d("HttpManager", "queryUpdate responce=" + responce );
            UpdateInfo info = parseResponse(responce);
            if(info == null)
            {
                // 1 covers no newer version, a nonzero or missing errorCode, policy 3, malformed
                // JSON and non-I/O failures in postRequest.
                result = 1;
            } else{
                result = 0;
            }
        } catch (IOException e)
        {
            e.printStackTrace();
            // Only an IOException from postRequest leads to 2.
            result = 2;
        }
        return result;
    }

    /**
     * Expects an outer JSON object with "head" and "body", where "body" is itself JSON text. It
     * returns a filled UpdateInfo, also saved through AppUtils, only when errorCode is 0, the
     * policy is not 3 and the server version is above the installed versionCode; every other case
     * gives null.
     */
    public final UpdateInfo parseResponse(String content)
    {
        UpdateInfo info = null;
        if (TextUtils.isEmpty(content))
        {
            return null;
        }
        try
        {
            JSONObject json = new JSONObject(content);
            // The head value is not used; reading it only requires the key, and a missing key
            // throws JSONException and gives null.
            json.getString("head");
            String strBody = json.getString("body");
            JSONObject oBody = new JSONObject(strBody);
            // A missing errorCode counts as failure.
            if(oBody.has("errorCode") && oBody.getInt("errorCode") == 0){
                if(oBody.getInt("policy") == 3) {
                    return null;
                }
                info = new UpdateInfo();
                info.title = oBody.getString("title");
                info.content = oBody.getString("content");
                info.policy = oBody.getInt("policy");
                Logger.i("HttpManager", "auto update proto bef response.policy :" + info.policy);
                // Policy 6 becomes 5 when AppUtils.isUpdateSelf is true and 2 otherwise; if that
                // call throws, the policy stays 6.
                if(info.policy == 6){
                    try {
                        if (AppUtils.isUpdateSelf(context)){
                            info.policy = 5;
                        } else {
                            info.policy = 2;
                        }
                    } catch(Exception e){
                        Logger.e("HttpManager", "auto update proto err:" + e);
                    }
                }
                Logger.i("HttpManager", "auto update proto after response.policy :" + info.policy);
                info.version = oBody.getInt("ver");
                info.fileUrl = oBody.getString("fileUrl");
                info.md5 = oBody.getString("md5");
                info.totalSize = oBody.getLong("totalSize");
                String packageName = context.getPackageName();
                PackageInfo pkgInfo = AppUtils.getPackageInfo(context, packageName);
                // A missing or zero interval becomes 24, so absent gives 24, 0 gives 24, and 12
                // stays 12.
                int timeInteval = oBody.has("timeInterval")  ? oBody.getInt("timeInterval") : 24;
                int serverTimeInterval = timeInteval == 0 ? 24 : timeInteval;
                Logger.d("HttpManager", "timeInterval = " + serverTimeInterval);
                info.timeInterval = serverTimeInterval;
                // Example: installed versionCode 120 with server ver 120 gives null, while server
                // ver 121 is saved and returned.
                if (pkgInfo.versionCode >= info.version)
                {
                    return null;
                }
                else
                {
                    AppUtils.saveUpdateInfo(context, info);
                }
            }
            else
            {
                return null;
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
            return null;
        }
        return info;
    }

    /**
     * Holds the parsed update reply; timeInterval defaults to 24 until parseResponse sets it.
     */
    public static class UpdateInfo
    {
        public int timeInterval = 24;
        public String title;
        public String content;
        public int policy;
        public int version;
        public long totalSize;
        public String fileUrl;
        public String md5;
    }

    /**
     * Every listener is called; a RemoteException from one is logged and the rest are still
     * notified. State 1 resets lastProgress so that the next download's first progress report
     * passes the step check.
     */
    public final void notifyState(final int state)
    {
        for (DownloadListener listenerProxy : listeners.values())
        {
            try
            {
                listenerProxy.onStateChanged(state);
            } catch (RemoteException e)
            {
                Logger.w("HttpManager", "Notify target:" + listenerProxy, e);
            }
        }
        if (state == 1)
        {
            lastProgress = 0;
        }
    }

    /**
     * Clamps progress to total, forwards throttled updates to callback only while autoDownload is
     * set, and passes every call unthrottled to all listeners.
     */
    public final void notifyProgress(int progress, int total)
    {
        if (progress > total)
        {
            progress = total;
        }
        long currentTime = System.currentTimeMillis();
        if(autoDownload) {
            // Throttle callback updates by step size and time
            if ((lastProgress == 0 || progress - lastProgress > total / 200) && currentTime - lastProgressTime > 1500L)
            {
                lastProgressTime = currentTime;
                lastProgress = progress;
                callback.onProgress(progress, total);
            }
        }
        for (DownloadListener listenerProxy : listeners.values())
        {
            try
            {
                listenerProxy.update(progress, total);
            } catch (RemoteException e)
            {
                Logger.w("HttpManager", "Notify target:" + listenerProxy, e);
            }
        }
    }

    /**
     * Calling it again while registered does nothing, which lets both infoReady and the finally in
     * attachListener call it.
     */
    public final void registerReceiver() {
        if (receiverRegistered) {
            return;
        }
        IntentFilter filter= new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(receiver, filter);
        receiverRegistered = true;
    }

    /**
     * Like registerReceiver but also requires a receiver; it runs after every enqueue attempt,
     * even a failed one.
     */
    public final void reregisterReceiver() {
        if(receiver != null && !receiverRegistered) {
            IntentFilter filter= new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(receiver, filter);
            receiverRegistered = true;
        }
    }

    /**
     * The flag is cleared before unregistering so the registering methods can register again
     * later.
     */
    private void releaseReceiver() {
        if (receiverRegistered) {
            receiverRegistered = false;
            context.unregisterReceiver(receiver);
        }
    }

    /**
     * Enqueues the task with a listener that records the total size, saves progress and request
     * data through AppUtils, and turns the end cause into downloadState. The finally block
     * registers the connectivity receiver even if enqueue throws.
     */
    public final void attachListener(DownloadTask taskInfo, final UpdateRequest info)
    {
        try{
            taskInfo.enqueue(new DownloadListener4WithSpeed() {
                @Override
                public void taskStart(@NonNull DownloadTask task) {
                    Logger.i("HttpManager", ">>>>>>>>>>>>>>>>>>downloadTask taskStart");
                }

                // Progress of the whole task
                @Override
                public void progress(@NonNull DownloadTask task, long currentOffset,
                                 @NonNull SpeedCalculator taskStore) {
                    Logger.d("HttpManager", ">>>>>>>>>>>>>>>>>>downloadTask progress:" + currentOffset);
                    // The offset is saved and reported as an int.
                    AppUtils.saveProgress(context, (int)currentOffset);
                    notifyProgress((int) currentOffset, (int)totalBytes);
                }

                @Override
                public void blockEnd(@NonNull DownloadTask task,
                              int blockIndex, BlockInfo blockInfo,
                                 @NonNull SpeedCalculator taskStore) {
                    Logger.i("HttpManager", ">>>>>>>>>>>>>>>>>>downloadTask blockEnd = ");
                }

                // Task info is ready; the total length becomes known here
                @Override
                public void infoReady(@NonNull final DownloadTask task, @NonNull final BreakpointInfo breakpointInfo, boolean fromBreakpoint,
                                 @NonNull final Listener4SpeedAssistExtend.Listener4SpeedModel infoPreparer) {
                    Logger.i("HttpManager", ">>>>>>>>>>>>>>>>>>downloadTask infoReady");
                    // Does nothing if the finally in attachListener has already registered the
                    // receiver.
                    registerReceiver();
                    if (info.policy != 2)
                    {
                        autoDownload = true;
                    }
                    // The total length is only known from this point, and it is saved with the
                    // request so it is kept by AppUtils.
                    totalBytes = breakpointInfo.getTotalLength();
                    info.setTotalSize(totalBytes);
                    AppUtils.saveRequest(context, info);
                }

                @Override
                public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {
                    Logger.i("HttpManager", ">>>>>>>>>>>>>>>>>>downloadTask connectEnd = ");
                }

                @Override
                public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode,
                                 @NonNull Map<String, List<String>> requestHeaderFields) {
                    Logger.i("HttpManager", ">>>>>>>>>>>>>>>>>>downloadTask connectEnd = ");
                }

                @Override
                public void progressBlock(@NonNull DownloadTask task, int blockIndex, long toBeContentLength,
                                 @NonNull SpeedCalculator taskStore) {
                }

                @Override
                public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause,
                                 @Nullable Exception realCause, @NonNull SpeedCalculator taskStore) {
                    Logger.i("HttpManager", ">>>>>>>>>>>>>>>>>>downloadTask taskEnd = " + cause);
                    Logger.i("HttpManager", ">>>>>>>>>>>>>>>>>>downloadTask realCause = " + realCause);
                    // Set for every end cause, including SAME_TASK_BUSY.
                    downloadDisabled = true;
                    // Only COMPLETED, ERROR and CANCELED change the state; other causes keep the
                    // previous state but still report it.
                    if(cause == EndCause.COMPLETED) {
                        Logger.e("HttpManager", ">>>>>>>>>>>>download finished");
                        downloadState = 1;
                        info.setTotalSize(totalBytes);
                        AppUtils.saveProgress(context, (int)totalBytes );
                    } else if(cause == EndCause.ERROR){
                        downloadState = 5;
                    } else if(cause == EndCause.CANCELED) {
                        downloadState = 0;
                    }
                    // SAME_TASK_BUSY means another identical task is already running, so neither
                    // state nor receiver is touched for that task.
                    if(cause != EndCause.SAME_TASK_BUSY) {
                        notifyState(downloadState);
                        releaseReceiver();
                    }
                }
            });
        } finally {
            Logger.e("HttpManager", ">>>>>>>>>>>>download unregisterBroadcast");
            reregisterReceiver();
        }
    }

    /**
     * Reuses or replaces downloadTask by its OkDownload status: RUNNING returns at once, PENDING
     * re-enqueues with a new listener, and anything else cancels it and builds a new task. Any
     * exception, including a null cached UpdateInfo in startNewTask, sets state 0 and notifies
     * listeners.
     */
    public void dispatchDownload(UpdateRequest request) {
        try {
            if(downloadTask != null) {
                StatusUtil.Status status = StatusUtil.getStatus(downloadTask);
                Logger.d("HttpManager", ">>>>>>>>>>>>>>>>>>status = " + status);
                if(status == StatusUtil.Status.RUNNING)
                {
                    Logger.d("HttpManager", ">>>>>>>>>>>>>>>>>> Status.RUNNING");
                    return;
                }
                else if(status == StatusUtil.Status.PENDING)
                {
                    Logger.d("HttpManager", ">>>>>>>>>>>>>>>>>> Status.PENDING");
                    attachListener(downloadTask, request );
                }
                else
                {
                    Logger.d("HttpManager", ">>>>>>>>>>>>>>>>>> Status.COMPLETED or Status.IDLE or Status.UNKNOWN will new task.");
                    // cancel the previous task before starting a new one
                    downloadTask.cancel();
                    startNewTask(request);
                }
            } else {
                startNewTask(request);
            }
        }catch (Exception e) {
            e.printStackTrace();
            Logger.e("HttpManager", ">>>>>>>>>>>>>>>>>>doGetFile downloadTask err = " + e);
            downloadState = 0;
            notifyState(downloadState);
        }
    }

    /**
     * Builds a task that saves the file under the app's download path with the request's file
     * name. Callbacks come at most once per second on the download thread, a completed file is
     * downloaded again, and Wi-Fi is required only when the cached update's policy is 4.
     */
    public final void startNewTask(UpdateRequest info) {
        String path = AppUtils.getDownloadPath(context);
        String apkFilename = info.apkFileName();
        Logger.d("HttpManager", ">>>>>>>>>>>>>>>>>>doGetFile path = " + path);
        Logger.d("HttpManager", ">>>>>>>>>>>>>>>>>>doGetFile url = " + info.url + ">>>>apkFilename = " + info.apkFileName());
        UpdateInfo oldResponse = AppUtils.getCachedUpdateInfo(context);
        Logger.i("HttpManager", ">>>>>>>>>>>>>>>>>>info.policy = " + oldResponse.policy);
        Logger.d("HttpManager", ">>>>>>>>>>>>>>>>>downloadTask init ");
        downloadTask = new DownloadTask.Builder(info.url, new File(path))
                .setFilename(apkFilename)
                .setMinIntervalMillisCallbackProcess(1000)
                .setPassIfAlreadyCompleted(false)
                .setWifiRequired(oldResponse.policy == 4)
                .setAutoCallbackToUIThread(false)
                .build();
        Logger.d("HttpManager", ">>>>>>>>>>>>>>>>>downloadTask will setTag.");
        // The tag is the file name used for this task.
        downloadTask.setTag(apkFilename);
        Logger.d("HttpManager", ">>>>>>>>>>>>>>>>>downloadTask will taskEnqueue.");
        attachListener(downloadTask, info );
    }
}
