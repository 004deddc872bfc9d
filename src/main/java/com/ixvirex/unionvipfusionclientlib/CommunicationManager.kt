/*
 * Keeps the client side of a bound VIP service: one VipData holder of LiveData per registered
 * package, a broadcast receiver, and a binder connection that is rebuilt with growing delays.
 * Cached values are read through ProviderUtil on an IO coroutine and posted. Live values are asked
 * for through request over the LoginInfoCallback binder, and the replies come back through the
 * notify methods into postLoginInfoData and postMealExpireData, which update the LiveData and the
 * matching VipListener objects. Calls made while the binder is not alive are queued in
 * pendingRequests and replayed from onServiceConnected, while checkForLinkToDeath schedules the
 * rebinds. init must run first to set appContext, and initVip must run for a package before its
 * getters and notify methods use it, since several of them dereference its entry with !! and throw
 * if it is missing.
 */
package com.ixvirex.unionvipfusionclientlib

import aidl.LoginInfoCallback
import android.annotation.SuppressLint
import android.app.Application
import android.app.KeyguardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.Build
import android.os.IBinder
import androidx.lifecycle.LiveData
import com.ixvirex.unionvipfusionclientlib.data.LoginInfo
import com.ixvirex.unionvipfusionclientlib.data.LoginInfoParser
import com.ixvirex.unionvipfusionclientlib.data.LoginRequest
import com.ixvirex.unionvipfusionclientlib.data.LoginRequestSerializer
import com.ixvirex.unionvipfusionclientlib.data.MealExpire
import com.ixvirex.unionvipfusionclientlib.data.MealExpireParser
import com.ixvirex.unionvipfusionclientlib.data.UnionVipState
import com.ixvirex.unionvipfusionclientlib.data.VipData
import com.ixvirex.unionvipfusionclientlib.data.postRemoteData
import com.ixvirex.unionvipfusionclientlib.receiver.ServiceReceiver
import com.ixvirex.unionvipfusionclientlib.util.CryptoUtils
import com.ixvirex.unionvipfusionclientlib.util.DeviceInfoUtil
import com.ixvirex.unionvipfusionclientlib.util.ProviderUtil
import com.ixvirex.unionvipfusionclientlib.util.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

/**
 * appContext is taken from Application.applicationContext in init, so the Context this object
 * holds lives as long as the process.
 */
@SuppressLint("StaticFieldLeak")
internal object CommunicationManager {

    /**
     * Broadcast action that makes the receiver call request again for every registered package.
     */
    private const val ACTION_VIP_UPDATED = "ACTION_VIP_SERVICE_START"

    /**
     * Broadcast action that makes the receiver re-check support through supportChanged.
     */
    private const val ACTION_ENABLE_UPDATED = "ACTION_VIP_FUNCTION_ENABLE"

    /**
     * Binder proxy to the remote service; null before the first connection and after a disconnect
     * or binder death.
     */
    private var service: LoginInfoCallback? = null

    internal lateinit var appContext: Context

    /**
     * True from the bindService call until onServiceConnected runs or bindService returns false;
     * checkForLinkToDeath does not start another bind while it is set.
     */
    var bindingFlag = false

    /**
     * Latest connection handed to bindService; bind unbinds it before it replaces it.
     */
    private var serviceConnection: ServiceConnection? = null

    /**
     * Count of rebind attempts since the last connection or unlock, used as the index into
     * retryDelays.
     */
    private var presentCount = 0

    internal val supportState = UnionVipState()

    private val coroutineScope = MainScope()

    // vipPkg to VipData
    private val vipEntries = mutableMapOf<String, VipData>()

    /**
     * Rebinds are skipped while this is false; it is read from KeyguardManager in
     * initVipDataWithRequest and set back to true on ACTION_USER_PRESENT.
     */
    private var keyguardUnlocked = true

