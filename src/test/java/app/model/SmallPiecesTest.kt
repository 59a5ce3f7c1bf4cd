/*
 * Checks small, separate pieces under Robolectric: Parcelable round trips for `IpConfig`,
 * `WifiInfo` and `ParcelableItemList`, the generator chosen by `SdkAwareFactory`, URL ordering
 * through `UrlComparator` and a `SortedList`, and how `ProductBuffer` sizes its array. Both
 * `roundTrip` helpers share one path: write into a fresh `Parcel`, rewind it, then read back
 * through the creator. The second helper only supplies the value's own `writeToParcel` as the
 * write step.
 */
package app.model

import android.app.Application
import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.SortedList
import app.math.ProductBuffer
import app.url.SortedListIterable
import app.url.UrlComparator
import app.vpn.IpConfig
import modern.ModernGenerator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import platform.sdk.SdkAwareFactory
import wifi.scan.WifiInfo
import java.net.URL

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SmallPiecesTest {
    /**
     * The parcel is rewound to 0 because reading starts at the current position, which sits at the
     * end after writing. `recycle` runs in `finally`, so the parcel goes back to the pool even
     * when `createFromParcel` throws.
     */
    private fun <T> roundTrip(creator: Parcelable.Creator<T>, write: (Parcel) -> Unit): T {
        val parcel = Parcel.obtain()
        try {
            write(parcel)
            parcel.setDataPosition(0)
            return creator.createFromParcel(parcel)
        } finally {
            parcel.recycle()
        }
    }

    private fun <T : Parcelable> roundTrip(value: T, creator: Parcelable.Creator<T>) =
        roundTrip(creator) { value.writeToParcel(it, 0) }

    @Test
    fun parcelsRoundTrip() {
        val server = IpConfig("10.0.0.2", 8388, "SG", "secret", "Singapore")
        assertEquals(server, roundTrip(server, IpConfig.CREATOR))
        val title = WifiInfo("aa:bb", "Home", -40, isTitle = true)
        assertEquals(title, roundTrip(title, WifiInfo.CREATOR))
        assertEquals(WifiInfo(), roundTrip(WifiInfo(), WifiInfo.CREATOR))
    }

    @Test
    fun itemListKeepsItsSessionAndItemsAndDropsNulls() {
        // The null in the middle must be dropped on read while the order of the other two is kept.
        val items = arrayOf(ParcelableItem("a", 1), null, ParcelableItem(2L, listOf("b")))
        // The layout is written by hand in the order the creator reads it: the session value
        // first, then the parcelable array.
        val list = roundTrip(ParcelableItemList.CREATOR) {
            it.writeValue("session-1")
            it.writeParcelableArray(items, 0)
        }
        assertEquals("session-1", list.session)
        assertEquals(listOf(items[0], items[2]), list.items)
        // Writing the decoded list out again and reading it back must preserve both the session
        // and the items.
        val again = roundTrip(list, ParcelableItemList.CREATOR)
        assertEquals("session-1", again.session)
        assertEquals(list.items, again.items)
        // A null session with a null array reads back as an empty item list, not as null.
        assertEquals(emptyList<Any>(), roundTrip(ParcelableItemList.CREATOR) {
            it.writeValue(null)
            it.writeParcelableArray<Parcelable>(null, 0)
        }.items)
    }

    @Test
    fun factoryPicksTheModernGeneratorOnSdk35() {
        val generator = SdkAwareFactory().defaultPlatformRandom()
        assertTrue(generator is ModernGenerator)
    }

    @Test
    fun urlsOrderByHostPortFileThenProtocol() {
        val urls = listOf("https://b.com/", "https://a.com:8080/", "https://a.com/z", "http://a.com/z", "http://a.com/a")
            .map(::URL)
        assertEquals(listOf(urls[4], urls[3], urls[2], urls[1], urls[0]), urls.sortedWith(UrlComparator))

        // Change callbacks are no-ops and `compare` delegates to `UrlComparator`, so iterating the
        // `SortedList` must yield the same order as `sortedWith`.
        val sorted = SortedList(URL::class.java, object : SortedList.Callback<URL>() {
            override fun compare(o1: URL, o2: URL) = UrlComparator.compare(o1, o2)
            override fun onChanged(position: Int, count: Int) {}
            override fun onInserted(position: Int, count: Int) {}
            override fun onRemoved(position: Int, count: Int) {}
            override fun onMoved(fromPosition: Int, toPosition: Int) {}
            override fun areContentsTheSame(a: URL, b: URL) = a.toString() == b.toString()
            override fun areItemsTheSame(a: URL, b: URL) = a.toString() == b.toString()
        })
        sorted.addAll(urls)
        assertEquals(urls.sortedWith(UrlComparator), SortedListIterable(sorted).toList())
    }

    @Test
    fun productBufferSizesItsBuffer() {
        // The buffer size is the product of the dimensions: 2·3·4 = 24.
        assertEquals(24, ProductBuffer(intArrayOf(2, 3, 4)).buffer.size)
        assertTrue(runCatching { ProductBuffer(intArrayOf()) }.exceptionOrNull() is UnsupportedOperationException)
        // A negative dimension makes the product negative (-1·2 = -2), which surfaces as
        // `NegativeArraySizeException`; an empty array throws `UnsupportedOperationException`
        // instead.
        assertTrue(runCatching { ProductBuffer(intArrayOf(-1, 2)) }.exceptionOrNull() is NegativeArraySizeException)
    }
}
