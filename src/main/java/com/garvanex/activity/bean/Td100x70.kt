package com.garvanex.activity.bean

import java.io.Serializable

/**
 * @desc : 媒体 100x70 bean
 */
data class Td100x70(
    val height: Int,
    val url: String,
    val width: Int
) : Serializable
