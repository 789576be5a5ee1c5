package com.core.corelibrary.utils

import android.content.Context
import android.net.ConnectivityManager

/**
 * True when the device has a connected network.
 */
fun Context.isNetConnected(): Boolean {
    val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return manager.activeNetworkInfo?.isConnected == true
}
