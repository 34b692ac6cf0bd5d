/*
 * Serializable pair of url and md5 strings, both mutable and empty by default.
 */
package com.garvanex.activity.bean

import java.io.Serializable

data class RemoteFile(var url: String = "", var md5: String = "") :
    Serializable
