package com.eltavo.ringtone.ui.audio

data class IdName(
    val id: String?,
    val name: String?
) {
    /**
     * Replaces the generated text, so it starts with "Data(" rather than "IdName(".
     */
    override fun toString(): String {
        return "Data(id=$id, name=$name)"
    }
}

/** A tab's id and name, as the audio list fragments hand it to their view model. */
typealias AudioTabConfig = IdName
