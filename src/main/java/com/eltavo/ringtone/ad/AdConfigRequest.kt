/*
 * Mutable, serializable request holding identifier strings, optional tags and a list of keys;
 * everything except tags defaults to empty.
 */
package com.eltavo.ringtone.ad

import java.io.Serializable

class AdConfigRequest : Serializable {
    var tags: Tags? = null
    var deviceId: String = ""
    var imei: String = ""
    var imsi: String = ""
    var keys: List<String> = listOf()
}
