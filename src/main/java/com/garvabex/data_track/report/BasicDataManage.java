/*
 * Keeps one process-wide map of the fields sent with every event: environment, product, platform,
 * OS, model, app version, session, device and user. initBasicInfo and the setters fill it;
 * buildBasicData returns a copy stamped with the next sequence number. Every method locks the
 * instance, so threads see a consistent map.
 */
package com.garvabex.data_track.report;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** The "basic" part of every event: product, app, device, session and user. */
public class BasicDataManage {
    private static BasicDataManage instance;
    private final Map<String, Object> basic = new HashMap<>();
    /**
     * Made once per instance, so the session id stays the same until the process ends.
     */
    private final String sessionId = UUID.randomUUID().toString();
    private int eventSeq;

    public static synchronized BasicDataManage getInstance() {
        if (instance == null) {
            instance = new BasicDataManage();
        }
        return instance;
    }

    public synchronized void initBasicInfo(Context context, String serviceVersion, String productName) {
        basic.put("env", "production");
        basic.put("product", productName);
        basic.put("stack", "android");
        basic.put("serviceVersion", serviceVersion);
        basic.put("sessionId", sessionId);
        basic.put("os", "Android");
        basic.put("osVersion", Build.VERSION.RELEASE);
        basic.put("model", Build.MODEL);
        // Calling initBasicInfo after setUserId resets the user to 0.
        basic.put("userId", 0);
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            basic.put("appVersion", info.versionName);
        } catch (Exception e) {
            basic.put("appVersion", "");
        }
    }

    public synchronized void initDeviceId(Context context) {
        // Until this runs, the map has no deviceId key.
        basic.put("deviceId", Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public synchronized void setUserId(int userId) {
        basic.put("userId", userId);
    }

    public synchronized void setGPSLocation(String latitude, String longitude) {
        basic.put("latitude", latitude);
        basic.put("longitude", longitude);
    }

    public synchronized Map<String, Object> buildBasicData() {
        Map<String, Object> map = new HashMap<>(basic);
        // The counter goes 1, 2, 3 across calls and wraps to a negative number after
        // Integer.MAX_VALUE.
        map.put("eventSeq", ++eventSeq);
        return map;
    }
}
