/*
 * Records a page view each time an activity resumes, once these callbacks are registered on the
 * Application: onActivityResumed sends the activity's canonical class name to kit.trackPVEvent.
 * Nothing is sent when the kit excludes APP_BROWSE or the activity class carries
 * HTIgnoreTrackBrowse or HTIgnoreTrackBrowseAndClick. Every other lifecycle callback is empty, so
 * coming back to an activity from another one counts as a new view.
 */
package com.garvabex.data_track.aspect;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.garvabex.data_track.HTDataTrackKit;
import com.garvabex.data_track.ant.HTIgnoreTrackBrowse;
import com.garvabex.data_track.ant.HTIgnoreTrackBrowseAndClick;
import com.garvabex.data_track.config.AutoTrackEventType;

/** Page views: each activity that comes to the front is recorded, unless browse tracking is off for it. */
public class HTActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private final HTDataTrackKit kit;

    public HTActivityLifecycleCallbacks(HTDataTrackKit kit, Context context) {
        this.kit = kit;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // isAutoTrackEventType answers true when the type is not among the configured ones
        if (kit.isAutoTrackEventType(AutoTrackEventType.APP_BROWSE)
                || activity.getClass().isAnnotationPresent(HTIgnoreTrackBrowse.class)
                || activity.getClass().isAnnotationPresent(HTIgnoreTrackBrowseAndClick.class)) {
            return;
        }
        // Java gives a null canonical name for anonymous and local classes, so such activities are
        // reported with a null page name.
        kit.trackPVEvent(activity.getClass().getCanonicalName());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
