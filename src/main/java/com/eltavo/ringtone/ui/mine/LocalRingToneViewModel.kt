/*
 * Loads the device's local tones as ResItemSimple lists and publishes them through LiveData.
 * loadByType maps a request code to a query: 5 and 6 read ringtones, 7 alarms, 8 to 10
 * notifications, and any other code builds a summary of the tones currently set. Each load is
 * launched in viewModelScope, does its cursor and metadata work on Dispatchers.IO, and hands the
 * result over with postValue. Callers start a load with loadByType and observe getRingtone,
 * getAlarm, getNotify or getRingSet for the result. A shared MediaMetadataRetriever is handed out
 * by getMetadataRetriever and released in onCleared.
 */
package com.eltavo.ringtone.ui.mine

import android.app.Application
import android.media.MediaMetadataRetriever
import android.media.RingtoneManager
import android.net.Uri
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixvirex.ringtone.R
import com.eltavo.ringtone.data.remote.model.ResItemSimple
import com.eltavo.ringtone.utils.DeviceIdHelper
import com.eltavo.ringtone.utils.Logger
import com.eltavo.ringtone.utils.RingtoneCache
import com.eltavo.ringtone.utils.brandsetting.RingtoneClient
import com.eltavo.ringtone.utils.getRingtoneContent
import com.eltavo.ringtone.utils.getSmsRingtoneForTallalix
import com.eltavo.ringtone.utils.queryDisplayName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LocalRingToneViewModel(application: Application) : AndroidViewModel(application) {

    private val ringSetData = MutableLiveData<List<ResItemSimple>>()
    private val ringSet: LiveData<List<ResItemSimple>> = ringSetData
    private val ringtoneData = MutableLiveData<List<ResItemSimple>>()
    private val ringtone: LiveData<List<ResItemSimple>> = ringtoneData
    private val alarmData = MutableLiveData<List<ResItemSimple>>()
    private val alarm: LiveData<List<ResItemSimple>> = alarmData
    private val notifyData = MutableLiveData<List<ResItemSimple>>()
    private val notify: LiveData<List<ResItemSimple>> = notifyData
    private val metadataRetriever = MediaMetadataRetriever()
    /**
     * Builds an item with placeholder values for every field not known locally. The last extension
     * is cut from type, so "Bell.ogg" becomes "Bell" and "a.b.ogg" becomes "a.b", while "Bell" or
     * an empty string passes through unchanged.
     */
    private fun createItem(url: String, title: String, type: String, duration: String = "0"): ResItemSimple {
        var ringType = type
        if (ringType.isNotEmpty() && ringType.contains(".")) {
            ringType = ringType.substring(0, ringType.lastIndexOf("."))
        }
        return ResItemSimple(url, "", "", duration, "", "-1", "", "-1", "", ringType, "", title, -1,-1)
    }

    fun loadByType(type: Int) {
        when (type) {
            5, 6 -> getList(
                RingtoneManager.TYPE_RINGTONE,
                type
            )

            7 -> getList(
                RingtoneManager.TYPE_ALARM,
                type
            )

            8, 9, 10 -> getList(
                RingtoneManager.TYPE_NOTIFICATION,
                type
            )

            else -> getLocalInfo()
        }
    }

    fun getList(type: Int, recordType: Int) {

        viewModelScope.launch {
            getLocalList(type, recordType)
        }
    }

    fun getAlarm(): LiveData<List<ResItemSimple>> {
        return alarm
    }

    fun getLocalInfo() {

        viewModelScope.launch {
            getLocalRingSet()
        }
    }

    /**
     * Builds each row's URI by joining the base URI column and the ID column with a slash. Rows
     * found in RingtoneCache are reused as they are; any other row gets its title and duration
     * read here. The finished list is posted to the LiveData that matches recordType.
     */
    suspend fun getLocalList(type: Int, recordType: Int) {
        withContext(Dispatchers.IO) {
            val ringtoneManager =
                RingtoneManager(getApplication<Application>())
            ringtoneManager.setType(type)
            val ringtoneCursor = ringtoneManager.cursor
            val rings: MutableList<ResItemSimple> = mutableListOf()
            // This retriever belongs to this call only and serves every row; it is released after
            // the loop.
            val retriever = MediaMetadataRetriever()
            while (ringtoneCursor.moveToNext()) {
                val uriString =
                    ringtoneCursor.getString(RingtoneManager.URI_COLUMN_INDEX) + "/" + ringtoneCursor.getString(
                        RingtoneManager.ID_COLUMN_INDEX
                    )
                val ringCache = RingtoneCache.cache
                // A cache hit skips the title and metadata lookup, and the continue keeps the row
                // from also being added as a new item.
                if (ringCache.isNotEmpty()) {
                    if (ringCache.get(uriString) != null) {
                        val item = ringCache.get(uriString)
                        if (item != null) {
                            rings.add(item)
                        }
                        continue
                    }
                }
                val ringTitle = ringtoneCursor.getString(RingtoneManager.TITLE_COLUMN_INDEX)
                // "1" remains when the metadata cannot be read or has no duration.
                var duration = "1"
                try {
                    // If the reported duration is 2500 ms, the chain below gives 2500 / 1000 =
                    // "2". A 300 ms duration is first raised to 1000 and gives "1".
                    retriever.setDataSource(getApplication(), Uri.parse(uriString))
                    // duration in whole seconds, at least one
                    duration =
                        retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                            ?.toLongOrNull()
                            ?.coerceAtLeast(1000)
                            ?.div(1000)
                            ?.toString() ?: duration
                } catch (_: Exception) {
                    // unreadable metadata keeps the default duration
                }
                // The title is passed as both title and type, so the type field holds the title
                // without its last extension.
                rings.add(
                    createItem(uriString, ringTitle, ringTitle, duration)
                )
            }
            retriever.release()
           ringtoneCursor.close()

           // Codes 8, 9 and 10 all post to notifyData, so all three share one observed list. An
           // unknown code is only logged, and observers keep their previous value.
           when (recordType) {

               5, 6 -> {
                   ringtoneData.postValue(rings)
               }

               7 -> {alarmData.postValue(rings)}

               8 -> {notifyData.postValue(rings)}

               9 -> {notifyData.postValue(rings)}

               10 -> {notifyData.postValue(rings)}
               else -> {
                   Logger.log("TAG","getLocalList传入了未知的recordType")
               }
           }

        }
    }

    fun getNotify(): LiveData<List<ResItemSimple>> {
        return notify
    }

    fun getRingtone(): LiveData<List<ResItemSimple>> {
        return ringtone
    }

    /**
     * Assembles one summary list in display order: the first-card or only ringtone, an optional
     * second-card ringtone, two SMS tones on supported devices, then the alarm and the
     * notification tone. Each entry's recordType is one of the codes that loadByType accepts.
     */
    suspend fun getLocalRingSet() {
        withContext(Dispatchers.IO) {
            val ringCache = mutableListOf<ResItemSimple>()
            // Each row is read as [uri, name]. Row 0 is the ringtone, 1 the alarm and 2 the
            // notification tone.
            val ringtone = getRingtoneContent(getApplication())
            // The generic card label is kept unless a second-card ringtone with a non-empty
            // display name is found. In that case the first entry is relabelled as card one.
            var oneCardTitle = getApplication<Application>().getString(R.string.card_ringtone)
            var twoItem: ResItemSimple? = null
            val ringtoneClient = RingtoneClient.instance
            if (ringtoneClient.isAvailable()) {
                // 64: ringtone type of the second SIM card
                val rUri = ringtoneClient.getRingtoneUri(getApplication(), 64)
                if (rUri != null) {
                    val twoName = queryDisplayName(rUri, getApplication())
                    if (!TextUtils.isEmpty(twoName)) {
                        twoItem = createItem(
                            rUri.toString(),
                            getApplication<Application>().getString(R.string.card_two_ringtone),
                            twoName
                        ).apply {
                            recordType = 6
                        }
                        oneCardTitle =
                            getApplication<Application>().getString(R.string.card_one_ringtone)
                    }
                }
            }
            ringCache += createItem(
                ringtone[0][0],
                oneCardTitle,
                ringtone[0][1]
            ).apply { recordType = 5 }
            if (twoItem != null) {
                ringCache += twoItem
            }

            // SMS entries are added only when the client is available and both device checks pass.
            // Rows 0 and 1 are the first- and second-card SMS tones, tagged 9 and 10.
            if (ringtoneClient.isAvailable() && DeviceIdHelper.isTallalixOsAndroid11() && DeviceIdHelper.isTallalixRingtoneSupported()) {
                var smsRingtone = getSmsRingtoneForTallalix(getApplication())
                ringCache += createItem(
                    smsRingtone[0][0],
                    getApplication<Application>().getString(R.string.sms_card_one_ringtone),
                    smsRingtone[0][1]
                ).apply { recordType = 9 }
                ringCache += createItem(
                    smsRingtone[1][0],
                    getApplication<Application>().getString(R.string.sms_card_two_ringtone),
                    smsRingtone[1][1]
                ).apply { recordType = 10 }

            }

            ringCache += createItem(
                ringtone[1][0],
                getApplication<Application>().getString(R.string.alarm_tone),
                ringtone[1][1]
            ).apply { recordType = 7 }

            ringCache += createItem(
                ringtone[2][0],
                getApplication<Application>().getString(R.string.notify_tone),
                ringtone[2][1]
            ).apply { recordType = 8 }

            // postValue lets this IO-thread result reach observers on the main thread.
            ringSetData.postValue(ringCache)
        }
    }

    fun getRingSet(): LiveData<List<ResItemSimple>> {
        return ringSet
    }

    /**
     * The retriever is released in onCleared, so callers must not use it after the ViewModel is
     * cleared.
     */
    fun getMetadataRetriever(): MediaMetadataRetriever {
        return metadataRetriever
    }

    /**
     * Frees the shared retriever; the per-call retrievers in getLocalList are released on their
     * own.
     */
    override fun onCleared() {
        super.onCleared()
        metadataRetriever.release()
    }

}
