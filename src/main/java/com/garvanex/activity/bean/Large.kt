/*
 * Serializable image record: URL with integer width and height, shaped like Full.
 */
package com.garvanex.activity.bean

import java.io.Serializable

data class Large(val height: Int,
                 val url: String,
                 val width: Int) : Serializable
