/*
 * Category list with a count. categories is lateinit, so reading it when the reply lacked it
 * throws.
 */
package com.garvanex.activity.net.responce

import com.garvanex.activity.bean.Category

class CategoryResponse : BaseResponse() {
    lateinit var categories: List<Category>
    var count: Int = 0
}
