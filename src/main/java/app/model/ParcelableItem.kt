/*
 * Makes a generic key-value pair Parcelable. Values go out through writeValue and come back
 * through readValue with this class's loader, typed only as ParcelableItem<*, *>.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

/** A key and its value, each written with Parcel.writeValue. */
data class ParcelableItem<K, V>(val key: K, val value: V) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Key before value: createFromParcel reads them back in that order, as Kotlin evaluates
        // its arguments left to right.
        out.writeValue(key)
        out.writeValue(value)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ParcelableItem<*, *>> {
        private val loader = ParcelableItem::class.java.classLoader

        override fun createFromParcel(source: Parcel) =
            ParcelableItem(source.readValue(loader), source.readValue(loader))

        override fun newArray(size: Int): Array<ParcelableItem<*, *>?> = arrayOfNulls(size)
    }
}
