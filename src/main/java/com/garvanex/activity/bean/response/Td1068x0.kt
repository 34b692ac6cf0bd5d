/*
 * Immutable height, URL and width triple; all fields are declared non-null.
 */
package com.garvanex.activity.bean.response

data class Td1068x0(
    val height: Int,
    val url: String,
    val width: Int
)
