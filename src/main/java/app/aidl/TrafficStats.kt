/*
 * Carries one traffic sample across the service binder as four longs, each defaulting to 0.
 */
package app.aidl

import android.os.Parcel
import android.os.Parcelable

/**
 * Traffic figures the service reports to its callbacks: rates in bytes per second, totals in
 * bytes. Written and read in the order txRate, rxRate, txTotal, rxTotal.
 */
data class TrafficStats(
    val txRate: Long = 0L,
    val rxRate: Long = 0L,
    val txTotal: Long = 0L,
    val rxTotal: Long = 0L
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Parcels are positional: createFromParcel must read the same four longs in this exact order,
     * so a new field goes at the same place in both.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(txRate)
        out.writeLong(rxRate)
        out.writeLong(txTotal)
        out.writeLong(rxTotal)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TrafficStats> {
            // Kotlin evaluates the arguments left to right, so the reads fill txRate, rxRate,
            // txTotal and rxTotal in write order.
            override fun createFromParcel(parcel: Parcel) =
                TrafficStats(parcel.readLong(), parcel.readLong(), parcel.readLong(), parcel.readLong())

            override fun newArray(size: Int) = arrayOfNulls<TrafficStats>(size)
        }
    }
}
