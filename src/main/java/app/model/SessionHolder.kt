/*
 * Base for Parcelables rebuilt from a Parcel, whose constructor reads the session before any
 * subclass field.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A Parcelable that holds a session value of type U; T is the subclass. The session is read first
 * and written first, so subclasses read and write their own fields after it.
 */
abstract class SessionHolder<T : SessionHolder<T, U>, U>(source: Parcel) : Parcelable {
    /**
     * The cast to U is unchecked, so a wrong type in the parcel shows only where session is used.
     */
    @Suppress("UNCHECKED_CAST")
    val session: U = source.readValue(SessionHolder::class.java.classLoader) as U

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeValue(session)
    }
}
