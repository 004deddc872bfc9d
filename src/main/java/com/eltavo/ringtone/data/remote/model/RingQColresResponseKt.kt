/*
 * Converts between the remote ResItemSimple and VideoRing models and the local AudioListen,
 * AudioDownload, VideoListen and VideoDownload records by copying fields of the same name.
 * AudioListen and VideoListen convert in both directions, while the download records are converted
 * only toward the remote shape here. The functions are stateless extensions, and JvmName fixes the
 * class name Java callers use.
 */
@file:JvmName("RingQColresResponseKt")

package com.eltavo.ringtone.data.remote.model

import com.eltavo.ringtone.data.entry.AudioDownload
import com.eltavo.ringtone.data.entry.AudioListen
import com.eltavo.ringtone.data.entry.VideoDownload
import com.eltavo.ringtone.data.entry.VideoListen

// 将 API 返回的 ResItemSimple 转换为应用内部的 AudioListen
fun ResItemSimple.convertToAudioListen(): AudioListen {
    // A null imgurl from the remote model becomes an empty string; this is the one null fallback
    // among these mappings, and the other ten fields pass through unchanged.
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
    // All eleven fields are copied back as they are, so an imgurl emptied on the way in stays
    // empty rather than returning to null.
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
    // This is the same eleven-field copy, with values taken straight from the download record.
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

// 将 VideoRing 转换为观看记录 VideoListen
fun VideoRing.convertToVideoListen(): VideoListen {
    // Twelve fields are copied one-to-one; because the arguments are named, their order does not
    // matter.
    return VideoListen(
        url = this.url, charge = this.charge, duration = this.duration, height = this.height,
        id = this.id, nm = this.nm, price = this.price, pvurl = this.pvurl, seton = this.seton,
        size = this.size, tp = this.tp, width = this.width
    )
}

// 将观看记录 VideoListen 转换回 VideoRing
fun VideoListen.convertToVideoRing(): VideoRing {
    return VideoRing(
        charge = this.charge, duration = this.duration, height = this.height, id = this.id,
        nm = this.nm, price = this.price, pvurl = this.pvurl, seton = this.seton, size = this.size,
        tp = this.tp, url = this.url, width = this.width
    )
}

// 将下载记录 VideoDownload 转换回 VideoRing
fun VideoDownload.convertToVideoRing(): VideoRing {
    // This is the same twelve-field mapping as from VideoListen, reading from the download record.
    return VideoRing(
        charge = this.charge, duration = this.duration, height = this.height, id = this.id,
        nm = this.nm, price = this.price, pvurl = this.pvurl, seton = this.seton, size = this.size,
        tp = this.tp, url = this.url, width = this.width
    )
}
