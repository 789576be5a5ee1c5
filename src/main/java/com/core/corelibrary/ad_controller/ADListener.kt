package com.core.corelibrary.ad_controller

/**
 * Events of one ad, from a platform to ADManager and from ADManager to its caller.
 */
interface ADListener {
    fun show()

    fun click()

    fun close()

    fun error()

    fun loaded()
}
