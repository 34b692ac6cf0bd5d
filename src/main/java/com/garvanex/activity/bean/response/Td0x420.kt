/*
 * Immutable height, URL and width value with equality over all three.
 */
package com.garvanex.activity.bean.response

data class Td0x420(
    val height: Int,
    val url: String,
    val width: Int
)
