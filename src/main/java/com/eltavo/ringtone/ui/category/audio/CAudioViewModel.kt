/*
 * Passes the repository's tab stream through to the category audio screen without transforming it.
 */
package com.eltavo.ringtone.ui.category.audio

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.repository.RingRepository
import com.eltavo.ringtone.data.entry.TabItem
import kotlinx.coroutines.flow.Flow

class CAudioViewModel(
    private val repository: RingRepository,
    application: Application
) : AndroidViewModel(application){

    val tabs: Flow<List<TabItem>> = repository.observeModule1Tabs()
}
