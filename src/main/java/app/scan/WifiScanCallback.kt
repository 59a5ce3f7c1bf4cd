/*
 * Acts as three callbacks at once: a JSON reader whose output depends on type, a permission-result
 * handler that starts a Wi-Fi scan, and a task continuation. For type 1, read builds a snapshot
 * entry from one JSON object; type 0 and all other values go to SettingsHolder.
 */
package app.scan

import android.content.Context
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.util.Base64
import android.util.JsonReader
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import config.AppConfig
import snapshot.SnapshotEncoding
import snapshot.SnapshotEntry
import util.CoroutineUtils
import wifi.scan.WifiScanner

class WifiScanCallback(val type: Int) : SettingsHolder.Reader, SuccessContinuation<Any?, Any?>,
    ActivityResultCallback<Map<String, Boolean>> {

    override fun read(input: JsonReader): Any? {
        return when (type) {
            0 -> SettingsHolder.readEntry(input)
            1 -> SnapshotEntry.Builder().run {
                input.beginObject()
                while (input.hasNext()) {
                    // Unknown keys are skipped; uuid arrives as Base64 text, which is decoded to
                    // bytes and then to a string with the snapshot charset.
                    when (input.nextName()) {
                        "name" -> this.name = input.nextString()
                            ?: throw NullPointerException("Null name")
                        "size" -> this.size = input.nextLong()
                        "uuid" -> this.uuid = String(
                            Base64.decode(input.nextString(), Base64.NO_WRAP),
                            SnapshotEncoding.charset
                        )
                        "baseAddress" -> this.baseAddress = input.nextLong()
                        else -> input.skipValue()
                    }
                }
                input.endObject()
                build()
            }
            else -> SettingsHolder.readValue(input)
        }
    }

    // Starts a Wi-Fi scan once every requested permission has been granted.
    override fun onActivityResult(result: Map<String, Boolean>) {
        val flags = AppConfig.flags
        // all is true on an empty map, so an empty result still starts a scan.
        result.values.all { it }.let { allGranted ->
            if (allGranted) {
                val scanResults: MutableLiveData<List<ScanResult>> = WifiScanner.scanResults
                (CoroutineUtils.appContext().getSystemService(Context.WIFI_SERVICE) as WifiManager)
                    .startScan()
            }
        }
    }

    /**
     * Yields an already-completed task holding null; the cast throws only when o is non-null and
     * of another type.
     */
    override fun then(o: Any?): Task<Any?> {
        o as com.google.firebase.remoteconfig.internal.oooOOoo_2.oooOOoo_3?
        return Tasks.forResult(null)
    }
}
