package com.garvanex.activity.bean

import java.io.Serializable

/**
 * @desc : 媒体 265x198 bean
 */
data class Td265x198(
    val height: Int,
    val url: String,
    val width: Int
) : Serializable
