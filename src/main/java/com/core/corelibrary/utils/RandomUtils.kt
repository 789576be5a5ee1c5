package com.core.corelibrary.utils

import kotlin.random.Random

object RandomUtils {
    /**
     * One key of the map, each with the same chance.
     */
    fun <T> random(map: Map<String, T>): String = map.keys.elementAt(Random.nextInt(map.size))
}
