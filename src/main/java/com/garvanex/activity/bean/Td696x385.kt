package com.garvanex.activity.bean

import java.io.Serializable

/**
 * @desc : 媒体 696x385 bean
 */
data class Td696x385(
    val height: Int,
    val url: String,
    val width: Int
) : Serializable
