/*
 * Turns click callbacks on views, dialogs, list rows and tabs into sdk_app_click events. Each
 * public entry point picks an element type, id and content and hands them to track. track drops
 * the event unless the kit has a context and includes APP_CLICK, finds the hosting activity
 * through activityOf, and skips activities marked to ignore clicks. It then sends the properties,
 * with the screen's canonical class name, to kit.trackEvent.
 */
package com.garvabex.data_track.aspect;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.garvabex.data_track.HTDataTrackKit;
import com.garvabex.data_track.ant.HTIgnoreTrackBrowseAndClick;
import com.garvabex.data_track.ant.HTIgnoreTrackClick;
import com.garvabex.data_track.config.AutoTrackEventType;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONException;
import org.json.JSONObject;

/** Click tracking, called where the app handles a click: recorded when click tracking is on. */
public class HTAutoTrackHelper {
    private static final String CLICK_EVENT = "sdk_app_click";

    public static void trackViewOnClick(View view) {
        if (view == null) return;
        CharSequence content = view instanceof TextView ? ((TextView) view).getText() : null;
        // A button with id submit and label OK gives elementType view, elementId submit and
        // elementContent OK; views that are not TextViews send empty content.
        track(view.getContext(), "view", idName(view), content);
    }

    public static void trackDialog(DialogInterface dialog, int which) {
        // Dialogs and tabs pass no context, so the activity is null: the ignore annotations are
        // not checked and screenName is empty.
        track(null, "dialog", String.valueOf(which), null);
    }

    public static void trackListView(AdapterView<?> parent, View view, int position) {
        // The id is the list's, not the row's; the row is told apart only by its position, sent as
        // content.
        track(parent.getContext(), "list", idName(parent), String.valueOf(position));
    }

    public static void trackTabLayoutSelected(Object listener, TabLayout.Tab tab) {
        if (tab == null) return;
        track(null, "tab", String.valueOf(tab.getPosition()), tab.getText());
    }

    private static void track(Context context, String type, String element, CharSequence content) {
        HTDataTrackKit kit = HTDataTrackKit.getInstance();
        // isAutoTrackEventType answers true when the type is not among the configured ones
        if (kit.getContext() == null || kit.isAutoTrackEventType(AutoTrackEventType.APP_CLICK)) return;
        Activity activity = activityOf(context);
        if (activity != null && (activity.getClass().isAnnotationPresent(HTIgnoreTrackClick.class)
                || activity.getClass().isAnnotationPresent(HTIgnoreTrackBrowseAndClick.class))) return;
        JSONObject properties = new JSONObject();
        try {
            properties.put("elementType", type);
            properties.put("elementId", element);
            properties.put("elementContent", content == null ? "" : content.toString());
            properties.put("screenName", activity == null ? "" : activity.getClass().getCanonicalName());
        } catch (JSONException e) {
            // A failed put only logs; the event is still sent with the keys put before it.
            e.printStackTrace();
        }
        kit.trackEvent(CLICK_EVENT, properties);
    }

    private static String idName(View view) {
        try {
            // A view without an id gives an empty id; an id with no resource entry makes the
            // lookup throw, and the number itself is sent instead.
            return view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return String.valueOf(view.getId());
        }
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            // Unwraps wrapper contexts, such as themed ones, until an Activity turns up; a null or
            // non-wrapper context ends the loop and yields null.
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
