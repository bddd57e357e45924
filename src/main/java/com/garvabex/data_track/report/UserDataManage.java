/*
 * Holds the shared public properties behind a lazily created singleton; setting null stores an
 * empty object.
 */
package com.garvabex.data_track.report;

import org.json.JSONObject;

/** The public properties added to every event's data. */
public class UserDataManage {
    private static UserDataManage instance;
    private JSONObject publicProperties = new JSONObject();

    public static synchronized UserDataManage getInstance() {
        if (instance == null) {
            instance = new UserDataManage();
        }
        return instance;
    }

    public synchronized JSONObject getPublicProperties() {
        // The stored object itself is returned, so changes made to it reach every later reader.
        return publicProperties;
    }

    public synchronized void setPublicProperties(JSONObject publicProperties) {
        this.publicProperties = publicProperties == null ? new JSONObject() : publicProperties;
    }
}
