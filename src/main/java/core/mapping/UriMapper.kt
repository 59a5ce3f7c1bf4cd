/*
 * Maps a Coil input according to a fixed kind chosen at construction. Each branch returns null to
 * reject the input, except the string branch, which always parses. Inputs of the wrong type for
 * the kind throw ClassCastException from the casts.
 */
package core.mapping

import android.content.res.Resources
import android.net.Uri
import coil.request.Options
import java.io.File

// kind 0: resource id to resource Uri, 1: file Uri to File, otherwise: string to Uri
class UriMapper(private val kind: Int) : Mapper<Any?, Any?> {
    override fun map(value: Any, context: Options): Comparable<*>? {
        return when (kind) {
            0 -> (value as Number).toInt().takeIf { resId ->
                try {
                    context.context.resources.getResourceEntryName(resId) != null
                } catch (e: Resources.NotFoundException) {
                    false
                }
            }?.let { resId ->
                Uri.parse("android.resource://" + context.context.packageName + '/' + resId)
            }
            1 -> (value as Uri).takeIf { uri ->
                uri.isNonAssetFileUri
            }?.path?.let(::File)
            else -> Uri.parse(value as String)
        }
    }

    private val Uri.isNonAssetFileUri: Boolean
        get() = !(scheme == "file" && pathSegments.firstOrNull() == "android_asset") &&
            scheme?.let { !it.isEmpty() && it == "file" } != false &&
            (path?.run { isNotEmpty() && this[0] == '/' } ?: false && pathSegments.firstOrNull() != null)
}
