/*
 * Fields read by AccountObserver; a reply without status keeps true and counts as success.
 */
package com.garvanex.activity.net.responce

import java.io.Serializable

open class AccountResponse : Serializable {
    var status = true
    var statusCode = 100
    var message = ""

    var device_id = ""
    var session_id = ""
}
