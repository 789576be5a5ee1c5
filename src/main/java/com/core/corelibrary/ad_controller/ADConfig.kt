package com.core.corelibrary.ad_controller

import android.content.Context
import org.xmlpull.v1.XmlPullParser

/**
 * The remote config values: for each placement name, the JSON list of platforms that may fill it.
 * A placement without a value is not allowed to show ads.
 */
object ADConfig {
    private val values = HashMap<String, String>()

    /**
     * Reads the key and value pairs of a remote config defaults XML.
     */
    fun load(context: Context, xmlRes: Int) {
        val parser = context.resources.getXml(xmlRes)
        var key = ""
        var tag = ""
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> tag = parser.name
                XmlPullParser.TEXT -> if (tag == "key") key = parser.text.trim() else if (tag == "value") values[key] = parser.text.trim()
                XmlPullParser.END_TAG -> tag = ""
            }
        }
        parser.close()
    }

    fun remoteAllowShow(name: String): Boolean = values.containsKey(name)

    /**
     * The platform list of the placement; every type of a placement shares one list.
     */
    fun getShowConfig(name: String, type: Int): String = values[name] ?: "[]"
}
