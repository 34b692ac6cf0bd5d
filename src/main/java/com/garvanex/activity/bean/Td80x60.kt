/*
 * Holds an image URL with its height and width, Java-serializable.
 */
package com.garvanex.activity.bean

import java.io.Serializable

data class Td80x60(
    val height: Int,
    val url: String,
    val width: Int
): Serializable
