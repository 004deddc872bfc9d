package com.eltavo.ringtone.ui.audio

/** The list view models' page counter (page index from 0). */
typealias PageController = IntCounter
