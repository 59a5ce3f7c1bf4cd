package app.session2

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import androidx.fragment.app.FragmentActivity
import androidx.core.os.bundleOf
import com.facebook.login.widget.ProfilePictureView
import com.facebook.login.widget.`ProfilePictureView$o0O00o0O`
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sdk.DialogError
import sdk.ResultTask

@RunWith(RobolectricTestRunner::class)
class LoginHelpersTest {
    private fun hosted(): Pair<FragmentActivity, WebLoginFragment> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = WebLoginFragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "login").commitNow()
        return activity to fragment
    }

    @Test
    fun dialogResultFinishesTheActivityWithItsExtras() {
        val (activity, fragment) = hosted()
        FinishActivityListener(fragment).oooOOoo(bundleOf("token" to "t1"), null)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("t1", shadowOf(activity).resultIntent.getStringExtra("token"))

        val (other, fragment2) = hosted()
        DialogCompleteListener(fragment2).oooOOoo(null, DialogError("closed"))
        assertEquals(Activity.RESULT_CANCELED, shadowOf(other).resultCode)
        assertTrue(other.isFinishing)

        // a detached fragment has no activity: nothing happens
        FinishActivityListener(WebLoginFragment()).oooOOoo(null, null)
    }

    @Test
    fun asyncResultAndProfilePicture() {
        assertEquals(42, AsyncResultHolder(ResultTask { 6 * 7 }).value)
        assertNull(AsyncResultHolder(ResultTask<Any> { error("fails") }).value)

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val view = ProfilePictureView(activity)
        val bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)
        val holder = `ProfilePictureView$o0O00o0O`(view)
        ProfilePictureUpdateTask(ProfileImageRequest(), null, false, bitmap, holder).run()
        assertSame(bitmap, (view.image.drawable as BitmapDrawable).bitmap)
    }
}
