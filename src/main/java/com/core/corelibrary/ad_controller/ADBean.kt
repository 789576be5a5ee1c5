package com.core.corelibrary.ad_controller

/**
 * One platform's entry of a placement, as read from the remote config by ADManager.loadAD.
 */
class ADBean {
    var id: String = ""
    var showCount: Int = -1
    var reqCount: Int = -1
    var priority: Int = 0
    var type: String = "banner"
    var platform: String = ""
}
