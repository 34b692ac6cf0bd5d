/*
 * Immutable category record where deleted, visible, ordering and post_count_limit are Strings,
 * while id, parent and post_count are Ints.
 */
package com.garvanex.activity.bean.response

data class Category(
    val color: String,
    val deleted: String,
    val description: String,
    val external_link: String,
    val id: Int,
    val ordering: String,
    val parent: Int,
    val post_count: Int,
    val post_count_limit: String,
    val slug: String,
    val title: String,
    val visible: String
)
