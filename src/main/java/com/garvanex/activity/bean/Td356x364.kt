package com.garvanex.activity.bean

import java.io.Serializable

/**
 * @desc : 媒体 356x364 bean
 */
data class Td356x364(
    val height: Int,
    val url: String,
    val width: Int
) : Serializable
