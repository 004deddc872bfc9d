/*
 * Abstract paging source that loads VideoRing items by Integer keys; subclasses supply load and
 * getRefreshKey.
 */
package com.eltavo.ringtone.data;

import androidx.paging.PagingSource;

import com.eltavo.ringtone.data.remote.model.VideoRing;

public abstract class VideoRingPagingSource extends PagingSource<Integer, VideoRing> {

}
