/*
 * Carries one parent-class video record and lets it pass between Android components as a Parcel.
 * writeToParcel writes id, then the seven strings, then the three counters, and the Parcel
 * constructor reads them back in that same order, so any new field must sit at the same position
 * in both.
 */
package com.garvabex.parents.net.bean.response

import android.os.Parcel
import android.os.Parcelable

class ParentClassData() : Parcelable {
    @JvmField
    var videoPath: String = ""
    @JvmField
    var videoCover: String = ""
    @JvmField
    var videoName: String = ""
    @JvmField
    var courseType: String = ""
    @JvmField
    var courseDesc: String = ""
    @JvmField
    var nickName: String = ""
    @JvmField
    var headPortrait: String = ""
    @JvmField
    var id: Int = 0
    @JvmField
    var realBrowse: Int = 0
    @JvmField
    var realPoint: Int = 0
    @JvmField
    var pointStatus: Int = 0

    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        // Each readString result goes through toString, so a null string written to the parcel
        // comes back as the text "null".
        videoPath = parcel.readString().toString()
        videoCover = parcel.readString().toString()
        videoName = parcel.readString().toString()
        courseType = parcel.readString().toString()
        courseDesc = parcel.readString().toString()
        nickName = parcel.readString().toString()
        headPortrait = parcel.readString().toString()
        realBrowse = parcel.readInt()
        realPoint = parcel.readInt()
        pointStatus = parcel.readInt()
    }

    /**
     * Builds a record from a video path alone; every other field keeps its empty or zero default.
     */
    constructor(url: String) : this() {
        videoPath = url
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(videoPath)
        parcel.writeString(videoCover)
        parcel.writeString(videoName)
        parcel.writeString(courseType)
        parcel.writeString(courseDesc)
        parcel.writeString(nickName)
        parcel.writeString(headPortrait)
        parcel.writeInt(realBrowse)
        parcel.writeInt(realPoint)
        parcel.writeInt(pointStatus)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the creator through this static CREATOR field; newArray returns an all-null
     * array of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<ParentClassData> {
        override fun createFromParcel(parcel: Parcel): ParentClassData {
            return ParentClassData(parcel)
        }

        override fun newArray(size: Int): Array<ParentClassData?> {
            return arrayOfNulls(size)
        }
    }

}
