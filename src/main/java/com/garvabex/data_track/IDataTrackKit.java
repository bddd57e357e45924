package com.garvabex.data_track;

import java.util.Map;

/**
 * 对外提供的接口
 *
 */
public interface IDataTrackKit {

    /**
     * 设置调试模式
     */
    void setDebugMode(boolean level);

    /**
     * 设置渠道
     *
     * @param channel
     */
    void setAppChannel(String channel);

    /**
     * 设置服务url地址
     */
    void setServerUrl(String serverUrl);

    /**
     * 设置userId
     *
     * @param userId
     */
    void setUserId(int userId);

    /**
     * 设置地址
     */
    void setGPSLocation(String longitude, String latitude);


    /**
     * 设置公共属性
     *
     * @param map
     */
    void setPublicProperties(Map<String, Object> map);


    /**
     * 事件上报
     *
     * @param eventName
     */
    void trackEvent(String eventName);

    /**
     * 事件立即上报
     *
     * @param eventName
     */
    void trackEventNow(String eventName);

    /**
     * 事件带属性上报
     *
     * @param eventName
     * @param map
     */
    void trackEvent(String eventName, Map<String, Object> map);

    /**
     * 事件带属性立即上报
     *
     * @param eventName
     * @param map
     */
    void trackEventNow(String eventName, Map<String, Object> map);

    /**
     * 主动触发
     */
    void startTrack();


    /**
     * Pairs with startTrack. The kit forwards both calls to the same report manager, so stopping
     * applies to whatever startTrack started.
     */
    void stopTrack();


    void flush();

    void deleteAll();


}
