/*
 * Turns video-player and IDE-upgrade user actions into analytics events. Every method except track
 * builds a new JSONObject with fixed keys from its arguments, picks an event name from
 * EventParamEnum, and passes both to StatisticsUtil.Companion.track together with a second, empty
 * JSONObject. The class keeps no state, so calls may come in any order from any caller. Some
 * methods use a boolean to choose between two event names; others turn a boolean into a string
 * value inside one event. If building the payload throws JSONException, the stack trace is printed
 * and the event is not sent, because the track call comes after the puts in the same try block.
 */
package com.garvabex.videoplayer.util;

import com.garvabex.parents.net.EventParamEnum;
import com.garvabex.parents.statistic.StatisticsUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static helpers; nothing is created or cached, and each call reports at most one
 * event.
 */
public class BuryingPointManager {


    /**
     * 暂停\播放 [点击]
     * @param position
     */
    public static void playOrPause(String position,String videoProgress,String videoTotal,boolean pause){
        // pause picks the event name: true sends the pause-click event and false the play-click
        // event. The three strings go in unchanged, so their format is whatever the caller
        // supplies.
        JSONObject object = new JSONObject();

        try {
            // With org.json, putting a null value removes the key instead of failing, so a null
            // argument here or in any method below leaves that field out of the payload.
            object.put("position",position);
            object.put("videoProgress",videoProgress);
            object.put("videoTotal",videoTotal);
            // The second JSONObject is always empty, as it is in every method of this class.
            StatisticsUtil.Companion.track(pause?EventParamEnum.LEARNING_COURSE_DETAIL_VIDEOPLAY_PAUSE_CLICK.getEventName():EventParamEnum.LEARNING_COURSE_DETAIL_VIDEOPLAY_PLAY_CLICK.getEventName(), object,new JSONObject());
        } catch (JSONException e) {
            // This is reached when building the payload throws. The event is then dropped, and the
            // caller is not told.
            e.printStackTrace();
        }
    }


