package com.garvanex.activity.bean

import java.io.Serializable

/**
 * @desc : 媒体 324x160 bean
 */
data class Td324x160(
    val height: Int,
    val url: String,
    val width: Int
) : Serializable
