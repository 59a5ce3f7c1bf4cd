/*
 * Holds one Wi-Fi list entry or title row as a Parcelable. It writes bssid and ssid as strings,
 * then level and isTitle as ints, with isTitle stored as 1 or 0.
 */
package wifi.scan

import android.os.Parcel
import android.os.Parcelable

data class WifiInfo(
    val bssid: String = "",
    val ssid: String = "",
    val level: Int = 0,
    val isTitle: Boolean = false
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bssid)
        parcel.writeString(ssid)
        parcel.writeInt(level)
        parcel.writeInt(if (isTitle) 1 else 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<WifiInfo> {
        /**
         * Must read fields in exactly the order writeToParcel writes them; the !! makes a null
         * string fail here.
         */
        override fun createFromParcel(parcel: Parcel) = WifiInfo(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            isTitle = parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<WifiInfo?> = arrayOfNulls(size)
    }
}
