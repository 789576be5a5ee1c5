package com.core.corelibrary.ad_controller

/**
 * Stand-in for the admob ad network; see PlatformAD.
 */
class AdmobAD : PlatformAD<AdmobAD>("admob")
