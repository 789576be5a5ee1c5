package com.core.corelibrary

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import com.core.corelibrary.ad_controller.ADConfig
import com.core.corelibrary.ad_controller.ADListener
import com.core.corelibrary.ad_controller.InsertAD
import com.core.corelibrary.utils.DebugLog

/**
 * Entry of the library: the app sets it up once in Application.onCreate, then shows interstitials
 * between its screens through showThenDoSth.
 */
object CoreApp {
    private const val TAG = "CoreApp"
    private var iconAlias: String? = null
    private var remoteConfig = 0

    /**
     * Names the launcher alias of the splash activity; init makes sure it is enabled.
     */
    @JvmStatic
    fun checkIcon(alias: String, splash: Class<out Activity>) {
        iconAlias = alias
        DebugLog.d(TAG, "launcher $alias -> ${splash.name}")
    }

    /**
     * The ids belong to the ad platforms; remoteConfig is the XML of the remote config values and
     * fetchInterval how many seconds those values stay fresh.
     */
    @JvmStatic
    fun init(app: Application, icon: Int, flurryId: String, admobId: String, facebookId: String, mobpowerId: String, mobpowerKey: String, remoteConfig: Int, fetchInterval: Int) {
        this.remoteConfig = remoteConfig
        iconAlias?.let {
            app.packageManager.setComponentEnabledSetting(ComponentName(app, it),
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP)
        }
    }

    /**
     * Fetches the remote config values that the ad placements read.
     */
    @JvmStatic
    fun startCoreService(context: Context) {
        ADConfig.load(context, remoteConfig)
    }

    /**
     * Shows the interstitial and runs the action once it closes, or at once when it cannot show.
     */
    @JvmStatic
    fun showThenDoSth(ad: InsertAD, action: () -> Unit) {
        var done = false
        val once = {
            if (!done) {
                done = true
                action()
            }
        }
        ad.setAdListener(object : ADListener {
            override fun show() {}

            override fun click() {}

            override fun close() {
                once()
            }

            override fun error() {}

            override fun loaded() {}
        })
        if (!ad.show()) {
            once()
        }
    }
}
