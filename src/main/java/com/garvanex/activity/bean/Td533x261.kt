package com.garvanex.activity.bean

import java.io.Serializable

/**
 * @desc : 媒体 533x261 bean
 */
data class Td533x261(
    val height: Int,
    val url: String,
    val width: Int
) : Serializable
