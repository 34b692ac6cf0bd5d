package com.garvanex.activity.bean

import java.io.Serializable

/**
 * @desc : 媒体 534x462 bean
 */
data class Td534x462(
    val height: Int,
    val url: String,
    val width: Int
) : Serializable
