/*
 * Holds one image's url together with its Int height and width.
 */
package com.garvanex.activity.bean.response

data class Full(
    val height: Int,
    val url: String,
    val width: Int
)
