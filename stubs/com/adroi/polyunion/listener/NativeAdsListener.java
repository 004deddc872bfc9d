// Stand-in for the ADroi "polyunion" ad SDK (served by no registry): native (feed) ads listener.
package com.adroi.polyunion.listener;

import com.adroi.polyunion.view.NativeAdsResponse;
import java.util.List;

public interface NativeAdsListener {
    void onAdReady(List<NativeAdsResponse> list);

    void onAdFailed(String s);
}