    /**
     * 播完毕[节点事件]
     * @param videoTotal
     */
    public static void playComleted(String videoTotal){
        // Only the total length is reported; the completion event carries no progress field.
        JSONObject object = new JSONObject();
        try {
            object.put("videoTotal",videoTotal);
            StatisticsUtil.Companion.track(EventParamEnum.LEARNING_COURSE_DETAIL_VIDEOPLAY_END_CLICK.getEventName(), object,new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击锁屏或者确定屏幕 [点击]
     * @param lock true 锁屏 false解锁
     */
    public static void lockScreen(boolean lock){
        JSONObject object = new JSONObject();
        try {
            // lock is sent as a word: true becomes "lock" and false becomes "unlock", not a JSON
            // boolean.
            object.put("lockStatus",lock?"lock":"unlock");
            StatisticsUtil.Companion.track(EventParamEnum.LEARNING_COURSE_DETAIL_VIDEOPLAY_LOCK_STREEN_BUTTO_CLICK.getEventName(), object,new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     *播放进度拖动 [点击]
     * @param before 拖动前的视频进度
     * @param videoProgress 拖动后视频进度
     * @param brforWard true 前进 false倒退
     */
    public static void slidePosition(String before,String videoProgress,String videoTotal,boolean brforWard){
        // brforWard alone decides forward or rewind. Nothing compares before with videoProgress,
        // so before "00:10", videoProgress "00:05" and brforWard true is still reported as a
        // forward event.
        JSONObject object = new JSONObject();
        try {
            object.put("before",before);
            object.put("videoProgress",videoProgress);
            object.put("videoTotal",videoTotal);
            StatisticsUtil.Companion.track(brforWard?EventParamEnum.LEARNING_COURSE_DETAIL_VIDEOPLAY_FORWARD_CLICK.getEventName():EventParamEnum.LEARNING_COURSE_DETAIL_VIDEOPLAY_REWIND_CLICK.getEventName(), object,new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 退10秒按钮 [点击]
     * @param before 原视频进度
     * @param videoProgress 退10秒后进度
     */
    public static void back10Second(String before,String videoProgress,String videoTotal){
        // The before and after progress values are sent as given. Nothing here checks that they
        // are ten seconds apart or that videoProgress is smaller.
        JSONObject object = new JSONObject();
        try {
            object.put("before",before);
            object.put("videoProgress",videoProgress);
            object.put("videoTotal",videoTotal);
            StatisticsUtil.Companion.track(EventParamEnum.LEARNING_COURSE_DETAIL_VIDEOPLAY_BACK10_CLICK.getEventName(), object,new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 上报视频缓冲[节点事件]
     * @param duration
     */
    public static void buffer(String duration){
        JSONObject object = new JSONObject();
        try {
            // The buffering duration is stored as a string under the key "duration", in whatever
            // unit the caller used.
            object.put("duration",duration);
            StatisticsUtil.Companion.track(EventParamEnum.LEARNING_COURSE_DETAIL_VIDEOPLAY_PLAY_BUFFERE.getEventName(), object,new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 上报不带参数的事件
     */
    public static void track(String eventName){
        // Sends eventName with two empty JSONObjects. There is no try block because no put can
        // throw here; any event name is accepted, including ones outside EventParamEnum.
        StatisticsUtil.Companion.track(eventName, new JSONObject(),new JSONObject());
    }


    /**
     * 播放器-切换线路确定按钮[点击]
     * @param currentSource 当前线路
     */
    public static void switchSource(String currentSource){
        // This uses the confirm event. switchSourceClick sends the same currentSource payload
        // under the click event, so the two differ only in event name.
        JSONObject object = new JSONObject();
        try {
            object.put("currentSource",currentSource);
            StatisticsUtil.Companion.track(EventParamEnum.LEARNING_COURSE_DETAIL_VIDEOPLAY_SWITCH_CIRCUIT_CONFIRM.getEventName(), object,new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 播放器-切换线路按钮[点击]
     * @param currentSource 当前线路
     */
    public static void switchSourceClick(String currentSource){
        JSONObject object = new JSONObject();
        try {
            object.put("currentSource",currentSource);
            StatisticsUtil.Companion.track(EventParamEnum.LEARNING_COURSE_DETAIL_VIDEOPLAY_SWITCH_CIRCUIT_CLICK.getEventName(), object,new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 上报视频播放错误[节点事件]
     * @param errorMessage
     */
    public static void playError(String errorMessage){
        JSONObject object = new JSONObject();
        try {
            // The error text is sent as-is; nothing here trims or shortens it.
            object.put("errorMessage",errorMessage);
            StatisticsUtil.Companion.track(EventParamEnum.LEARNING_COURSE_DETAIL_VIDEOPLAY_PLAY_ERROR.getEventName(), object,new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放器-切换清晰度确定按钮[点击]
     * @param currentDefinition 当前清晰度
     */
    public static void switchClarity(String currentDefinition){
        // This uses the confirm event. switchClarityClick sends the same currentDefinition payload
        // under the click event name.
        JSONObject object = new JSONObject();
        try {
            object.put("currentDefinition",currentDefinition);
            StatisticsUtil.Companion.track(EventParamEnum.LEARNING_COURSE_DETAIL_VIDEOPLAY_SWITCH_CLEARITY_CONFIRM.getEventName(), object,new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 播放器-切换清晰度按钮[点击]
     * @param currentDefinition 当前清晰度
     */
    public static void switchClarityClick(String currentDefinition){
        JSONObject object = new JSONObject();
        try {
            object.put("currentDefinition",currentDefinition);
            StatisticsUtil.Companion.track(EventParamEnum.LEARNING_COURSE_DETAIL_VIDEOPLAY_SWITCH_CLEARITY_CLICK.getEventName(), object,new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放器点击退出退出确定按钮[点击]
     * @param cancel true cancel
     */
    public static void exitPlayerOkorCancel(boolean cancel){
        JSONObject object = new JSONObject();
        try {
            // Both outcomes share one event name, unlike playOrPause: cancel true records "cancel"
            // and false records "exit" under confirmResult.
            object.put("confirmResult",cancel?"cancel":"exit");
            StatisticsUtil.Companion.track(EventParamEnum.LEARNING_COURSE_DETAIL_VIDEOPLAY_EXIT_CONFIRM.getEventName(), object,new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * IDE升级[点击]
     * @param  updateChannel 渠道
     * @param  version 升级版本
     */
    public static void ideUpdate(int updateChannel, String version){
        JSONObject object = new JSONObject();
        try {
            // updateChannel is stored as a JSON number, while version stays a string.
            object.put("updateChannel",updateChannel);
            object.put("version",version);
            StatisticsUtil.Companion.track(EventParamEnum.LEARNING_COURSE_DETAIL_IDE_UPDATE.getEventName(), object,new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * IDE升级成功[通用上报]
     * @param  updateChannel 渠道
     * @param  version 升级版本
     */
    public static void ideUpdateSucc(int updateChannel, String version){
        // Same two keys as ideUpdate, sent under the success event name.
        JSONObject object = new JSONObject();
        try {
            object.put("updateChannel",updateChannel);
            object.put("version",version);
            StatisticsUtil.Companion.track(EventParamEnum.LEARNING_COURSE_DETAIL_IDE_UPDATE_SUCCESS.getEventName(), object,new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * IDE升级失败点击跳过[点击]
     * @param  version 升级版本
     */
    public static void ideUpdateJUMP(String version){
        // This method and the five IDE-upgrade methods after it send only a "version" field and
        // differ only in the event name they report.
        JSONObject object = new JSONObject();
        try {
            object.put("version",version);
            StatisticsUtil.Companion.track(EventParamEnum.LEARNING_COURSE_DETAIL_IDE_UPDATE_JUMP.getEventName(), object,new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * IDE升级失败弹窗[通用上报]
     * @param  version 升级版本
     */
    public static void ideUpdateFailPopup(String version){
        JSONObject object = new JSONObject();
        try {
            object.put("version",version);
            StatisticsUtil.Companion.track(EventParamEnum.LEARNING_COURSE_DETAIL_IDE_UPDATE_FAIL_POPUP.getEventName(), object,new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * IDE升级失败弹窗取消按钮[点击]
     * @param  version 升级版本
     */
    public static void ideUpdateFailPopupCancel(String version){
        JSONObject object = new JSONObject();
        try {
            object.put("version",version);
            StatisticsUtil.Companion.track(EventParamEnum.LEARNING_COURSE_DETAIL_IDE_UPDATE_FAIL_POPUP_CANCEL.getEventName(), object,new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * IDE升级失败弹窗再试一次按钮[点击]
     * @param  version 升级版本
     */
    public static void ideUpdateFailPopupTry(String version){
        JSONObject object = new JSONObject();
        try {
            object.put("version",version);
            StatisticsUtil.Companion.track(EventParamEnum.LEARNING_COURSE_DETAIL_IDE_UPDATE_FAIL_POPUP_TRY.getEventName(), object,new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * IDE SD卡空间不足无法升级[通用上报入参]
     * @param  version 升级版本
     */
    public static void ideUpdateSdcardLow(String version){
        JSONObject object = new JSONObject();
        try {
            object.put("version",version);
            StatisticsUtil.Companion.track(EventParamEnum.LEARNING_COURSE_DETAIL_IDE_UPDATE_SDCARD_LOW.getEventName(), object,new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * IDE SD卡空间不足知道了按钮[点击]
     * @param  version 升级版本
     */
    public static void ideUpdateSdcardLowKnow(String version){
        JSONObject object = new JSONObject();
        try {
            object.put("version",version);
            StatisticsUtil.Companion.track(EventParamEnum.LEARNING_COURSE_DETAIL_IDE_UPDATE_SDCARD_LOW_KNOW.getEventName(), object,new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * IDE升级失败[通用上报]
     * @param  version 升级版本
     * @param reason 失败原因枚举上传code
     */
    public static void ideUpdateFailReason(String version ,int reason){
        JSONObject object = new JSONObject();
        try {
            object.put("version",version);
            // reason is stored as a raw int code; nothing here turns it into text.
            object.put("reason",reason);
            StatisticsUtil.Companion.track(EventParamEnum.LEARNING_COURSE_DETAIL_IDE_UPDATE_UPDATE_FAIL_REASON.getEventName(), object,new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
