package com.garvanex.activity.bean

import java.io.Serializable

/**
 * @desc : 媒体bean
 */
data class Medium(
    val height: Int,
    val url: String,
    val width: Int
) : Serializable
