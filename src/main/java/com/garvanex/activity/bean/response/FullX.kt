/*
 * Has the same height, url and width fields as Full, but is a distinct type.
 */
package com.garvanex.activity.bean.response

data class FullX(
    val height: Int,
    val url: String,
    val width: Int
)
