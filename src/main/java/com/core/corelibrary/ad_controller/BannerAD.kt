package com.core.corelibrary.ad_controller

import android.content.Context
import android.view.ViewGroup

/**
 * An ad shown in a container view; the type selects the ad's size on the platform.
 */
class BannerAD(context: Context) : ADManager(context) {

    fun load(name: String, type: Int, viewGroup: ViewGroup?): ADManager {
        loadAD(name, type, viewGroup)
        next(null, type)
        return this
    }
}
