package com.eltavo.ringtone.ad

import java.io.Serializable

/**
 * One entry of AdConfigResponse.data: a config key and its value, itself a JSON string.
 */
data class Data(val key: String, val value: String) : Serializable
