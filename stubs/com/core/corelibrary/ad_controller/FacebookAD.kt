package com.core.corelibrary.ad_controller

/**
 * Stand-in for the facebook ad network; see PlatformAD.
 */
class FacebookAD : PlatformAD<FacebookAD>("facebook")
