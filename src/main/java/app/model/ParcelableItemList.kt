/*
 * Carries a list of ParcelableItem objects through a Parcel after the state SessionHolder handles,
 * with a CREATOR to rebuild it.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

class ParcelableItemList(source: Parcel) : SessionHolder<ParcelableItemList, Any?>(source) {
    /**
     * A null array gives an empty list, and null entries are dropped.
     */
    val items: List<ParcelableItem<*, *>> =
        source.readParcelableArray(ParcelableItem::class.java.classLoader)?.mapNotNull {
            it as ParcelableItem<*, *>?
        } ?: emptyList()

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Parent state goes first, matching the read order in the constructor.
        super.writeToParcel(out, flags)
        out.writeParcelableArray(items.toTypedArray(), flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ParcelableItemList> {
        override fun createFromParcel(source: Parcel): ParcelableItemList {
            return ParcelableItemList(source)
        }

        override fun newArray(size: Int): Array<ParcelableItemList?> {
            return arrayOfNulls(size)
        }
    }

}
