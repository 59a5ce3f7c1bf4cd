/*
 * Supplies the platform Random from an SDK level read once by reflection: below API 34 it uses
 * FallbackGenerator, otherwise ModernGenerator.
 */
package platform.sdk

import app.compat.PlatformImplementations
import generator.FallbackGenerator
import kotlin.random.Random
import modern.ModernGenerator

open class SdkAwareFactory : PlatformImplementations() {
    final override fun defaultPlatformRandom(): Random =
        if (SdkVersion.sdkInt?.let { it < 34 } == true) FallbackGenerator() else ModernGenerator()

    // SDK_INT read reflectively; null when not running on Android
    private object SdkVersion {
        // Zero, negative or non-Int values also become null, and null selects ModernGenerator.
        val sdkInt: Int? = try {
            Class.forName("android.os.Build\$VERSION")
                .getField("SDK_INT")[null] as? Int
        } catch (e: Throwable) {
            null
        }
                ?.takeIf { it > 0 }
    }
}
