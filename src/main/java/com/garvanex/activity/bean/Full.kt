/*
 * Serializable image record: a URL with integer width and height.
 */
package com.garvanex.activity.bean

import java.io.Serializable

data class Full(val height: Int,
                val url: String,
                val width: Int) : Serializable
