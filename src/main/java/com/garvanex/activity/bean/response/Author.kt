/*
 * Immutable author record, the only class here that implements java.io.Serializable.
 */
package com.garvanex.activity.bean.response

data class Author(
    val description: String,
    val first_name: String,
    val last_name: String,
    val name: String,
    val nickname: String,
    val slug: String,
    val url: String
) : java.io.Serializable
