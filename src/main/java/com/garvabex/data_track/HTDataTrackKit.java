/*
 * Provides one process-wide entry point for event tracking: `initDataTrack` sets up the database,
 * an `HTDataReportManage` queue, basic device and product info, and activity lifecycle listeners,
 * then starts reporting and the Sensors Data SDK. Most public methods forward to the report
 * manager, `BasicDataManage` or `UserDataManage`, so those objects must exist first.
 * `HTConfigOptions` is shared state: its collection flag, debug mode and URLs are applied both to
 * the local pipeline and to the Sensors Data configuration.
 */
package com.garvabex.data_track;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.garvabex.data_track.aspect.HTActivityLifecycleCallbacks;
import com.garvabex.data_track.config.AutoTrackEventType;
import com.garvabex.data_track.db.DBHelper;
import com.garvabex.data_track.net.HttpsUtils;
import com.garvabex.data_track.report.BasicDataManage;
import com.garvabex.data_track.report.UserDataManage;
import com.garvabex.data_track.util.JSONUtils;
import com.sensorsdata.analytics.android.sdk.AppStateManager;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据上报管理类
 */
public class HTDataTrackKit implements IDataTrackKit {
    /**
     * Volatile, so the double-checked locking in `getInstance` never hands another thread a
     * reference to a partly built object.
     */
    private static volatile HTDataTrackKit trackKit;
    private final String SERVICE_VERSION = "1.0";
    private Context context;
    private HTConfigOptions configOptions;
    /**
     * Set to true only at the end of a successful `initDataTrack`. Later init calls return early
     * on it, while the other methods just log a hint when it is false and carry on.
     */
    private boolean isInit = false;//是否初始化
    private HTDataReportManage reportManage;
    private BasicDataManage basicDataManage;
    private SSLSocketFactory mSSLSocketFactory;


    private HTDataTrackKit() {

    }

    public static HTDataTrackKit getInstance() {

        // The first unsynchronized check skips locking once the instance exists. The second check
        // inside the lock stops two racing threads from each creating an instance.
        if (trackKit == null) {
            synchronized (HTDataTrackKit.class) {
                if (trackKit == null) {
                    trackKit = new HTDataTrackKit();
                }
            }
        }
        return trackKit;
    }

    /**
     * 初始化并启动服务
     */
    public void initDataTrack(Context context, String productName) {
        // Passing null options makes the full overload build a default `HTConfigOptions`.
        initDataTrack(context, productName, null);
    }

    public void initDataTrack(Context context, String productName, HTConfigOptions configOptions) {
        //验证数据
        if (TextUtils.isEmpty(productName)) {
            // An empty or null product name is rejected before any state changes, so a failed call
            // leaves the kit uninitialized.
            throw new NullPointerException("productName 不可为空");
        }
        // A repeated call keeps the first context, options and product name. The new arguments are
        // ignored.
        if (isInit) {
            TrackLog.i("已经初始化");
            return;
        }
        // Holds the application context, not the caller's, so a passed Activity is not kept alive
        // by this singleton.
        this.context = context.getApplicationContext();
        if (configOptions == null) {
            this.configOptions = new HTConfigOptions();
        } else {
            this.configOptions = configOptions;
        }

        DBHelper.getInstance().initDB(context);

        reportManage = new HTDataReportManage(this.context);
        // The collection flag reaches the report manager before `startTrack` runs, so reporting
        // starts in the right state.
        reportManage.setDataCollectEnable(this.configOptions.isDataCollectEnable());
        basicDataManage = BasicDataManage.getInstance();

        //基础数据组装
        basicDataManage.initBasicInfo(this.context, SERVICE_VERSION, productName);
        //开启数据采集时初始化deviceId
        if (this.configOptions.isDataCollectEnable()) {
            // The device id is only set up when collection is allowed. `enableDataCollect` sets it
            // up later if collection is switched on after init.
            basicDataManage.initDeviceId(context);
        }
        //监听页面生命周期
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // The cast requires the application context to be an `Application`. Both callbacks are
            // registered on it so page and app-state changes are seen for every Activity.
            Application application = (Application) context.getApplicationContext();
            application.registerActivityLifecycleCallbacks(new HTActivityLifecycleCallbacks(this, context));
            application.registerActivityLifecycleCallbacks(AppStateManager.getInstance());
        }
        //是否初始化
        isInit = true;


        startTrack();

