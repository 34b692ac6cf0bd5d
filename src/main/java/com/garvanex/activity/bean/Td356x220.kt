package com.garvanex.activity.bean

import java.io.Serializable

/**
 * @desc : 媒体 356x220 bean
 */
data class Td356x220(
    val height: Int,
    val url: String,
    val width: Int
) : Serializable
