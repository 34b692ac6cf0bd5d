package com.garvanex.activity.bean

import java.io.Serializable

/**
 * @desc : 媒体 0x420 bean
 */
data class Td0x420(
    val height: Int,
    val url: String,
    val width: Int
) : Serializable
