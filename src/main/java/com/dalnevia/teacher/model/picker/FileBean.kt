/*
 * A selected media file that can travel in a Parcel. Only the six constructor properties are
 * parcelled, in declaration order, and the extra metadata fields are left at their defaults after
 * unparcelling. As a data class, its equality and copy also consider only those six properties.
 */
package com.dalnevia.teacher.model.picker

import android.os.Parcel
import android.os.Parcelable

/**
 * 选择的媒体文件：mediaType 1 图片，2 视频；duration 毫秒
 */
data class FileBean(
    var path: String = "",
    var mediaType: Int = 1,
    var duration: Long = 0,
    var mimeType: String? = null,
    var compressPath: String? = null,
    var orderSelection: Int = 0
) : Parcelable {
    /** 以下由 PictureSelector 的结果填入，不随 Parcel 传递 */
    var title: String? = null
    var size: Long = 0
    var dateAdded: Long = 0
    var dateModified: Long = 0
    var dateTaken: Long = 0
    var width: Int = 0
    var height: Int = 0

    /**
     * Reads in writeToParcel's order; a null path becomes empty.
     */
    constructor(p: Parcel) : this(p.readString() ?: "", p.readInt(), p.readLong(), p.readString(), p.readString(), p.readInt())

    /**
     * Any new constructor property must be written here and read at the same position above.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(path)
        dest.writeInt(mediaType)
        dest.writeLong(duration)
        dest.writeString(mimeType)
        dest.writeString(compressPath)
        dest.writeInt(orderSelection)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FileBean> {
        override fun createFromParcel(source: Parcel): FileBean = FileBean(source)
        override fun newArray(size: Int): Array<FileBean?> = arrayOfNulls(size)
    }
}
