/*
 * Room entity for ring_user_table, keyed by account, that also serves as the Gson user payload;
 * assigning isLogin first passes the value to FastLoginManager.
 */
package com.eltavo.ringtone.data.entry

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import com.eltavo.ringtone.clsy.FastLoginManager

@Entity(tableName = "ring_user_table")
data class UserInfo(
    @PrimaryKey
    @SerializedName("account")
    val account: String,
    @SerializedName("avatar")
    val avatar: String,
    @SerializedName("createTime")
    val createTime: String,
    @SerializedName("id")
    val id: Int,
    @SerializedName("loginToken")
    val loginToken: String,
    @ColumnInfo(name = "phone")
    @SerializedName("phone")
    var phone: String,
    @SerializedName("uname")
    val uname: String,
    @SerializedName("updateTime")
    val updateTime: String
) {
    /**
     * Declared outside the constructor, so copy, equals and hashCode ignore it and copies start
     * false.
     */
    var isLogin: Boolean = false
        set(value) {
            FastLoginManager.setLoggedIn(value)
            field = value
        }
}
