package com.garvabex.data_track;

/** Told of an upload's outcome. */
public interface HTDataReportListener {
}