    private val serviceReceiver: ServiceReceiver = object : ServiceReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Utils.logVerbose("ServiceReceiver,onReceive action=${intent.action}")
            when (intent.action) {
                ACTION_VIP_UPDATED -> {
                    // Each call passes no listener, so when the binder is alive it only registers
                    // a missing callback wrapper, and otherwise it only starts a rebind.
                    for (vipPkg in vipEntries.keys) {
                        request(vipPkg)
                    }
                }
                ACTION_ENABLE_UPDATED -> {
                    supportChanged()
                }
                Intent.ACTION_PACKAGE_ADDED,
                Intent.ACTION_PACKAGE_CHANGED,
                Intent.ACTION_PACKAGE_REMOVED -> {
                    val data = intent.data
                    val packageName = data?.schemeSpecificPart
                    Utils.logVerbose("ServiceReceiver,onReceive packageName=$packageName")
                    // A change to either of these two packages can change the result of
                    // supportHmsAndVip, so support is checked again.
                    if (packageName == "com.tallalix.secureguard" || packageName == "com.huawei.hwid") {
                        supportChanged()
                    }
                }
                // Unlocking resets the backoff to the first delay and tries to rebind, with the
                // host app's own package as the key.
                Intent.ACTION_USER_PRESENT -> {
                    keyguardUnlocked = true
                    presentCount = 0
                    checkForLinkToDeath(context.packageName)
                }
            }
        }
    }

    internal var lastReceiveTime = -1L

    /**
     * Waits in seconds before each rebind attempt, indexed by presentCount and clamped to the last
     * entry: attempts 0 to 2 wait 0s, attempt 3 waits 10s, and attempt 11 and every later one
     * waits 960s.
     */
    private val retryDelays = listOf(
        0L,
        0L,
        0L,
        10L,
        20L,
        30L,
        30L,
        60L,
        120L,
        240L,
        480L,
        960L
    )

    /**
     * Each entry holds package, type and listener; a null type is stored as "", so a replayed
     * listener receives "" where a direct call would pass null.
     */
    private var pendingRequests = mutableListOf<Triple<String, String, (LoginInfoCallback?, String, String?) -> Unit>>()

    /**
     * Time a rebind check was last let through, read by isRecentlyChecked.
     */
    private var lastUpdateTime = -1L

    /**
     * At most one ChangeListenerWrapper per package is registered with the service; the map is
     * cleared on disconnect or binder death so the next request registers the wrapper again.
     */
    private val requestCallbacks = mutableMapOf<String, ChangeListenerWrapper>()

    /**
     * A copy-on-write list lets IO coroutines iterate the listeners while other threads add or
     * remove them.
     */
    val listeners: MutableList<VipListener> = CopyOnWriteArrayList()

    private val receiveVipCallbacks = mutableListOf<(Int) -> Unit>()

    /**
     * Time of the latest bind attempt that checkForLinkToDeath started.
     */
    internal var lastCheckTime = -1L

    /**
     * Emits one BindResult per connection event; checkForLinkToDeath takes only the first one, and
     * since awaitClose does nothing, the binding stays in place after the flow is cancelled and
     * its callbacks keep changing shared state.
     */
    private fun bind(context: Context, vipPkg: String): Flow<BindResult> {
        Utils.logVerbose("bind111 linkToDeath  bind 1111")
        return callbackFlow {
            val connection = object : ServiceConnection {
                override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
                    // Clearing bindingFlag and presentCount here lets a later death start a new
                    // bind with the first, zero-second delay.
                    service = LoginInfoCallback.Stub.asInterface(binder)
                    bindingFlag = false
                    presentCount = 0
                    // The death callback runs on a binder thread, so the cleanup and the rebind
                    // are moved to the main scope, where pendingRequests and requestCallbacks are
                    // also changed.
                    binder?.linkToDeath({
                        coroutineScope.launch {
                            service = null
                            requestCallbacks.clear()
                            checkForLinkToDeath(vipPkg)
                        }
                    }, 0)
                    // replay the requests made while the service was not connected
                    val requests = pendingRequests
                    // A fresh list is swapped in before the replay, so a request queued again
                    // during the replay goes into the new list and not into the one being
                    // iterated.
                    pendingRequests = mutableListOf()
                    requests.forEach { (pkg, type, listener) ->
                        request(pkg, type, listener)
                    }
                    trySend(BindResult(true))
                }

                override fun onServiceDisconnected(name: ComponentName?) {
                    service = null
                    requestCallbacks.clear()
                    trySend(BindResult(false))
                }
            }
            // Unbinding a connection that was never bound throws, and that exception is ignored.
            serviceConnection?.let { old ->
                try {
                    context.unbindService(old)
                } catch (e: Exception) {
                    // the previous connection was not bound
                }
            }
            serviceConnection = connection
            bindingFlag = true
            val intent = Intent("com.tallalix.secureguard.VIP_SERVICE").setPackage("com.tallalix.secureguard")
            // When bindService returns false no connection callback will follow, so failure is
            // reported at once and bindingFlag is cleared.
            if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                bindingFlag = false
                trySend(BindResult(false))
            }
            awaitClose { }
        }
    }

    /**
     * The check and the update of lastUpdateTime happen inside one lock, so of two calls made
     * within 3 seconds only the first can go on to bind.
     */
    private fun checkForLinkToDeath(vipPkg: String) {
        coroutineScope.launch(Dispatchers.IO) {
            val proceed = synchronized(this@CommunicationManager) {
                // Skips when the binder is alive, a bind is in progress, the screen is locked, or
                // a check passed less than 3 seconds ago.
                if (service?.asBinder()?.isBinderAlive == true || bindingFlag || !keyguardUnlocked || isRecentlyChecked()) {
                    false
                } else {
                    lastUpdateTime = System.currentTimeMillis()
                    true
                }
            }
            if (!proceed) {
                return@launch
            }
            // wait longer after each failed attempt
            delay(retryDelays[presentCount.coerceAtMost(retryDelays.size - 1)] * 1000L)
            presentCount++
            lastCheckTime = System.currentTimeMillis()
            val result = bind(appContext, vipPkg).first()
            Utils.logVerbose("checkForLinkToDeath: result=$result")
        }
    }

    /**
     * Returns null when initVip was not called for the package; otherwise it fills an empty
     * LiveData from the provider before returning it.
     */
    fun getLoginInfo(vipPkg: String): LiveData<LoginInfo>? {
        val loginInfo = vipEntries[vipPkg]
        if (loginInfo == null) {
            Utils.logVerbose("查看是否调用了initVip方法")
            return null
        }
        getLoginInfoBean(vipPkg)
        return loginInfo.loginInfoLiveData
    }

    fun getMealExpire(vipPkg: String): LiveData<MealExpire>? {
        val mealExpireInfo = vipEntries[vipPkg]
        if (mealExpireInfo == null) {
            Utils.logError("查看是否调用了initVip方法")
            return null
        }
        getMealExpireInfoValue(vipPkg)
        Utils.logVerbose(
            ">>>>>>getMealExpireInfo>>>${mealExpireInfo.mealExpireLiveData.value}" +
                "》》$vipPkg"
        )
        return mealExpireInfo.mealExpireLiveData
    }

    /**
     * The server time request is asynchronous, so the returned value is the one stored by an
     * earlier reply.
     */
    fun getServerTime(): Long {
        requestSdkServerTime()
        return supportState.serverTime
    }

    fun isSupportHmsAndVip(): Boolean {
        Utils.logVerbose("getSupportHmsAndVip: " + supportState.vipActive + ", this=" + javaClass.hashCode())
        return supportState.vipActive
    }

    fun getSupportLiveData(): LiveData<Boolean> {
        return supportState.vipStatusData
    }

    /**
     * Must run before any method that reads appContext, since it is lateinit and throws if read
     * before it is set.
     */
    fun init(context: Application) {
        appContext = context.applicationContext
        Utils.setLogPrefix(appContext.packageName)
        Utils.setLogPrefix(appContext.packageName)
    }

    /**
     * Runs on an IO coroutine. For both the expiry data and the login data, a missing or empty
     * cached value leads to a service request when isRequest is true; otherwise any non-null
     * cached value, even an empty one, is parsed and posted.
     */
    internal fun initDataFromSp(
        vipPkg: String,
        mealExpireInfo: VipData,
        isRequest: Boolean
    ) {
        if (!supportState.vipActive) {
            Utils.logError("initDataFromSp: hms 或 安全不支持，请确认后在尝试绑定服务")
            return
        }
        val context = appContext
        val vipInfoValue = ProviderUtil.getVipInfo(
            context,
            vipPkg
        )
        Utils.logVerbose("initVip>>>>>>mealExpire>>vipPkg:$vipPkg")
        // Set when a parsed cached value has an empty open id, which triggers
        // requestLocalHuaweiOpenId at the end.
        var isRequestLocalHuaweiOpenId = false
        if ((vipInfoValue == null || vipInfoValue.isEmpty()) && isRequest) {
            requestMealExpireInfo(vipPkg)
        } else if (vipInfoValue != null) {
            val mealExpire = MealExpireParser.parseMealExpire(vipInfoValue)
            Utils.logVerbose("initVip>>>>>>mealExpire>>>$mealExpire》》》$vipPkg")
            postMealExpireData(
                vipPkg,
                mealExpire,
                mealExpireInfo
            )
            if (mealExpire.openId.isEmpty()) {
                isRequestLocalHuaweiOpenId = true
            }
        }

        val loginInfoJson = ProviderUtil.getLoginInfo(
            context
        )
        if ((loginInfoJson == null || loginInfoJson.isEmpty()) && isRequest) {
            requestLoginInfoNoCache(vipPkg)
        } else if (loginInfoJson != null) {
            val loginInfo = LoginInfoParser.parse(loginInfoJson)
            Utils.logVerbose("initVip>>>>>>loginInfo>>>$loginInfo")
            postLoginInfoData(
                vipPkg,
                loginInfo,
                mealExpireInfo
            )
            if (loginInfo.openID.isEmpty()) {
                isRequestLocalHuaweiOpenId = true
            }
        }

        // The entry stored under the key "all" is decrypted and, when that gives a result, posted
        // to openIdLiveData.
        val vipInfo = ProviderUtil.getVipInfo(context, "all")
        val info = vipInfo?.let { CryptoUtils.decrypt(it) }
        Utils.logVerbose("initVip>>>>>>mealExpire>>>$info》》》$vipPkg")
        if (info != null) {
            postRemoteData(
                mealExpireInfo.openIdLiveData,
                info,
                vipPkg
            )
        }

        if (isRequestLocalHuaweiOpenId) {
            requestLocalHuaweiOpenId(vipPkg)
        }
    }

    /**
     * Returns the LiveData value, or when that is null, parses the provider's login info and posts
     * it; the parsed value is returned at once, before the asynchronous post lands.
     */
    fun getLoginInfoBean(vipPkg: String): LoginInfo? {
        var value = vipEntries[vipPkg]!!.loginInfoLiveData.value
        if (value == null) {
            val loginInfoJson = ProviderUtil.getLoginInfo(appContext)
            if (loginInfoJson != null) {
                val loginInfo = LoginInfoParser.parse(loginInfoJson)
                value = loginInfo
                Utils.logVerbose("getLoginInfoBean>>>>>>loginInfo>>>$loginInfo》》》$vipPkg")
                postRemoteData(
                    vipEntries[vipPkg]!!.loginInfoLiveData,
                    loginInfo,
                    vipPkg
                )
            }
        }
        return value
    }

    /**
     * Each call creates a new VipData and replaces any earlier entry, so observers of the old
     * LiveData get no further updates; it also reloads supportState.openId from a stored device
     * record, falling back to "".
     */
    fun initVip(vipPkg: String) {
        val mealExpireInfo = VipData()
        val decodeRecords: String? = DeviceInfoUtil.decodeRecord(appContext, DeviceInfoUtil.getRecordKey())
        supportState.openId = decodeRecords ?: ""
        vipEntries.put(vipPkg, mealExpireInfo)
    }

    fun initVipData(vipPkg: String) {
        initVipDataWithRequest(vipPkg, true)
    }

    /**
     * Loads data on IO, then registers the receiver for three filters. It unregisters first, so
     * calling this for several packages leaves one registration per filter and not duplicates.
     */
    fun initVipDataWithRequest(vipPkg: String, isRequest: Boolean) {
        val mealExpireInfo = vipEntries[vipPkg]
        if (mealExpireInfo == null) {
            Utils.logVerbose("查看是否调用了initVip方法")
            return
        }
        coroutineScope.launch(Dispatchers.IO) {
            initDataFromSp(vipPkg, vipEntries[vipPkg]!!, isRequest)
        }
        Utils.logVerbose("initVipData registerReceiver====$vipPkg")
        try {
            appContext.unregisterReceiver(serviceReceiver)
        } catch (e: Exception) {
            // the receiver was not registered yet
        }
        // The keyguard state is read once here; after that, only ACTION_USER_PRESENT changes
        // keyguardUnlocked.
        val keyguardManager = appContext.getSystemService("keyguard") as KeyguardManager
        keyguardUnlocked = !keyguardManager.isKeyguardLocked
        val intentFilter = IntentFilter().apply {
            addAction(ACTION_VIP_UPDATED)
            addAction(ACTION_ENABLE_UPDATED)
        }
        // The host app sends these two actions, so from Android 13 the receiver must be exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            appContext.registerReceiver(serviceReceiver, intentFilter, Context.RECEIVER_EXPORTED)
        } else {
            appContext.registerReceiver(
                serviceReceiver,
                intentFilter
            )
        }
        // Package broadcasts carry a package: URI, so the filter must declare the "package" scheme
        // to match them.
        val intentFilter1 = IntentFilter().apply {
            addAction(Intent.ACTION_PACKAGE_ADDED)
            addAction(Intent.ACTION_PACKAGE_CHANGED)
            addAction(Intent.ACTION_PACKAGE_REMOVED)
            addDataScheme("package")
            priority = Int.MAX_VALUE
        }
        appContext.registerReceiver(
            serviceReceiver,
            intentFilter1
        )
        val intentFilter2 = IntentFilter().apply {
            addAction(Intent.ACTION_USER_PRESENT)
        }
        intentFilter1.priority = Int.MAX_VALUE
        appContext.registerReceiver(
            serviceReceiver,
            intentFilter2
        )
    }

    /**
     * Same pattern as getLoginInfoBean, for expiry data read from the provider under the package
     * key.
     */
    fun getMealExpireInfoValue(vipPkg: String): MealExpire? {
        var mealExpireInfo = vipEntries[vipPkg]
        var value = mealExpireInfo!!.mealExpireLiveData.value
        if (value == null) {
            val vipInfoValue = ProviderUtil.getVipInfo(
                appContext,
                vipPkg
            )
            Utils.logVerbose("getMealExpireInfoValue>>>>>>mealExpire>>vipPkg:$vipPkg")
            if (vipInfoValue != null) {
                val mealExpire = MealExpireParser.parseMealExpire(vipInfoValue)
                Utils.logVerbose("getMealExpireInfoValue>>>>>>mealExpire>>>$mealExpire》》》$vipPkg")
                value = mealExpire
                postRemoteData(
                    vipEntries[vipPkg]!!.mealExpireLiveData,
                    mealExpire,
                    vipPkg
                )
            }
        }
        return value
    }

    /**
     * Uses the absolute difference, so a clock set back also counts as recent; with lastUpdateTime
     * at -1 the gap is large and the result is false.
     */
    private fun isRecentlyChecked(): Boolean {
        val now = System.currentTimeMillis()
        return kotlin.math.abs(now - lastUpdateTime) <= 3000
    }

    /**
     * The serialized request goes to the service through the type argument, under the default
     * package, which is the host app's own.
     */
    fun login(loginRequest: LoginRequest) {
        Utils.logVerbose("login: loginRequest=${loginRequest}")
        val serialize = LoginRequestSerializer.serialize(loginRequest)
        Utils.logVerbose("login: data=${serialize}")
        coroutineScope.launch {
            request(type = serialize) { service, vipPkg, data ->
                service?.login(vipPkg, data)
            }
        }
    }

    fun notifyAllMealExpire(vipPkg: String, vip: String) {
        Utils.logVerbose("notifyAllMealExpire: vipPkg=${vipPkg}, vip=${vip}")
        val mealExpireInfo = vipEntries[vipPkg]
        if (mealExpireInfo != null) {
            Utils.logVerbose("notifyAllMealExpire: vip=${vip}")
            postRemoteData(mealExpireInfo.openIdLiveData, vip, vipPkg)
        }
    }

    /**
     * Posts the flag, and when it is true asks the service for fresh expiry data.
     */
    fun notifyGivingTryOutInfo(vipPkg: String, result: Boolean) {
        Utils.logVerbose("notifyGivingTryOutInfo: vipPkg=${vipPkg}, result=${result} ")
        vipEntries[vipPkg]!!.givingTryOut.postValue(result)
        if (result) {
            Utils.logVerbose("notifyGivingTryOutInfo 11requestMealExpireInfo")
            requestMealExpireInfo(vipPkg)
        }
    }

    /**
     * Iterates a snapshot of the entries. An entry is skipped when the new id is null and neither
     * cached id exists, or when both cached ids equal it, with a missing id counting as "";
     * otherwise both values are re-requested. For example, new id "a", expiry id "a" and a null
     * login id gives "" != "a", so both are refreshed.
     */
    fun notifyLocalHuaweiOpenId(localHuaweiOpenId: String?) {
        Utils.logVerbose("notifyLocalHuaweiOpenId localHuaweiOpenId=${localHuaweiOpenId}")
        vipEntries.toList().forEach { entry ->
            val vipPkg = entry.first
            val vipData = entry.second
            val mealExpireInfo = vipData.mealExpireLiveData.value
            Utils.logVerbose("notifyLocalHuaweiOpenId mealExpire=${mealExpireInfo}")
            val loginInfo = vipData.loginInfoLiveData.value
            Utils.logVerbose("notifyLocalHuaweiOpenId loginInfo=${loginInfo}")
            if (localHuaweiOpenId == null &&
                (mealExpireInfo?.openId == null && loginInfo?.openID == null)
            ) {
                return@forEach
            }
            val meOpendId = mealExpireInfo?.openId ?: ""
            if (meOpendId == localHuaweiOpenId &&
                (loginInfo?.openID ?: "") == localHuaweiOpenId
            ) {
                return@forEach
            } else {
                requestMealExpireInfo(vipPkg)
                requestLoginInfoNoCache(vipPkg)
                // Moves on to the next entry, so every package whose cached ids differ from the
                // local id is refreshed in this call.
                return@forEach
            }
        }
    }

    /**
     * A null value is posted as an empty LoginInfo. Expiry handling runs only when
     * isNotifyMealExpire is set: a blank open id requests fresh data and posts an empty
     * MealExpire, and a non-blank one requests only when it differs from the cached expiry id.
     */
    fun notifyLoginInfoBean(vipPkg: String, json: LoginInfo?) {
        val loginInfo = json.toString()
        val vipDatas = vipEntries
        Utils.logVerbose("notifyLoginInfoBean: vipPkg=${vipPkg}, loginInfo=${loginInfo} ${vipDatas[vipPkg]}")
        postLoginInfoData(
            vipPkg,
            json ?: LoginInfo(),
            vipDatas[vipPkg]
        )
        if (json == null) {
            return
        }
        Utils.logVerbose("notifyLoginInfoBean: vipPkg=${vipPkg}, isNotifyMealExpire=${json.isNotifyMealExpire}")
        if (!json.isNotifyMealExpire) {
            return
        }
        val openID = json.openID
        if (openID.isNullOrBlank()) {
            val mealExpireValue = MealExpire(openId = "")
            requestMealExpireInfo(vipPkg)
            notifyMealExpire(vipPkg, mealExpireValue)
        } else {
            val openID1 = json.openID
            val mealExpireInfo = vipDatas[vipPkg]
            val mealExpire = mealExpireInfo?.mealExpireLiveData?.value
            val openId = mealExpire?.openId
            if (openID1 != openId) {
                Utils.logVerbose("notifyLoginInfoBean 11requestMealExpireInfo=$vipPkg")
                requestMealExpireInfo(vipPkg)
            }
        }
    }

    fun notifyMealExpire(vipPkg: String, mealExpireInfo: MealExpire) {
        Utils.logVerbose("notifyMealExpire: vipPkg=${vipPkg}, mealExpireInfo=${mealExpireInfo} ${vipEntries[vipPkg].toString()}")
        postMealExpireData(vipPkg, mealExpireInfo)
    }

    /**
     * Callbacks run on the main thread with the mask truncated to Int, so only its low 32 bits
     * reach them.
     */
    fun notifyReceiveVip(mask: Long) {
        coroutineScope.launch(Dispatchers.Main) {
            receiveVipCallbacks.forEach { callback ->
                callback.invoke(mask.toInt())
            }
        }
    }

    /**
     * The LiveData is updated only when an entry exists, but listeners for the package are called
     * on IO either way.
     */
    private fun postLoginInfoData(vipPkg: String, loginInfo: LoginInfo, mealExpireInfo: VipData?) {
        Utils.logVerbose("postLoginInfoData loginInfo=${loginInfo}")
        if (mealExpireInfo != null) {
            postRemoteData(
                mealExpireInfo.loginInfoLiveData,
                loginInfo,
                vipPkg
            )
        }
        coroutineScope.launch(Dispatchers.IO) {
            listeners.filter { it.vipPkg == vipPkg }.forEach { it.onLoginInfo(loginInfo) }
        }
    }

    /**
     * The default entry is looked up when the method is called, so callers that already hold the
     * VipData can pass it directly.
     */
    private fun postMealExpireData(
        vipPkg: String,
        mealExpire: MealExpire,
        mealExpireInfo: VipData? = vipEntries[vipPkg]
    ) {
        Utils.logVerbose("postMealExpireData mealExpire=${mealExpire}")
        if (mealExpireInfo != null) {
            postRemoteData(
                mealExpireInfo.mealExpireLiveData,
                mealExpire,
                vipPkg
            )
        }
        coroutineScope.launch(Dispatchers.IO) {
            listeners.filter { it.vipPkg == vipPkg }.forEach { it.onMealExpire(mealExpire) }
        }
    }

    /**
     * A new listener gets the current expiry and login values replayed on IO, when the package has
     * an entry and those values are set.
     */
    fun registerListener(listener: VipListener) {
        listeners.add(listener)
        Utils.logVerbose("registerListener vipPkg=${listener.vipPkg} ")
        val mealExpireInfo = vipEntries[listener.vipPkg]
        if (mealExpireInfo != null) {
            coroutineScope.launch(Dispatchers.IO) {
                mealExpireInfo.mealExpireLiveData.value?.let { listener.onMealExpire(it) }
                mealExpireInfo.loginInfoLiveData.value?.let { listener.onLoginInfo(it) }
            }
        }
    }

    /**
     * With a live binder, the callback wrapper is registered once per package and the listener
     * runs at once on the caller's thread. Otherwise the listener is queued on the main scope and
     * a rebind is scheduled; with no listener only the rebind happens.
     */
    fun request(
        vipPkg: String = appContext.packageName,
        type: String? = null,
        listener: ((LoginInfoCallback?, String, String?) -> Unit)? = null
    ) {
        if (!supportState.vipActive) {
            Utils.logError("request: hms 或 安全不支持，请确认后在尝试绑定服务")
        }
        val isBinderAlive = service?.asBinder()?.isBinderAlive ?: false
        Utils.logVerbose("request: bindService isBinderAlive=$isBinderAlive, mIService=$service")
        if (service != null && isBinderAlive) {
            val map = requestCallbacks
            Utils.logVerbose("request: service is alive  =  $vipPkg,  ${map[vipPkg]}")
            if (map[vipPkg] == null) {
                map[vipPkg] = ChangeListenerWrapper(vipPkg, this@CommunicationManager)
                service?.registerCallback(vipPkg, VipDefaults.ONE, map[vipPkg])
            }
            listener?.invoke(service, vipPkg, type)
        } else {
            coroutineScope.launch {
                if (listener != null) {
                    pendingRequests.add(Triple(vipPkg, type ?: "", listener))
                }
                checkForLinkToDeath(vipPkg)
            }
        }
    }

    /**
     * The request is routed under the default package but asks about vipPkg; the callback is
     * stored only when the service call runs, and notifyReceiveVip runs it later.
     */
    private fun requestIsReceiveVip(vipPkg: String, callback: (Int) -> Unit) {
        request(listener = { service, _, _ ->
            receiveVipCallbacks.add(callback)
            service?.requestIsReceiveVip(vipPkg)
        })
    }

    /**
     * Like the other request helpers, this hops to the main scope first, so a queued listener is
     * added on the same thread that replays the queue.
     */
    internal fun requestLocalHuaweiOpenId(vipPkg: String) {
        coroutineScope.launch {
            request(vipPkg) { service, pkg, _ ->
                service?.requestLocalHuaweiOpenId(pkg)
            }
        }
    }

    private fun requestLoginInfoNoCache(vipPkg: String) {
        coroutineScope.launch {
            request(vipPkg) { service, pkg, _ ->
                service?.requestLoginInfoNoCache(pkg)
            }
        }
    }

    private fun requestMealExpireInfo(vipPkg: String) {
        Utils.logVerbose("requestMealExpireInfo $vipPkg")
        coroutineScope.launch {
            request(vipPkg) { service, pkg, _ ->
                service?.requestMealExpireInfo(pkg)
            }
        }
    }

    private fun requestSdkServerTime() {
        coroutineScope.launch(Dispatchers.IO) {
            request { service, pkg, _ ->
                service?.requestSdkServerTime(pkg)
            }
        }
    }

    /**
     * Updates both the plain flag and the LiveData; when support is lost, every package's data is
     * cleared.
     */
    private fun supportChanged() {
        coroutineScope.launch(Dispatchers.IO) {
            val isSupport = supportHmsAndVip()
            supportState.vipActive = isSupport
            supportState.vipStatusData.postValue(isSupport)
            if (!isSupport) {
                resetVipData()
            }
        }
    }

    /**
     * All four checks must pass and are evaluated left to right, stopping at the first one that
     * fails.
     */
    private suspend fun supportHmsAndVip(retryCount: Int = 0): Boolean {
        val context1 = appContext
        val supportHmsAndVip = Utils.isTallalixOs(context1) &&
            Utils.hasSecureGuardService(context1) &&
            ProviderUtil.isSignatureSupport(context1) &&
            ProviderUtil.isVipFunctionEnabled(context1)
        Utils.logVerbose("supportHmsAndVip: supportHmsAndVip=$supportHmsAndVip")
        return supportHmsAndVip
    }

    fun unregisterListener(listener: VipListener) {
        listeners.remove(listener)
    }

    /**
     * Iterates a copy of the map. Each value is replaced with an empty one only where it holds a
     * non-empty id, so holders that are already empty are not notified again; the open id LiveData
     * receives JSONObject().toString(), which is "{}".
     */
    private fun resetVipData() {
        val copyVipEntires = vipEntries.toMap()
        Utils.logVerbose("action copy=$copyVipEntires")
        copyVipEntires.forEach { entry ->
            val key = entry.key
            val vipData = entry.value
            val mealExpireValue = vipData.mealExpireLiveData.value
            Utils.logVerbose("action mealExpire=$mealExpireValue")
            val openId = mealExpireValue?.openId
            if (!openId.isNullOrEmpty()) {
                postMealExpireData(key, MealExpire(), vipData)
            }
            val loginInfoValue = vipData.loginInfoLiveData.value
            Utils.logVerbose("action loginInfo=$loginInfoValue")
            val openId2 = loginInfoValue?.openID
            if (!openId2.isNullOrEmpty()) {
                postLoginInfoData(key, LoginInfo(), vipData)
            }
            val openId3 = vipData.openIdLiveData.value
            if (!openId3.isNullOrEmpty()) {
                val mealExpire = JSONObject().toString()
                postRemoteData(
                    vipData.openIdLiveData,
                    mealExpire,
                    appContext.packageName
                )
            }
        }
    }
}
