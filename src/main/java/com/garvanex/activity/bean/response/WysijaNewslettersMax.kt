/*
 * Immutable record pairing a url string with integer width and height.
 */
package com.garvanex.activity.bean.response

data class WysijaNewslettersMax(
    val height: Int,
    val url: String,
    val width: Int
)
