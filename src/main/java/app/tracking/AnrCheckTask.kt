/*
 * Wraps one main-thread ANR check as a Runnable: run looks up the ActivityManager from the app
 * context and passes it to AnrStackCollector.
 */
package app.tracking

import android.app.ActivityManager
import app.anr.AnrStackCollector
import util.CoroutineUtils

/** The ANR check (kind 9) that AnrStackCollector's scheduler runs: one look at the app's process state. */
class AnrCheckTask(val kind: Int) : Runnable {
    override fun run() {
        AnrStackCollector.checkMainThreadAnr(CoroutineUtils.appContext().getSystemService(ActivityManager::class.java)!!)
    }
}
