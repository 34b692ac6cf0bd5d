/*
 * Related posts with a code. Both are lateinit and are safe to read only when the reply contained
 * them.
 */
package com.garvanex.activity.net.responce

import com.garvanex.activity.bean.Post

class RelatedNewsResponse : BaseResponse() {
    lateinit var code: String
    lateinit var results: ArrayList<Post>
}
