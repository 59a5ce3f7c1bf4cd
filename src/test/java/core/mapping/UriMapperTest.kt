/*
 * Checks UriMapper's three modes, chosen by its constructor argument: 0 turns a drawable resource
 * id into an android.resource URI for this package, 1 turns a file URI or a bare path into a File,
 * and 2 parses a string into a Uri. An unknown resource id, an asset file, another scheme and a
 * file URI without a path all map to null.
 */
package core.mapping

import android.app.Application
import android.net.Uri
import org.robolectric.RuntimeEnvironment
import coil.request.Options
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UriMapperTest {
    private val context = RuntimeEnvironment.getApplication()
    private val options = Options(context)

    @Test
    fun mapsResourcesFilesAndStrings() {
        val id = android.R.drawable.btn_default
        assertEquals(Uri.parse("android.resource://${context.packageName}/$id"), UriMapper(0).map(id, options))
        assertEquals(File("/data/a.png"), UriMapper(1).map(Uri.parse("file:///data/a.png"), options))
        assertEquals(File("/b.png"), UriMapper(1).map(Uri.parse("/b.png"), options))
        assertEquals(Uri.parse("https://h/p?q=1"), UriMapper(2).map("https://h/p?q=1", options))
    }

    @Test
    fun rejectsUnknownResourcesAssetsAndOtherSchemes() {
        assertNull(UriMapper(0).map(0x7f7f7f7f, options))
        assertNull(UriMapper(1).map(Uri.parse("file:///android_asset/a.png"), options))
        assertNull(UriMapper(1).map(Uri.parse("content://media/1"), options))
        assertNull(UriMapper(1).map(Uri.parse("file://"), options))
    }
}