        //初始化并开启神策后台的上报
        initSensors(this.configOptions);

    }

    /**
     * 初始化并开启神策后台的上报
     */
    private void initSensors(HTConfigOptions configOptions) {
        String saServerUrl = configOptions.getSAServerUrl();
        SAConfigOptions options = new SAConfigOptions(saServerUrl);
        options.setNetworkTypePolicy(configOptions.getNetworkTypePolicy()).enableLog(configOptions.isDebugMode());
        // Mirrors a disabled local collection flag in the Sensors options, so neither pipeline
        // collects until `enableDataCollect` is called.
        if (!configOptions.isDataCollectEnable()) {
            options.disableDataCollect();
        }
        SensorsDataAPI.startWithConfigOptions(getContext(), options);

    }


    public Context getContext() {
        return context;
    }

    /**
     * Creates default options on demand, so this works before init. Those defaults are then kept
     * when `initDataTrack` is later called without options.
     */
    public HTConfigOptions getConfigOptions() {
        if (configOptions == null) {
            configOptions = new HTConfigOptions();
        }
        return configOptions;
    }


    @Override
    public void setDebugMode(boolean debugMode) {
        // Needs `configOptions` to be set by init or `getConfigOptions`. The flag is also pushed
        // to the running Sensors instance.
        configOptions.setDebugMode(debugMode);
        SensorsDataAPI.sharedInstance().enableLog(debugMode);
    }

    /**
     * 设置渠道
     *
     * @param channel
     */
    @Override
    public void setAppChannel(String channel) {
        if (!isInit) {
            TrackLog.i("请调用initDataTrack方法初始化");
        }
    }

    /**
     * 设置服务url地址
     *
     * @param serverUrl
     */
    @Override
    public void setServerUrl(String serverUrl) {
        if (!isInit) {
            TrackLog.i("请调用initDataTrack方法初始化");
        }
        // Only updates the stored options. Unlike `setSAServerUrl`, nothing is forwarded to
        // Sensors Data.
        configOptions.setServerUrl(serverUrl);
    }

    public void setSAServerUrl(String serverUrl) {
        if (!isInit) {
            TrackLog.i("请调用initDataTrack方法初始化");
        }
        configOptions.setSAServerUrl(serverUrl);
        SensorsDataAPI.sharedInstance().setServerUrl(serverUrl);
    }

    @Override
    public void setUserId(int userId) {
        if (!isInit) {
            TrackLog.i("请调用initDataTrack方法初始化");
        }
        // The user id goes into the shared basic info, which `BasicDataManage` keeps for use
        // alongside later events.
        basicDataManage.setUserId(userId);

    }

    /**
     * Turns collection on in the options, Sensors Data, device id and report manager, in that
     * order. All of these need a completed init.
     */
    public void enableDataCollect() {
        configOptions.enableDataCollect();
        SensorsDataAPI.sharedInstance().enableDataCollect();
        basicDataManage.initDeviceId(context);
        reportManage.setDataCollectEnable(true);
    }

    /**
     * 设置地理位置
     *
     * @param latitude
     * @param longitude
     */
    @Override
    public void setGPSLocation(String latitude, String longitude) {
        if (!isInit) {
            TrackLog.i("请调用initDataTrack方法初始化");
        }
        basicDataManage.setGPSLocation(latitude, longitude);

    }

    public SSLSocketFactory getSSLSocketFactory() {
        // Built lazily with null arguments to `HttpsUtils`. If building throws, the field stays
        // null, null is returned, and the next call tries again.
        if (mSSLSocketFactory == null) {
            try {
                mSSLSocketFactory = HttpsUtils.getSslSocketFactory(null, null, null).sSLSocketFactory;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mSSLSocketFactory;
    }

    public void setSSLSocketFactory(SSLSocketFactory sslSocketFactory) {
        // A caller-supplied factory replaces the lazy default, and `getSSLSocketFactory` returns
        // it as is from then on.
        mSSLSocketFactory = sslSocketFactory;
    }

    /**
     * 设置公共属性
     *
     * @param map
     */
    @Override
    public void setPublicProperties(Map<String, Object> map) {
        // The map, object and `JSONObject` overloads all converge on one `UserDataManage` call,
        // differing only in how the value becomes JSON.
        UserDataManage.getInstance().setPublicProperties(JSONUtils.mapToJson(map));
    }

    public void setPublicProperties(Object object) {
        if (!isInit) {
            TrackLog.i("请调用initDataTrack方法初始化");
        }
        UserDataManage.getInstance().setPublicProperties(JSONUtils.objectToJson(object));
    }

    public void setPublicProperties(JSONObject object) {
        UserDataManage.getInstance().setPublicProperties(object);
    }

    /**
     * 事件上报
     *
     * @param eventName
     */
    @Override
    public void trackEvent(String eventName) {
        if (!isInit) {
            TrackLog.i("请调用initDataTrack方法初始化");
        }
        // Event type `TRACK` with `false` takes the non-immediate path. Each `trackEventNow`
        // variant makes the same call with `true`.
        reportManage.trackEvent(EventType.TRACK, false, eventName, null);
    }

    /**
     * 事件立即上报
     *
     * @param eventName
     */
    @Override
    public void trackEventNow(String eventName) {
        if (!isInit) {
            TrackLog.i("请调用initDataTrack方法初始化");
        }
        reportManage.trackEvent(EventType.TRACK, true, eventName, null);

    }


    /**
     * 事件带属性上报
     *
     * @param eventName
     * @param map
     */
    @Override
    public void trackEvent(String eventName, Map<String, Object> map) {
        if (!isInit) {
            TrackLog.i("请调用initDataTrack方法初始化");
        }
        reportManage.trackEvent(EventType.TRACK, false, eventName, JSONUtils.mapToJson(map));
    }

    /**
     * 事件带属性立即上报
     *
     * @param eventName
     * @param map
     */
    @Override
    public void trackEventNow(String eventName, Map<String, Object> map) {
        if (!isInit) {
            TrackLog.i("请调用initDataTrack方法初始化");
        }
        reportManage.trackEvent(EventType.TRACK, true, eventName, JSONUtils.mapToJson(map));
    }

    public void trackEvent(String eventName, Object object) {
        if (!isInit) {
            TrackLog.i("请调用initDataTrack方法初始化");
        }
        reportManage.trackEvent(EventType.TRACK, false, eventName, JSONUtils.objectToJson(object));
    }

    public void trackEventNow(String eventName, Object object) {
        if (!isInit) {
            TrackLog.i("请调用initDataTrack方法初始化");
        }
        reportManage.trackEvent(EventType.TRACK, true, eventName, JSONUtils.objectToJson(object));
    }

    public void trackEvent(String eventName, JSONObject propertiesJson) {
        if (!isInit) {
            TrackLog.i("请调用initDataTrack方法初始化");
        }
        reportManage.trackEvent(EventType.TRACK, false, eventName, propertiesJson);
    }

    public void trackPVEvent(String pageName) {
        if (!isInit) {
            TrackLog.i("请调用initDataTrack方法初始化");
        }
        // An empty page name is dropped silently, with no event and no log.
        if (TextUtils.isEmpty(pageName)) {
            return;
        }
        JSONObject propertiesJson = new JSONObject();
        try {
            propertiesJson.put("browseName", pageName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Page views are sent as `TRACK_BROWSE` with the fixed name `sdk_page_view`, pass `true`
        // like the `Now` variants, and carry `{"browseName": pageName}`.
        reportManage.trackEvent(EventType.TRACK_BROWSE, true, "sdk_page_view", propertiesJson);
    }

    public void trackEventNow(String eventName, JSONObject propertiesJson) {
        if (!isInit) {
            TrackLog.i("请调用initDataTrack方法初始化");
        }
        reportManage.trackEvent(EventType.TRACK, true, eventName, propertiesJson);
    }


    /**
     * 主动触发
     */
    @Override
    public void startTrack() {
        if (!isInit) {
            TrackLog.i("请调用initDataTrack方法初始化");
        }
        // Runs the report manager's own start logic. `initDataTrack` also calls this, so apps need
        // not call it after init.
        reportManage.startTrack();
    }

    public boolean isAutoTrackEventType(AutoTrackEventType eventType) {
        if (eventType == null) {
            return false;
        }
        return (configOptions.getAutoTrackEventType() | eventType.eventValue) != configOptions
                .getAutoTrackEventType();
    }

    /**
     * 事件数量
     */
    public int getCount() {
        if (!isInit) {
            TrackLog.i("请调用initDataTrack方法初始化");
        }
        // The event count comes straight from the report manager.
        return reportManage.getCount();
    }


    public void stopTrack() {
        if (!isInit) {
            TrackLog.i("请调用initDataTrack方法初始化");
        }
        // Stops the report manager's reporting. Calling `startTrack` runs its start logic again.
        reportManage.stopTrack();
    }


    public void flush() {
        if (!isInit) {
            TrackLog.i("请调用initDataTrack方法初始化");
        }

    }

    public void deleteAll() {
        if (!isInit) {
            TrackLog.i("请调用initDataTrack方法初始化");
        }
    }
}
