package com.garvabex.data_track;

import org.json.JSONObject;

/**
 * Receives an event name with its properties and returns a boolean.
 */
public interface HTTrackEventCallBack {

    /**
     * @param eventName 事件名称
     * @param eventProperties 事件属性
     */
    boolean onTrackEvent(String eventName, JSONObject eventProperties);
}
