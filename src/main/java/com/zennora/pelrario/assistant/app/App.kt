/*
 * Application entry point that keeps a static instance and a main-thread supervisor scope. Only in
 * the main process, it starts attribution, referrer handling, Wi-Fi broadcast listening, ads,
 * remote config, activity tracking and the Pangle SDK. The process name is compared with the
 * package name, so other processes skip all SDK setup. Pangle's success callback marks PangleState
 * ready and calls AdConfig.initAds() again, so ad setup runs both before and after that SDK is
 * ready.
 */
package com.zennora.pelrario.assistant.app

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.net.wifi.WifiManager
import android.os.Build
import app.ads.AdConfig
import router.AppRouter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import app.lifecycle.ActivityTracker
import app.lifecycle.AppStateManager
import app.lifecycle.InstallReferHelper
import app.lifecycle.ReferrerInitJob
import app.service.VpnServiceControl
import com.appsflyer.AppsFlyerLib
import com.bytedance.sdk.openadsdk.api.init.PAGSdk
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.zennora.pelrario.assistant.activity.MainActivity
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import app.coroutine.cancel.PangleState
import startup.AppInitializer
import util.AppsFlyerCallback
import util.CoroutineUtils
import wifi.scan.WifiScanner

class App : Application(), CoroutineScope {
    companion object {
        /**
         * Set in onCreate and null until then.
         */
        var instance: App? = null

        /**
         * Tells the VPN service to stop; VpnManager calls it on disconnect and when it finds a
         * connection left from before.
         */
        fun refreshNotification() = VpnServiceControl.stop()
    }

    /**
     * SupervisorJob keeps one failed child from cancelling the others; App itself acts as a
     * CoroutineScope backed by this same context.
     */
    val coroutineScope = CoroutineScope(
        SupervisorJob() + Dispatchers.Main
    )

    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    override fun onCreate() {
        super.onCreate()
        instance = this
        AppRouter.register(this, MainActivity::class)

        // From API 28 the name comes straight from the platform. Older versions look up this pid
        // among running processes, which can give null and then skip all setup.
        val currentProcessName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Application.getProcessName()
        } else {
            val myPid = android.os.Process.myPid()
            val activityManager = CoroutineUtils.app().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            activityManager.runningAppProcesses?.firstOrNull { it.pid == myPid }?.processName
        }
        // SDKs are only set up in the main process
        if (packageName == currentProcessName) {
            AppsFlyerLib.getInstance()
                .init("YOUR_APPSFLYER_DEV_KEY", AppsFlyerCallback(), CoroutineUtils.app())
            AppsFlyerLib.getInstance().start(CoroutineUtils.app())
            // Referrer resolution runs only when neither flag has been stored yet; otherwise the
            // current answer of needsReferUpdate is posted to wifiInstallState.
            if (!InstallReferHelper.referPrefs.getBoolean("wifi_install_refer", false)
                && !InstallReferHelper.referPrefs.getBoolean("wifi_has_resolved_refer", false)
            ) {
                CoroutineUtils.app().launch {
                    ReferrerInitJob().run()
                }
            } else {
                InstallReferHelper.wifiInstallState.postValue(InstallReferHelper.needsReferUpdate())
            }

            val intentFilter = IntentFilter().apply {
                addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
                addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
                addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
            }
            // The receiver stays registered for the life of the process, and the immediate refresh
            // fills results without waiting for a broadcast.
            CoroutineUtils.app().registerReceiver(WifiScanner.stateReceiver, intentFilter)
            WifiScanner.refreshScanResults()

            AdConfig.initAds()

            AppInitializer.init(this)
            FirebaseRemoteConfig.getInstance().fetchAndActivate()

            registerActivityLifecycleCallbacks(ActivityTracker)
            registerActivityLifecycleCallbacks(AppStateManager())

            PAGSdk.init(this, AdConfig.configLazy.value, PangleInitCallback())
        }
    }

    class PangleInitCallback : PAGSdk.PAGInitCallback {
        /**
         * Failure only logs the code, and PangleState.ready stays unchanged.
         */
        override fun fail(code: Int, message: String) {
            CoroutineUtils.log("pangle init fail: $code")
        }

        override fun success() {
            PangleState.ready = true
            CoroutineUtils.log("pangle init success: ${PAGSdk.isInitSuccess()}")
            AdConfig.initAds()
        }

    }

}
