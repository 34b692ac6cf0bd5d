/*
 * Height, URL and width value; equal only to another Td1068x580 instance.
 */
package com.garvanex.activity.bean.response

data class Td1068x580(
    val height: Int,
    val url: String,
    val width: Int
)
