/*
 * Height, URL and width value; copy() changes fields without mutating the original.
 */
package com.garvanex.activity.bean.response

data class Td100x70(
    val height: Int,
    val url: String,
    val width: Int
)
