/*
 * Keeps per-day counts of ad shows and clicks in a private preferences file, plus the time of the
 * last repeated interstitial click. Both counter getters compare today's local date with the
 * stored "last_show_date". On a new day they store today's date, zero both counters and return 0,
 * so it is a read, not a write, that starts the new day. All writes use apply, so they are saved
 * asynchronously.
 */
package app.ads

import android.content.Context
import android.content.SharedPreferences
import java.text.SimpleDateFormat
import java.util.Locale
import util.CoroutineUtils

object DailyAdStats {
    val prefs: SharedPreferences = CoroutineUtils.appContext().getSharedPreferences("assistant_ad_preference", Context.MODE_PRIVATE)

    /**
     * A new formatter is built on each read and uses the device's default time zone, so the day
     * changes at local midnight.
     */
    val todayDate: String
        get() = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(System.currentTimeMillis())

    /**
     * Written when an interstitial is clicked more than once.
     */
    var lastDoubleClickTime: Long
        get() = prefs.getLong("double_click_time", 0)
        set(time) {
            prefs.edit().putLong("double_click_time", time).apply()
        }

    var todayShows: Int
        get() {
            val today = todayDate
            val lastDate = prefs.getString("last_show_date", "") ?: ""

            return if (today != lastDate) {
                // The date is saved before the counters are zeroed. The setters only write, so
                // zeroing does not run either getter again.
                prefs.edit().putString("last_show_date", todayDate).apply()
                todayClicks = 0
                todayShows = 0

                0
            } else {
                prefs.getInt("today_shows", 0)
            }
        }
        set(count) {
            prefs.edit().putInt("today_shows", count).apply()
        }

    var todayClicks: Int
        get() {
            val today = todayDate
            val lastDate = prefs.getString("last_show_date", "") ?: ""

            return if (today != lastDate) {
                prefs.edit().putString("last_show_date", todayDate).apply()
                todayShows = 0
                todayClicks = 0

                0
            } else {
                prefs.getInt("today_clicks", 0)
            }
        }
        set(count) {
            prefs.edit().putInt("today_clicks", count).apply()
        }
}
