/*
 * One response item holding id, title, content, URL, author, categories, tags, attachments,
 * thumbnails and dates kept as plain strings; comments stay untyped.
 */
package com.garvanex.activity.bean.response

data class Results(
    val attachments: List<Attachment>,
    val author: Author,
    val categories: List<Category>,
    val comments: List<Any>,
    val content: String,
    val date: String,
    val date_gmt: String,
    val id: Long,
    val modified: String,
    val modified_gmt: String,
    val tags: List<String>,
    val thumbnail_images: ThumbnailImages,
    val title: String,
    val url: String
)
