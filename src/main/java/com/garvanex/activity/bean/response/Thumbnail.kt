/*
 * Carries a url with an integer width and height, and two instances are equal when all three
 * fields match.
 */
package com.garvanex.activity.bean.response

data class Thumbnail(
        val height: Int,
        val url: String,
        val width: Int
)
