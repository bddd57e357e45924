/*
 * Collects tracked events, stores each one in the local database, and uploads them in batches to
 * the configured server from a background polling loop. trackEvent builds a JSON object with a
 * "basic" section and a "data" section, then saveData stores it and calls startTrack. startTrack
 * schedules a delayed message on a dedicated HandlerThread, and each message calls sendData, which
 * pulls a batch into reportList and posts it with OkHttp. The OkHttp callback either deletes the
 * batch from the database or writes it back. state, reportList, lastSuccessTime and emptyNum are
 * shared by caller threads, the worker thread and OkHttp callback threads. TRACK events are also
 * flattened and sent to Sensors Analytics.
 */
package com.garvabex.data_track;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.garvabex.data_track.bean.TackDataRequest;
import com.garvabex.data_track.data.DataDispatcher;
import com.garvabex.data_track.db.DBHelper;

import com.garvabex.data_track.report.BasicDataManage;
import com.garvabex.data_track.report.UserDataManage;
import com.garvabex.data_track.util.AppInfoUtils;
import com.garvabex.data_track.util.Base64Coder;
import com.garvabex.data_track.util.JSONUtils;
import com.garvabex.data_track.util.NetworkUtils;
import com.garvabex.data_track.util.PreferencesHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.ConnectionPool;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HTDataReportManage {

    private Context context;
    private OkHttpClient mOkHttpClient;

    //当前状态 1轮询上传 ，2 停止上传
    private int state;
    private Worker worker;
    /**
     * START_TRACK and STOP_TRACK are the two values of state; runMessage schedules only while
     * state is START_TRACK.
     */
    private final int START_TRACK = 1;
    private final int STOP_TRACK = 2;
    /**
     * Message code for a poll tick on the worker handler.
     */
    private final int TRACK_EVENT = 11;
    private HTDataReportListener listener;
    private boolean isDataCollectEnable;
    private DataDispatcher dataDispatcher;
    /**
     * The batch currently being uploaded. While it is non-empty, sendData does not fetch another
     * batch.
     */
    private List<TackDataRequest> reportList;
    //上次成功发送时间
    private long lastSuccessTime;
    //轮询对象为空的次数
    private int emptyNum = 0;

    HTDataReportManage(Context context) {
        this.context = context;
        // Polling stays off until the first saved event calls startTrack.
        state = STOP_TRACK;
        isDataCollectEnable = true;
        dataDispatcher = new DataDispatcher();
        reportList = new ArrayList<>();
        worker = new Worker();
        initHttp();
        // The database is reset only in the configured upload process, the same process that
        // canRequestHttp allows to send.
        if (AppInfoUtils.isMainProcess(context, HTDataTrackKit.getInstance().getConfigOptions().getUploadProcess())) {
            DBHelper.getInstance().reset();
        }
    }

    private void initHttp() {
        // Connect, read and write timeouts are 8 seconds each, and up to 3 idle connections are
        // kept for 1 minute. With retries off, a failed connection goes straight to onFailure and
        // then uploadError.
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(8L, TimeUnit.SECONDS)
                .readTimeout(8L, TimeUnit.SECONDS)
                .writeTimeout(8L, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool(3,1L, TimeUnit.MINUTES))
                .retryOnConnectionFailure(false)
                .build();
    }

    public void setHTDataReportListener(HTDataReportListener listener) {
        this.listener = listener;
    }

    /**
     * 设置是否允许收集数据
     */
    public void setDataCollectEnable(boolean dataCollectEnable) {
        // When false, trackEvent drops new events before building them. Events already stored are
        // still uploaded.
        isDataCollectEnable = dataCollectEnable;
    }

    /**
     * 事件上报实际执行方法
     *
     * @param eventType  类型(埋点事件同时上报神策,其余正常上报)
     * @param isTrackNow 是否立即保存事件并请求
     * @param eventName  事件名
     * @param data       data数据的json
     */
    void trackEvent(EventType eventType, boolean isTrackNow, String eventName, JSONObject data) {

        // An event with a null or empty name is dropped without being stored.
        if (TextUtils.isEmpty(eventName)) {
            TrackLog.i("eventName 为空,舍弃该事件");
            return;
        }

        //是否有权限收集数据
        if (!isDataCollectEnable) {
            TrackLog.i("禁止收集数据");
            return;
        }

        TrackLog.i("接收到事件:" + eventName);

        //基本公共数据
        Map<String, Object> basicMap = assemblyBasic(eventName, new HashMap<>(BasicDataManage.getInstance().buildBasicData()));

        // For browse events, url and pvSeq overwrite any values from the basic data. data must be
        // non-null here because optString is called on it.
        if (eventType == EventType.TRACK_BROWSE) {
            //浏览数据的url字段，存放的是浏览的页面的名称
            basicMap.put("url", data.optString("browseName"));

            //浏览数据的pvSeq从sp中获取
            basicMap.put("pvSeq", getPvSeq());
        } else if (eventType == EventType.TRACK_CLICK) {
        }

        JSONObject basicJson = JSONUtils.mapToJson(basicMap);

        // Only TRACK events merge the caller's data into the public properties. Other types send
        // the public properties alone, so their data is used only for browseName.
        JSONObject dataJson = buildJson(basicJson, eventType == EventType.TRACK ?
                JSONUtils.mergeJSONObject(UserDataManage.getInstance().getPublicProperties(), data)
                : UserDataManage.getInstance().getPublicProperties());

        TrackLog.i("事件拼装完成");
        //保存数据
        saveData(isTrackNow, eventType, dataJson);
    }

    /**
     * 获取&更新pv。每次加1
     */
    private int getPvSeq() {
        PreferencesHelper sp = PreferencesHelper.getInstance();
        // The counter is stored in preferences under "sp_pv_seq" with a default of 0, so the first
        // browse gets 1. Because each call stores the new value, the sequence continues across app
        // restarts.
        int temp = (int) sp.getParam(HTDataTrackKit.getInstance().getContext(), "sp_pv_seq", 0) + 1;
        sp.setParam(HTDataTrackKit.getInstance().getContext(), "sp_pv_seq", temp);
        return temp;
    }

    /**
     * 拼装basic部分基本公共数据 无需判空
     */
    private Map<String, Object> assemblyBasic(String eventName, Map<String, Object> basicMap) {
        if (basicMap == null) {
            basicMap = new HashMap<>();
        }
        long time = System.currentTimeMillis();
        basicMap.put("event", eventName);
        // eventId is the md5 of name, millis and a random digit 0–9. For example, "login" at time
        // 1000 with digit 3 hashes "login10003".
        basicMap.put("eventId", Base64Coder.md5(eventName + time + (int) (Math.random() * 10)));
        basicMap.put("eventTime", time);
        return basicMap;
    }


    /**
     * 以basic为键名将其插入到返回的JSONObject中
     */
    private JSONObject buildJson(JSONObject basicJson, JSONObject dataJson) {
        // The result has the form {"basic": basicJson, "data": dataJson}. It is null on exception,
        // and saveData then stores nothing.
        JSONObject dataLastJson;
        try {
            dataLastJson = new JSONObject();
            dataLastJson.put("basic", basicJson);
            dataLastJson.put("data", dataJson);
            return dataLastJson;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 保存数据到数据库
     */
    private void saveData(boolean isTrackNow, EventType eventType, JSONObject json) {

        // A null json (from buildJson) is neither stored nor sent to Sensors.
        if (json == null) return;

        TrackLog.i("数仓转换JSON:" + json.toString());
        TackDataRequest tackDataRequest = new TackDataRequest();

        tackDataRequest.setEventJson(json.toString());
        tackDataRequest.setTrackNow(isTrackNow);

        // Each stored row gets a fresh random UUID as its identity.
        tackDataRequest.setEventUUID(UUID.randomUUID().toString());
        //保存到数据库
        DBHelper.getInstance().addEvent(tackDataRequest);


        //调用启动轮询
        startTrack();

        // The Sensors call runs only after the event is stored and polling has started, and only
        // for TRACK.
        if (eventType == EventType.TRACK) {
            buildSensorsData(json);
        } else {
            TrackLog.i("非埋点事件,不上传神策");
        }
    }

    /**
     * 格式化为神策格式
     */
    private void buildSensorsData(JSONObject json) {
        if (json == null) {
            return;
        }
        try {
            JSONObject eventObject = json.optJSONObject("basic");
            if (eventObject == null || TextUtils.isEmpty(eventObject.optString("event"))) {
                return;
            }
            // Six basic fields are copied into the Sensors payload. userId is read with optInt, so
            // a missing or non-numeric value becomes 0.
            JSONObject basicObj = new JSONObject();
            basicObj.put("env", eventObject.optString("env"));
            basicObj.put("product", eventObject.optString("product"));
            basicObj.put("stack", eventObject.optString("stack"));
            basicObj.put("sessionId", eventObject.optString("sessionId"));
            basicObj.put("eventSeq", eventObject.optString("eventSeq"));
            basicObj.put("userId", eventObject.optInt("userId"));

            JSONObject dataObj = json.optJSONObject("data");
            if (dataObj != null) {
                // The copied basic fields are merged into data, then nested objects are flattened.
                dataObj = JSONUtils.mergeJSONObject(dataObj, basicObj);
                dataObj = resetSensorsData(dataObj);
            } else {
                dataObj = basicObj;
            }

            TrackLog.i("神策转换JSON:" + eventObject.optString("event") + "\n" + dataObj.toString());
            SensorsDataAPI.sharedInstance().track(eventObject.optString("event"), dataObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 重置data数据为神策的格式
     */
    private JSONObject resetSensorsData(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        // Nested object keys are joined to their parent key with "_". For example,
        // {"a":{"b":1},"c":2} becomes {"a_b":1,"c":2}.
        JSONObject modifiedJson = new JSONObject();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.opt(key);
            if (value == null) {
                continue;
            }
            if (value instanceof JSONObject) {
                String newKey;
                JSONObject tempObject = (JSONObject) value;
                Iterator<String> tempKeys = tempObject.keys();
                while (tempKeys.hasNext()) {
                    newKey = tempKeys.next();
                    modifiedJson.put(key + "_" + newKey, tempObject.opt(newKey));
                }
                modifiedJson = JSONUtils.mergeJSONObject(modifiedJson, resetSensorsData(modifiedJson));
                resetSensorsData(modifiedJson);
                // The nested key is removed from the input object through its key iterator.
                keys.remove();
            } else {
                modifiedJson.put(key, value);
            }
        }
        return modifiedJson;
    }

    /**
     * 是否可以能上传数据
     *
     * @return true以上均符合条件
     */
    private boolean canRequestHttp() {
        // The checks run in order, and the first failing one logs its reason and returns false.
        if (state == STOP_TRACK) {
            TrackLog.i("当前停止上送状态");
            return false;
        }

        if (!NetworkUtils.isNetworkAvailable(context)) {
            TrackLog.i("当前无网络连接");
            return false;
        }

        String networkType = NetworkUtils.networkType(context);
        // Sending proceeds only if the current network type is allowed by the configured network
        // policy.
        if (!NetworkUtils.isShouldFlush(networkType, HTDataTrackKit.getInstance().getConfigOptions().getNetworkTypePolicy())) {
            TrackLog.i(String.format("您当前网络为 %s，无法发送数据，请确认您的网络发送策略！", networkType));
            return false;
        }

        if (TextUtils.isEmpty(HTDataTrackKit.getInstance().getConfigOptions().getServerUrl())) {
            TrackLog.i("服务器地址为空");
            return false;
        }

        // Only the configured upload process sends, so other processes only store events.
        if (!AppInfoUtils.isMainProcess(context, HTDataTrackKit.getInstance().getConfigOptions().getUploadProcess())) {
            TrackLog.i("当前进程不是上报进程");
            return false;
        }

        return true;
    }

    /**
     * 轮询获取上传数据体并发起Http请求
     */
    private void sendData() {

        if (!canRequestHttp()) return;

        // A batch still held in reportList blocks a new fetch until the callback or uploadError
        // clears it.
        if (reportList.size() > 0) {
            return;
        }

        /**
         * 当前时间与上次上传时间对比，小于上报间隔不请求
         * */
        if ((System.currentTimeMillis() - lastSuccessTime) < HTDataTrackKit.getInstance().getConfigOptions().getReportInterval()) {
            return;
        }

        /**
         * 连续三次获取上传数据集为空，停止轮询
         */
        if (emptyNum >= 3) {
            // After three empty fetches in a row, polling stops until the next saved event calls
            // startTrack.
            TrackLog.i("本地暂无需上传数据,暂停轮询");
            stopTrack();
            return;
        }

        // The fetched list replaces reportList. The HTTP callback later deletes or restores
        // exactly these entries.
        reportList = dataDispatcher.get();
        //Debug打印
        TrackLog.i("获取上传数据,当前缓存数据量:" + reportList.size());
        // An empty fetch counts toward emptyNum and asks for a 5-second tick instead of sending.
        if (reportList.size() < 1) {
            emptyNum += 1;
            if (worker != null) {
                //重启本地循环，轮询时间递减
                TrackLog.i("缓存数据不足,减少轮询时间:" + emptyNum);
                worker.runMessage(5);
            }
            return;
        }
        // If any stored event fails to parse, dataJson stays null and sendHttpRequest returns
        // without a request.
        String dataJson = null;
        try {
            JSONArray eventArray = new JSONArray();
            for (TackDataRequest data : reportList) {
                eventArray.put(new JSONObject(data.getEventJson()));
            }
            dataJson = eventArray.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendHttpRequest(dataJson);
    }

    /**
     * 发送http请求
     */
    private void sendHttpRequest(String dataJson) {

        if (TextUtils.isEmpty(dataJson)) {
            return;
        }

        TrackLog.i("当前上报数据:\n" + dataJson);
        // The body is a JSON array of event objects sent as UTF-8.
        final MediaType JSON = MediaType.get("application/json; charset=utf-8");
        Request.Builder post = new Request.Builder();
        post.url(HTDataTrackKit.getInstance().getConfigOptions().getServerUrl())
                .post(RequestBody.create(JSON, dataJson));
        // enqueue runs asynchronously, so the callbacks below run on an OkHttp thread rather than
        // the worker thread.
        mOkHttpClient.newCall(post.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                uploadError(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Success needs both HTTP 200 and a body such as {"info":{"status_code":200}}.
                    // Any other status or body goes to uploadError.
                    if (response != null && response.code() == 200) {
                        //解析返回数据
                        String responseBody = "";
                        if (response.body() != null) {
                            responseBody = response.body().string();
                        }
                        JSONObject infoJsonObj = new JSONObject(responseBody).optJSONObject("info");
                        if (infoJsonObj != null && infoJsonObj.optInt("status_code") == 200) {
                            TrackLog.i("上报成功:" + responseBody);
                            // Each uploaded event is deleted from the database and removed from
                            // reportList, so the next sendData can fetch again.
                            Iterator<TackDataRequest> iterator = reportList.iterator();
                            while (iterator.hasNext()) {
                                TackDataRequest data = iterator.next();
                                //删除数据库中已上传数据
                                DBHelper.getInstance().deleteEvent(data);
                                //移除集合中已上传数据
                                iterator.remove();
                            }
                            //更新上次成功处理事件
                            lastSuccessTime = System.currentTimeMillis();
                        } else {
                            uploadError("json错误");
                            //回滚集合中数据到数据库
                        }
                    } else {
                        uploadError("未收到返回数据");
                        //回滚集合中数据到数据库
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    uploadError("解析失败");
                    //回滚集合中数据到数据库
                } finally {
                    // The response is closed in every path so the pooled connection is released.
                    if (response != null) response.close();
                }
            }
        });

    }

    /**
     * Failed batches are written back to the database and reportList is cleared. Setting
     * lastSuccessTime means the retry also waits one report interval.
     */
    private void uploadError(String messag) {
        TrackLog.i("上报失败:" + messag);
        //回滚集合中数据到数据库
        DBHelper.getInstance().addEvent(reportList);
        reportList.clear();
        //更新上次成功处理事件
        lastSuccessTime = System.currentTimeMillis();
    }

    /**
     * 后台轮询线程
     */
    private class Worker {

        /**
         * mHandlerLock makes the check-then-schedule in runMessage atomic across threads.
         */
        private final Object mHandlerLock = new Object();
        private Handler mHandler;

        Worker() {
            // One dedicated looper thread, so sendData calls from ticks run one at a time.
            HandlerThread thread = new HandlerThread("HTDataTrackWorker", 1);
            thread.start();
            mHandler = new WorkerHandler(thread.getLooper());
        }

        //默认延迟时间为15s
        void runMessage() {
            runMessage(15);
        }

        //发送延迟任务
        void runMessage(int delayInSeconds) {
            synchronized (mHandlerLock) {
                // A tick is scheduled only while started and when none is pending, so repeated
                // startTrack calls neither stack ticks nor push back the pending one.
                if (mHandler != null && state == START_TRACK && !mHandler.hasMessages(TRACK_EVENT)) {
                    mHandler.removeMessages(TRACK_EVENT);
                    mHandler.sendEmptyMessageDelayed(TRACK_EVENT, delayInSeconds * 1000);
                }
            }
        }

        //停止延迟任务
        void stopMessage() {
            // Only the pending tick is removed. The thread keeps running for later restarts.
            mHandler.removeMessages(TRACK_EVENT);
        }

        //置handler
        private class WorkerHandler extends Handler {
            WorkerHandler(Looper looper) {
                super(looper);
            }

            @Override
            public void handleMessage(Message msg) {
                // The next 15-second tick is scheduled before sending, which keeps the loop going
                // while state is START_TRACK.
                runMessage();
                if (msg.what == TRACK_EVENT) {
                    sendData();
                }
            }
        }
    }

    /**
     * 启动轮询
     */
    void startTrack() {
        // Resetting emptyNum gives a newly stored event three more empty polls before polling
        // stops.
        emptyNum = 0;
        state = START_TRACK;
        worker.runMessage();
    }

    /**
     * 终止轮询,不消失
     */
    void stopTrack() {
        // Later runMessage calls do nothing until startTrack sets the state back.
        state = STOP_TRACK;
        worker.stopMessage();
    }

    /**
     * 数据量，包括数据库和本地
     */
    int getCount() {
        // The total is the stored database rows plus whatever DataDispatcher reports.
        return DBHelper.getInstance().getCount() + dataDispatcher.getCount();
    }

    private void needStop() {
    }

    //手动上传
    void flush() {

    }


}
