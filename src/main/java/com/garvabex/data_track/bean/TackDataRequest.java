/*
 * Holds one tracked event as it moves between the dispatcher's memory queue and the database: its
 * JSON body, a UUID saved as the row key, and a flag for front-of-queue placement.
 */
package com.garvabex.data_track.bean;

public class TackDataRequest {

    private String eventJson;
    private String eventUUID;

    private boolean isTrackNow;

    public boolean isTrackNow() {
        return isTrackNow;
    }

    public void setTrackNow(boolean trackNow) {
        isTrackNow = trackNow;
    }

    public String getEventJson() {
        return eventJson;
    }

    public void setEventJson(String eventJson) {
        this.eventJson = eventJson;
    }

    public String getEventUUID() {
        return eventUUID;
    }

    public void setEventUUID(String eventUUID) {
        this.eventUUID = eventUUID;
    }
}
