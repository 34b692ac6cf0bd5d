package com.garvanex.activity.bean

import java.io.Serializable

/**
 * @desc : 媒体 485x360 bean
 */
data class Td485x360(
    val height: Int,
    val url: String,
    val width: Int
) : Serializable
