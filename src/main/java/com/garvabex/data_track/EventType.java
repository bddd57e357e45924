/*
 * Three event kinds as enum constants, with no fields or behaviour of their own.
 */
package com.garvabex.data_track;

public enum EventType {
    TRACK,
    TRACK_BROWSE,
    TRACK_CLICK
}
