package com.core.corelibrary.ad_controller

import android.content.Context

/**
 * A full-screen interstitial: loaded ahead, shown later through show() or CoreApp.showThenDoSth.
 */
class InsertAD(context: Context) : ADManager(context) {

    fun load(name: String): ADManager {
        loadAD(name, 3)
        next(null, 0)
        return this
    }
}
