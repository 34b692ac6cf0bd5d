/*
 * Holds a url string with an integer height and width, with equality and copy generated for the
 * data class.
 */
package com.garvanex.activity.bean.response

data class Td741x486(
        val height: Int,
        val url: String,
        val width: Int
)
