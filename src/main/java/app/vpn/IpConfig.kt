/*
 * Holds one entry with address, port, code, pwd and name, which Gson fills from the matching JSON
 * keys. Android can pass it between components as a Parcel. A flag drawable is picked from code.
 * The Parcel write and read steps must keep the same field order.
 */
package app.vpn

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.verygood.wifiassistant.R

data class IpConfig(
    @field:SerializedName("address")
    val address: String,
    @field:SerializedName("port")
    val port: Int,
    @field:SerializedName("code")
    val code: String,
    @field:SerializedName("pwd")
    val pwd: String,
    @field:SerializedName("name")
    val name: String
): Parcelable {
    /**
     * Matches code exactly and case-sensitively, so "us" or "Usa" fall through to the fallback
     * drawable rather than the USA one.
     */
    val flagResource
        get() = when (code) {
            "FR" -> R.drawable.faguo
            "SG" -> R.drawable.xinjiapo
            "UK" -> R.drawable.yingguo
            "USA" -> R.drawable.meiguo
            "Smart" -> R.drawable.smart
            else -> R.drawable.unknow
        }

    // Text and hash list the fields as address, code, port, pwd, name.
    override fun toString(): String {
        return "IpConfig(address=$address, code=$code, port=$port, pwd=$pwd, name=$name)"
    }

    /**
     * Combines the fields in the same order as toString, multiplying by 31 before each one; port
     * is added as its raw Int.
     */
    override fun hashCode(): Int {
        var result = address.hashCode()
        result = result * 31 + code.hashCode()
        result = result * 31 + port
        result = result * 31 + pwd.hashCode()
        return result * 31 + name.hashCode()
    }

    override fun describeContents(): Int {
        // No file descriptors are written, so no content flags are reported.
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            // Parcel order is address, code, port, pwd, name; createFromParcel must read back in
            // exactly this order.
            writeString(address)
            writeString(code)
            writeInt(port)
            writeString(pwd)
            writeString(name)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<IpConfig> = object : Parcelable.Creator<IpConfig> {
            override fun createFromParcel(parcel: Parcel): IpConfig {
                // Reads in write order; each !! throws if the parcel holds a null string at that
                // position.
                val address = parcel.readString()!!
                val code = parcel.readString()!!
                val port = parcel.readInt()
                val pwd = parcel.readString()!!
                val name = parcel.readString()!!
                // The constructor takes port before code, unlike the parcel order, so the
                // arguments are reordered here.
                return IpConfig(address, port, code, pwd, name)
            }

            override fun newArray(size: Int): Array<IpConfig?> {
                return arrayOfNulls(size)
            }
        }
    }
}
