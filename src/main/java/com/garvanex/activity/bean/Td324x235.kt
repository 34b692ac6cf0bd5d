package com.garvanex.activity.bean

import java.io.Serializable

/**
 * @desc : 媒体 324x235 bean
 */
data class Td324x235(
    val height: Int,
    val url: String,
    val width: Int
) : Serializable
