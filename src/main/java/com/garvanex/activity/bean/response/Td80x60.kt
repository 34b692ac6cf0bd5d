/*
 * An immutable value that pairs a url string with an integer width and height and is compared by
 * all three fields.
 */
package com.garvanex.activity.bean.response

data class Td80x60(
        val height: Int,
        val url: String,
        val width: Int
)
