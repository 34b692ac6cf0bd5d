/*
 * Height, URL and width value shaped like Large, yet a distinct type.
 */
package com.garvanex.activity.bean.response

data class Medium(
    val height: Int,
    val url: String,
    val width: Int
)
