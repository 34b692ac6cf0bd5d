/*
 * A single Post result with a code. Both are lateinit, so reading either when its key was missing
 * throws.
 */
package com.garvanex.activity.net.responce

import com.garvanex.activity.bean.Post

class LastestNewsResponse : BaseResponse() {
    lateinit var code: String
    lateinit var results: Post
}
