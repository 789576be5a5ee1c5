package com.core.corelibrary.event_update

import android.content.Context
import com.core.corelibrary.utils.DebugLog

/**
 * Reports ad events of a platform's placement id.
 */
object EventUpload {
    @JvmStatic
    fun adEvent(context: Context, id: String, event: String, platform: String) {
        DebugLog.d("EventUpload", "$platform $id $event")
    }
}
