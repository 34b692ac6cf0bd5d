/*
 * Immutable attachment record; its images field nests an Images holding one Full.
 */
package com.garvanex.activity.bean.response

data class Attachment(
    val caption: String,
    val description: String,
    val id: String,
    val images: Images,
    val mime_type: String,
    val parent: Int,
    val title: String,
    val url: String
)
