package com.garvanex.activity.bean

import java.io.Serializable

/**
 * @desc : 媒体 324x400 bean
 */
data class Td324x400(
    val height: Int,
    val url: String,
    val width: Int
) : Serializable
