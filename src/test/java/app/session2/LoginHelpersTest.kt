/*
 * Tests the login helpers that finish the activity hosting a `WebLoginFragment`, using the
 * fragment's host as the activity whose result and finishing state are checked. The dialog
 * listeners' `oooOOoo` callbacks take a result bundle and an optional `DialogError`.
 * `AsyncResultHolder` runs a `Callable` and exposes its value.
 */
package app.session2

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.core.os.bundleOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sdk.DialogError
import java.util.concurrent.Callable

@RunWith(RobolectricTestRunner::class)
class LoginHelpersTest {
    /**
     * `commitNow` attaches the fragment synchronously, so it already has its host activity when a
     * listener uses it.
     */
    private fun hosted(): Pair<FragmentActivity, WebLoginFragment> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = WebLoginFragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "login").commitNow()
        return activity to fragment
    }

    @Test
    fun dialogResultFinishesTheActivityWithItsExtras() {
        val (activity, fragment) = hosted()
        // A bundle with no error gives `RESULT_OK`, copies its extras into the result intent and
        // finishes the activity.
        FinishActivityListener(fragment).oooOOoo(bundleOf("token" to "t1"), null)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("t1", shadowOf(activity).resultIntent.getStringExtra("token"))

        val (other, fragment2) = hosted()
        // A `DialogError` with no bundle gives `RESULT_CANCELED` but still finishes the activity.
        DialogCompleteListener(fragment2).oooOOoo(null, DialogError("closed"))
        assertEquals(Activity.RESULT_CANCELED, shadowOf(other).resultCode)
        assertTrue(other.isFinishing)
    }

    @Test
    fun asyncResultKeepsTheValueOrNullOnFailure() {
        assertEquals(42, AsyncResultHolder(Callable { 6 * 7 }).value)
        // A throwing `Callable` yields a null value rather than propagating the error.
        assertNull(AsyncResultHolder(Callable<Any> { error("fails") }).value)
    }
}
