/*
 * Wraps one Full record; Serializable works because Full is Serializable too.
 */
package com.garvanex.activity.bean

import java.io.Serializable

data class Images(val full: Full) : Serializable
