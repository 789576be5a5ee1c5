/*
 * Passes each tag and message to android.util.Log at debug or error level.
 */
package com.core.corelibrary.utils

import android.util.Log

/**
 * The library's log.
 */
object DebugLog {
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    fun e(tag: String, msg: String) {
        Log.e(tag, msg)
    }
}
