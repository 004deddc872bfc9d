package com.eltavo.ringtone.data.entry

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A search keyword. content is the key, so searching the same word again only renews its time.
 */
@Entity(tableName = "search_history_table")
data class HistoryItem(
    @PrimaryKey
    val content: String,
    val time: Long = System.currentTimeMillis()
)
