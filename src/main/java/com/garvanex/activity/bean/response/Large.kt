/*
 * Immutable height, URL and width value; equality compares all three fields.
 */
package com.garvanex.activity.bean.response

data class Large(
    val height: Int,
    val url: String,
    val width: Int
)
