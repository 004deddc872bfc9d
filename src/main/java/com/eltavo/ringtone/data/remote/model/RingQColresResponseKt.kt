@file:JvmName("RingQColresResponseKt")

package com.eltavo.ringtone.data.remote.model

import com.eltavo.ringtone.data.entry.AudioDownload
import com.eltavo.ringtone.data.entry.AudioListen

// 将 API 返回的 ResItemSimple 转换为应用内部的 AudioListen
fun ResItemSimple.convertToAudioListen(): AudioListen {
    // A null imgurl becomes an empty string here, so AudioListen never holds a null image URL.
    // Other fields are copied unchanged.
    return AudioListen(
        audiourl = this.audiourl,
        aword = this.aword,
        charge = this.charge,
        duration = this.duration,
        id = this.id,
        imgurl = this.imgurl ?: "",
        listencount = this.listencount,
        mp3sz = this.mp3sz,
        singer = this.singer,
        title = this.title,
        drawableRes = this.drawableRes
    )
}

// 将应用内部的 AudioListen 转换回 API 所需的 ResItemSimple
fun AudioListen.convertToResItemSimple(): ResItemSimple {
    // imgurl is passed back as is. A null that became empty earlier stays empty, so a round trip
    // does not restore null.
    return ResItemSimple(
        audiourl = this.audiourl,
        aword = this.aword,
        charge = this.charge,
        duration = this.duration,
        id = this.id,
        imgurl = this.imgurl,
        listencount = this.listencount,
        mp3sz = this.mp3sz,
        singer = this.singer,
        title = this.title,
        drawableRes = this.drawableRes
    )
}

// 将 AudioDownload 转换为 ResItemSimple
fun AudioDownload.convertToResItemSimple(): ResItemSimple {
    // Field-for-field copy with no defaults. Every value comes straight from the download record.
    return ResItemSimple(
        audiourl = this.audiourl,
        aword = this.aword,
        charge = this.charge,
        duration = this.duration,
        id = this.id,
        imgurl = this.imgurl,
        listencount = this.listencount,
        mp3sz = this.mp3sz,
        singer = this.singer,
        title = this.title,
        drawableRes = this.drawableRes
    )
}
