/*
 * Names the four automatically collected event kinds, maps the fixed event name strings to them,
 * and tells whether a name is one of those four; each constant carries a single distinct bit, so
 * several kinds can be OR-ed into one int.
 */
package com.garvabex.data_track.config;

import android.text.TextUtils;

public enum AutoTrackEventType {

    /**
     * App 启动或者从后台进入前台
     */
    APP_START(1 << 0),
    /**
     * App 从前台进入后台
     */
    APP_END(1 << 1),
    /**
     * App 中控件的点击
     */
    APP_CLICK(1 << 2),
    /**
     * App 中页面的浏览
     */
    APP_BROWSE(1 << 3);
    /**
     * Values are 1, 2, 4 and 8, so a mask of 5 means APP_START plus APP_CLICK.
     */
    public final int eventValue;

    AutoTrackEventType(int eventValue) {
        this.eventValue = eventValue;
    }

    /**
     * 根据传入的事件名称,返回对应的 AutoTrackEventType
     *
     * @param eventName 事件名称
     * @return AutoTrackEventType
     */
    static AutoTrackEventType autoTrackEventTypeFromEventName(String eventName) {
        // Null or empty names give null here rather than reaching the switch, which would throw on
        // a null string.
        if (TextUtils.isEmpty(eventName)) {
            return null;
        }
        switch (eventName) {
            case "$AppStart":
                return APP_START;
            case "$AppEnd":
                return APP_END;
            case "$AppClick":
                return APP_CLICK;
            case "$AppViewScreen":
                return APP_BROWSE;
            default:
                return null;
        }
    }

    /**
     * 判断该事件是否是自动采集的事件
     *
     * @param eventName 事件名称
     * @return true: 是自动采集的事件
     * <p>
     * false：不是自动采集的事件
     */
    static boolean isAutoTrackType(String eventName) {
        if (TextUtils.isEmpty(eventName)) {
            return false;
        }

        switch (eventName) {
            case "$AppStart":
            case "$AppEnd":
            case "$AppClick":
            case "$AppViewScreen":
                return true;
            default:
                return false;
        }
    }

    int getEventValue() {
        return eventValue;
    }
}
