/*
 * Decides whether a refer update is needed. It returns true when the stored wifi_install_refer
 * flag is set; otherwise it compares the version recorded at first install with the hardcoded
 * current version, recording that version first if none was saved.
 */
package app.lifecycle

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import util.CoroutineUtils

object InstallReferHelper {

    val wifiInstallState = MutableLiveData<Boolean>()

    val referPrefs: SharedPreferences =
        CoroutineUtils.appContext()
            .getSharedPreferences(
                "refer_shared_preference",
                Context.MODE_PRIVATE,
            )

    fun needsReferUpdate(): Boolean {
        // 读取 Wifi 安装标志
        val wifiInstallRefer = referPrefs.getBoolean("wifi_install_refer", false)
        if (!wifiInstallRefer) {
            // 读取 Wifi 首次安装时有效版本号
            var wifiFirstInstallVersion = referPrefs.getString("wifi_first_install_version", null)

            // 如果没有保存过版本号，则以当前有效版本号为准
            if (wifiFirstInstallVersion.isNullOrEmpty()) {
                // On the first call with nothing stored, this value is saved and then compared
                // with itself, so the result is false.
                val validVersion = "1.0.4"
                val edit = referPrefs.edit()
                edit.putString("wifi_first_install_version", validVersion)
                edit.apply()
                wifiFirstInstallVersion = validVersion
            }

            // 当前版本任一段高于首次安装版本的对应段时返回 true，解析失败返回 false
            return try {
                val versionParts1 = wifiFirstInstallVersion.split(".").map { it.toInt() }.toIntArray()
                val versionParts2 = "1.0.4".split(".").map { it.toInt() }.toIntArray()

                val maxLength = maxOf(versionParts1.size, versionParts2.size)
                // copyOf pads the shorter array with zeros, so "1.0" against "1.0.4" compares
                // [1,0,0] with [1,0,4], and the third segment makes the result true.
                val adjustedArray1 = versionParts1.copyOf(maxLength)
                val adjustedArray2 = versionParts2.copyOf(maxLength)

                for (i in adjustedArray1.indices) {
                    // Segments are checked independently, and the first one where the current
                    // version is higher returns true.
                    if (adjustedArray2[i] - adjustedArray1[i] > 0) {
                        return true
                    }
                }
                false
            } catch (e: Throwable) {
                // A segment that is not an integer makes toInt throw, which lands here.
                false
            }
        }
        return true
    }
}
