package com.core.corelibrary.ad_controller

import android.content.Context
import android.view.ViewGroup

/**
 * Stand-in for the ad network SDKs (AdMob, Facebook Audience Network, Batmobi, MobPower), which
 * are ad services this build does not have. A platform fills no ad unless a test adds its name to
 * [filling]; a filled ad shows and closes at once.
 */
abstract class PlatformAD<T : PlatformAD<T>>(private val platform: String) : ADController {
    var id = ""
    private var listener: ADListener? = null
    private var loaded = false

    @Suppress("UNCHECKED_CAST")
    fun init(name: String, viewGroup: ViewGroup?, bean: ADBean, context: Context): T {
        id = bean.id
        return this as T
    }

    @Suppress("UNCHECKED_CAST")
    fun setAdListener(listener: ADListener): T {
        this.listener = listener
        return this as T
    }

    override fun setSize(adSize: Int) {}

    override fun setSize(width: Int, height: Int) {}

    override fun load() {
        loaded = platform in filling
        if (loaded) listener?.loaded() else listener?.error()
    }

    override fun isLoaded(): Boolean = loaded

    override fun show() {
        loaded = false
        listener?.show()
        listener?.close()
    }

    override fun destroy() {
        listener = null
    }

    companion object {
        /** Names of the platforms that fill; set only by a test. */
        @JvmField
        val filling: MutableSet<String> = HashSet()
    }
}
