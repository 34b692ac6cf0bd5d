package com.garvanex.activity.bean

import java.io.Serializable

/**
 * @desc : 媒体 1068x580 bean
 */
data class Td1068x580(
    val height: Int,
    val url: String,
    val width: Int
) : Serializable
