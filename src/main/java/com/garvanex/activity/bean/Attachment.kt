/*
 * An immutable, serializable record of one attachment's identity, title, caption, type, URL and
 * images.
 */
package com.garvanex.activity.bean

import java.io.Serializable

data class Attachment(
    val caption: String,
    val description: String,
    val id: String,
    val images: Images,
    val mime_type: String,
    val parent: Int,
    val title: String,
    val url: String
): Serializable
