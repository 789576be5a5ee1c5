package com.core.corelibrary.ad_controller

/**
 * Stand-in for the mobpower ad network; see PlatformAD.
 */
class MobPowerAD : PlatformAD<MobPowerAD>("mobpower")
