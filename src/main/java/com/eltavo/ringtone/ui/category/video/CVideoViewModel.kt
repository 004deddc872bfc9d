/*
 * Exposes the repository's tab flow for the category video screen.
 */
package com.eltavo.ringtone.ui.category.video

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.eltavo.ringtone.data.entry.TabItem
import kotlinx.coroutines.flow.Flow
import app.repository.RingRepository

class CVideoViewModel(
    private val repository: RingRepository,
    application: Application
) : AndroidViewModel(application){


    /**
     * The flow is passed through unchanged; collection happens in the fragment.
     */
    val tabsFlow : Flow<List<TabItem>> =  repository.observeModule2Tabs()

}
