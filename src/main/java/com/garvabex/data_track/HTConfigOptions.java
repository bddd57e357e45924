package com.garvabex.data_track;

import com.garvabex.data_track.util.NetworkUtils;

/**
 * Settings of the tracking SDK. The report server is a setting: the system property
 * "school.server" (by default the replacement server on this machine) + "report".
 */
public class HTConfigOptions {
    private String serverUrl = System.getProperty("school.server", "http://localhost:8090/") + "report";
    private String saServerUrl = "";
    private String uploadProcess = "";
    private int networkTypePolicy = NetworkUtils.TYPE_3G | NetworkUtils.TYPE_4G | NetworkUtils.TYPE_5G | NetworkUtils.TYPE_WIFI;
    private long reportInterval = 0;
    private boolean dataCollectEnable = true;
    private boolean debugMode;
    private int autoTrackEventType;

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getSAServerUrl() {
        return saServerUrl;
    }

    public void setSAServerUrl(String saServerUrl) {
        this.saServerUrl = saServerUrl;
    }

    /** The process that uploads; empty: the app's main process. */
    public String getUploadProcess() {
        return uploadProcess;
    }

    public int getNetworkTypePolicy() {
        return networkTypePolicy;
    }

    /** The least time between two uploads, in ms. */
    public long getReportInterval() {
        return reportInterval;
    }

    public boolean isDataCollectEnable() {
        return dataCollectEnable;
    }

    public void enableDataCollect() {
        dataCollectEnable = true;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public int getAutoTrackEventType() {
        return autoTrackEventType;
    }

    public HTConfigOptions setAutoTrackEventType(int autoTrackEventType) {
        this.autoTrackEventType = autoTrackEventType;
        return this;
    }
}
