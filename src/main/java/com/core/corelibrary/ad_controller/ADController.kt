package com.core.corelibrary.ad_controller

/**
 * What ADManager drives on the platform it picked: size, load, show and destroy.
 */
interface ADController {
    fun setSize(adSize: Int)

    fun setSize(width: Int, height: Int)

    fun load()

    fun isLoaded(): Boolean

    fun show()

    fun destroy()
}
