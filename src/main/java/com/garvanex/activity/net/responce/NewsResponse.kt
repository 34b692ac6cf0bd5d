/*
 * One page of posts with count, pages and currentPage; posts defaults to empty. category is
 * lateinit and throws on read if the reply lacked it.
 */
package com.garvanex.activity.net.responce

import com.garvanex.activity.bean.Category
import com.garvanex.activity.bean.Post

class NewsResponse : BaseResponse() {
    var count: Int = 0
    var pages: Int = 0
    var currentPage: Int = 0
    var posts: ArrayList<Post> = ArrayList()
    lateinit var category: Category
}
