/*
 * Serializable bundle of two RemoteFile entries, which must themselves be Serializable, each
 * defaulting to empty fields.
 */
package com.garvanex.activity.bean

import java.io.Serializable

data class RemoteUpdateFiles(
    var article_html: RemoteFile = RemoteFile(),
    var privacy_html: RemoteFile = RemoteFile()
) : Serializable
