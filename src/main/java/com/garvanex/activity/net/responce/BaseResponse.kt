/*
 * String status read by HttpObserver, where the empty default counts as success.
 */
package com.garvanex.activity.net.responce

import java.io.Serializable

open class BaseResponse : Serializable {
    var status: String = ""
}
