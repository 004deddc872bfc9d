/*
 * Contract for an analytics backend: init and release against a Context, set a user id, record
 * events with attribute maps, record counted events, and mark page start and end by view id.
 */
package com.obtezo.sdk.analytics;

import android.content.Context;

import java.util.Map;

/**
 * 统计接口
 * 
 */
public interface AnalyticsTracker {
    public void init(Context context);

    public void release(Context context);

    public void setUserId(String userId);
    
    /**
     *打点时间
     */
    public void onEvent(String eid, Map<String, String> map);
    /**
     *打点计数器
     */
    public void onEventWithCount(String eid,Map<String, String> map,int num);
    /**
     *页面开始位置
     */
    public void onPageStart(String viewId);
    /**
     *页面结束位置
     */
    public void onPageEnd(String viewId);
    
    
}
