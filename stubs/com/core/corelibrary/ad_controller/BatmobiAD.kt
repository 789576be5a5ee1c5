package com.core.corelibrary.ad_controller

/**
 * Stand-in for the batmobi ad network; see PlatformAD.
 */
class BatmobiAD : PlatformAD<BatmobiAD>("batmobi")
