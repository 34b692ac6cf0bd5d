/*
 * Wraps a single Full value; Attachment.images holds an instance of it.
 */
package com.garvanex.activity.bean.response

data class Images(
    val full: Full
)
