/*
 * Scanned serial number and whether it came from NFC, made Parcelable.
 */
package com.zalmefen.codescanner

import android.os.Parcel
import android.os.Parcelable

data class ScannedData(
    val serialNumber: String,
    val fromNfc: Boolean
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(serialNumber)
            // The boolean is written as an int, 1 for true and 0 for false; the read order must
            // match.
            writeInt(
                when (fromNfc) {
                    true -> 1
                    else -> 0
                }
            )
        }
    }

    companion object CREATOR : Parcelable.Creator<ScannedData> {

        override fun createFromParcel(parcel: Parcel): ScannedData {
            // Reads fields in write order; a null string throws, and any nonzero int means true.
            return ScannedData(parcel.readString()!!, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<out ScannedData?> {
            return arrayOfNulls<ScannedData?>(size)
        }

    }

}
