/*
 * Holds a thumbnail URL with its height and width, Java-serializable.
 */
package com.garvanex.activity.bean

import java.io.Serializable

data class TptnThumbnail(
    val height: Int,
    val url: String,
    val width: Int
) : Serializable
