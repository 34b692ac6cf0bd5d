package com.garvanex.activity.bean

import java.io.Serializable

/**
 * @desc : 媒体 218x150 bean
 */
data class Td218x150(
    val height: Int,
    val url: String,
    val width: Int
) : Serializable
