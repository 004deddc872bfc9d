package com.eltavo.ringtone.data.entry

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * A tab of the audio (module 1) or video (module 2) tab list, as the server sends it. Fragments
 * receive it as a Serializable argument.
 */
@Entity(tableName = "tab_table")
data class TabItem(
    val desc: String = "",
    val detimg: String = "",
    @PrimaryKey
    val id: String = "",
    val intro: String = "",
    val name: String = "",
    val simg: String = "",
    val targetid: String = "",
    val type: String = "",
    var module: Int = 0
) : Serializable
